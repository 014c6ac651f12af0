/*
 * Builds five fixed form templates for one organization and writes each one to the form
 * repository, one suspend call after another. For each template, a list of FormFieldDef entries is
 * encoded into a JSON array string with the injected Json instance and the FormFieldDef list
 * serializer, and that string becomes the template's schemaJson. All five templates share one
 * timestamp read at the start, so their creation times step back from it by fixed day counts while
 * their update times are identical. The saves run in a fixed order with no error handling, so if
 * one save throws, none of the later templates are written.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.data.local.payload.FormFieldDef
import com.dalvedex.app.data.local.payload.FormValidation
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.repository.IFormRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Receives the repository that stores every template and the Json instance that encodes every
 * field list; both come from the caller, so the caller's Json settings shape each stored
 * schemaJson string. In each field list, the order values start at zero and rise by one in the
 * same sequence as the list. A field inserted in the middle means the order numbers after it must
 * be shifted to stay consecutive. Each dropdown defaultValue, such as Normal for priority, is
 * copied exactly from an entry in that field's options list.
 */
class MockDataSeeder(
    private val formRepo: IFormRepository,
    private val json: Json,
) {

    // ─────────────────────────────────────────────────────────────────────
    // FORM TEMPLATES
    // ─────────────────────────────────────────────────────────────────────

    /**
     * Beş form şablonunu (teknik destek, saha denetim, İSG raporu, malzeme talebi,
     * günlük saha raporu) oluşturur ve her birini form deposuna kaydeder.
     */
    private suspend fun seedFormTemplates() {
        // Reading the clock once means every template is measured from the same instant. With now
        // = T, the five createdAt values are T minus 30, 25, 20, 15 and 10 days, in the order they
        // are saved, and every updatedAt is exactly T, so each update time falls after its
        // creation time. The two eleven-digit fields have both minLength and maxLength set to 11,
        // and the pattern ^[0-9]{11}$ matches only eleven digits from start to end, so a ten-digit
        // value breaks both rules. The personnel count requires at least 1, while the daily
        // report's worker count accepts 0.
        val now = Instant.now()

        // ── Template 1: Teknik Destek / Arıza Formu ───────────────────────
        formRepo.saveTemplate(
            FormTemplate(
                id             = FORM_TEKNIK_DESTEK,
                organizationId = ORG_ID,
                name           = "Teknik Destek Formu",
                description    = "Müşteri teknik destek talebi formu. TCKN ve telefon zorunlu, 11 haneli olmalıdır.",
                schemaJson     = json.encodeToString(
                    ListSerializer(FormFieldDef.serializer()),
                    listOf(
                        FormFieldDef("td_ad_soyad",   "Ad Soyad",            "TEXT",     true,  validation = FormValidation(minLength = 3, maxLength = 100), hint = "Müşteri adı soyadı",        order = 0),
                        FormFieldDef("td_tckn",       "T.C. Kimlik No",      "TEXT",     true,  validation = FormValidation(minLength = 11, maxLength = 11, pattern = "^[0-9]{11}$"), hint = "11 haneli TC kimlik numarası", order = 1),
                        FormFieldDef("td_telefon",    "Telefon Numarası",     "TEXT",     true,  validation = FormValidation(minLength = 11, maxLength = 11, pattern = "^[0-9]{11}$"), hint = "05XX XXX XX XX",              order = 2),
                        FormFieldDef("td_adres",      "Adres",               "TEXTAREA", true,  validation = FormValidation(minLength = 10, maxLength = 500), hint = "Tam adres bilgisi",               order = 3),
                        FormFieldDef("td_ariza_tipi", "Arıza Tipi",           "DROPDOWN", true,  options = listOf("Elektrik", "Su Tesisatı", "Doğalgaz", "Isıtma/Soğutma", "İnternet/Altyapı", "Diğer"), order = 4),
                        FormFieldDef("td_oncelik",    "Öncelik Seviyesi",     "DROPDOWN", true,  options = listOf("Düşük", "Normal", "Yüksek", "Acil"), defaultValue = "Normal", order = 5),
                        FormFieldDef("td_aciklama",   "Arıza Açıklaması",    "TEXTAREA", true,  validation = FormValidation(minLength = 20, maxLength = 1000), hint = "Arızayı detaylı açıklayınız", order = 6),
                        FormFieldDef("td_garanti",    "Garanti Kapsamında mı?", "YES_NO",  true,  order = 7),
                        FormFieldDef("td_foto",       "Arıza Fotoğrafları",   "PHOTO",    false, hint = "Arıza bölgesinin fotoğraflarını ekleyin", order = 8),
                        FormFieldDef("td_imza",       "Müşteri İmzası",       "SIGNATURE", true, order = 9),
                    )
                ),
                createdBy      = USER_OWNER,
                isActive       = true,
                createdAt      = now.minus(30, ChronoUnit.DAYS),
                updatedAt      = now,
            )
        )

        // ── Template 2: Saha Denetim Formu ────────────────────────────────
        formRepo.saveTemplate(
            FormTemplate(
                id             = FORM_SAHA_DENETIM,
                organizationId = ORG_ID,
                name           = "Saha Denetim Formu",
                description    = "Saha girişinde otomatik açılan denetim kontrol formu. Geofence tetikleyici ile kullanılır.",
                schemaJson     = json.encodeToString(
                    ListSerializer(FormFieldDef.serializer()),
                    listOf(
                        FormFieldDef("sd_tarih",         "Denetim Tarihi",         "DATE",           true, order = 0),
                        FormFieldDef("sd_denetci",        "Denetçi Adı",            "TEXT",           true, validation = FormValidation(minLength = 3, maxLength = 100), hint = "Denetimi yapan kişi", order = 1),
                        FormFieldDef("sd_alan",           "Denetim Alanı",          "DROPDOWN",       true, options = listOf("İnşaat Alanı", "Depo", "Ofis", "Şantiye Sahası", "Otopark", "Çevre Düzenlemesi"), order = 2),
                        FormFieldDef("sd_genel_durum",    "Genel Durum Değerlendirmesi", "DROPDOWN",  true, options = listOf("Çok İyi", "İyi", "Orta", "Kötü", "Çok Kötü"), order = 3),
                        FormFieldDef("sd_kontrol",        "Kontrol Edilen Noktalar", "CHECKBOX_GROUP", true, options = listOf("Yapısal Bütünlük", "Elektrik Tesisatı", "Su Tesisatı", "Havalandırma", "Yangın Güvenliği", "Temizlik/Düzen"), order = 4),
                        FormFieldDef("sd_uygunsuzluk",    "Uygunsuzluk Var mı?",    "YES_NO",         true, order = 5),
                        FormFieldDef("sd_notlar",         "Denetim Notları",        "TEXTAREA",       false, validation = FormValidation(maxLength = 2000), hint = "Varsa ek notlarınızı yazın", order = 6),
                        FormFieldDef("sd_foto",           "Denetim Fotoğrafları",   "PHOTO",          true, order = 7),
                        FormFieldDef("sd_imza",           "Denetçi İmzası",         "SIGNATURE",      true, order = 8),
                    )
                ),
                createdBy      = USER_OWNER,
                isActive       = true,
                createdAt      = now.minus(25, ChronoUnit.DAYS),
                updatedAt      = now,
            )
        )

        // ── Template 3: İSG Günlük Rapor Formu ────────────────────────────
        formRepo.saveTemplate(
            FormTemplate(
                id             = FORM_ISG_RAPOR,
                organizationId = ORG_ID,
                name           = "İSG Günlük Rapor Formu",
                description    = "Her sabah sahaya giriş yapıldığında doldurulacak iş sağlığı ve güvenliği formu. Zaman tetikleyici ile kullanılır.",
                schemaJson     = json.encodeToString(
                    ListSerializer(FormFieldDef.serializer()),
                    listOf(
                        FormFieldDef("isg_tarih",         "Rapor Tarihi",               "DATE",           true,  order = 0),
                        FormFieldDef("isg_personel_sayisi","Sahada Çalışan Personel Sayısı","NUMBER",        true,  validation = FormValidation(min = 1.0, max = 500.0), hint = "Aktif personel sayısı", order = 1),
                        FormFieldDef("isg_kke",           "KKE (Kişisel Koruyucu Ekipman) Durumu", "DROPDOWN", true, options = listOf("Tam Uyumlu", "Kısmi Uyumlu", "Uygunsuz"), order = 2),
                        FormFieldDef("isg_kontroller",    "Yapılan İSG Kontrolleri",    "CHECKBOX_GROUP", true,  options = listOf("Baret Kontrolü", "Emniyet Kemeri", "Eldiven/Gözlük", "İş Ayakkabısı", "Yangın Söndürücü", "İlk Yardım Çantası", "İskele Güvenliği", "Elektrik Panosu"), order = 3),
                        FormFieldDef("isg_kaza",          "İş Kazası Yaşandı mı?",     "YES_NO",         true,  order = 4),
                        FormFieldDef("isg_risk",          "Tespit Edilen Risk Seviyesi","DROPDOWN",        true,  options = listOf("Risk Yok", "Düşük Risk", "Orta Risk", "Yüksek Risk", "Çok Yüksek Risk"), order = 5),
                        FormFieldDef("isg_onlem",         "Alınması Gereken Önlemler",  "TEXTAREA",       false, validation = FormValidation(maxLength = 2000), hint = "Tespit edilen risklere karşı alınacak önlemler", order = 6),
                        FormFieldDef("isg_foto",          "Saha Fotoğrafları",          "PHOTO",          true,  order = 7),
                        FormFieldDef("isg_imza",          "İSG Sorumlusu İmzası",       "SIGNATURE",      true,  order = 8),
                    )
                ),
                createdBy      = USER_MANAGER,
                isActive       = true,
                createdAt      = now.minus(20, ChronoUnit.DAYS),
                updatedAt      = now,
            )
        )

        // ── Template 4: Malzeme Talep Formu ───────────────────────────────
        formRepo.saveTemplate(
            FormTemplate(
                id             = FORM_MALZEME_TALEP,
                organizationId = ORG_ID,
                name           = "Malzeme Talep Formu",
                description    = "Sahadan malzeme talebi oluşturma formu. Form gönderildiğinde yöneticiye bildirim gider.",
                schemaJson     = json.encodeToString(
                    ListSerializer(FormFieldDef.serializer()),
                    listOf(
                        FormFieldDef("mt_talep_eden",   "Talep Eden",         "TEXT",     true,  validation = FormValidation(minLength = 3, maxLength = 100), hint = "Ad soyad", order = 0),
                        FormFieldDef("mt_departman",    "Departman/Birim",    "DROPDOWN", true,  options = listOf("İnşaat", "Elektrik", "Mekanik", "Boya/Dekorasyon", "Altyapı", "Diğer"), order = 1),
                        FormFieldDef("mt_malzeme_adi",  "Malzeme Adı",        "TEXT",     true,  validation = FormValidation(minLength = 2, maxLength = 200), hint = "Talep edilen malzeme", order = 2),
                        FormFieldDef("mt_miktar",       "Miktar",             "NUMBER",   true,  validation = FormValidation(min = 1.0, max = 99999.0), hint = "Adet/kg/metre", order = 3),
                        FormFieldDef("mt_birim",        "Birim",              "DROPDOWN", true,  options = listOf("Adet", "Kg", "Ton", "Metre", "m²", "m³", "Litre", "Kutu", "Paket"), order = 4),
                        FormFieldDef("mt_aciliyet",     "Aciliyet",           "DROPDOWN", true,  options = listOf("Normal (1 hafta)", "Öncelikli (3 gün)", "Acil (1 gün)", "Çok Acil (Bugün)"), defaultValue = "Normal (1 hafta)", order = 5),
                        FormFieldDef("mt_aciklama",     "Açıklama/Not",       "TEXTAREA", false, validation = FormValidation(maxLength = 500), hint = "Ek açıklama veya marka/model tercihi", order = 6),
                    )
                ),
                createdBy      = USER_MANAGER,
                isActive       = true,
                createdAt      = now.minus(15, ChronoUnit.DAYS),
                updatedAt      = now,
            )
        )

        // ── Template 5: Günlük Saha Raporu ────────────────────────────────
        formRepo.saveTemplate(
            FormTemplate(
                id             = FORM_GUNLUK_RAPOR,
                organizationId = ORG_ID,
                name           = "Günlük Saha Raporu",
                description    = "Her gün mesai bitiminde doldurulacak günlük saha raporu. Zaman tetikleyici ile akşam 17:00'de otomatik hatırlatma yapılır.",
                schemaJson     = json.encodeToString(
                    ListSerializer(FormFieldDef.serializer()),
                    listOf(
                        FormFieldDef("gr_tarih",          "Rapor Tarihi",             "DATE",     true,  order = 0),
                        FormFieldDef("gr_hava",           "Hava Durumu",              "DROPDOWN", true,  options = listOf("Güneşli", "Bulutlu", "Yağmurlu", "Karlı", "Rüzgarlı", "Sisli"), order = 1),
                        FormFieldDef("gr_calisan_sayisi", "Çalışan Sayısı",            "NUMBER",  true,  validation = FormValidation(min = 0.0, max = 500.0), hint = "Sahada aktif çalışan sayısı", order = 2),
                        FormFieldDef("gr_yapilan_isler",  "Yapılan İşler",            "TEXTAREA", true,  validation = FormValidation(minLength = 20, maxLength = 3000), hint = "Bugün tamamlanan işlerin özeti", order = 3),
                        FormFieldDef("gr_sorunlar",       "Karşılaşılan Sorunlar",   "TEXTAREA", false, validation = FormValidation(maxLength = 2000), hint = "Varsa karşılaşılan sorunlar ve çözümleri", order = 4),
                        FormFieldDef("gr_yarinki_plan",   "Yarınki Planlanan İşler", "TEXTAREA", true,  validation = FormValidation(minLength = 10, maxLength = 2000), hint = "Yarın yapılacak işlerin planı", order = 5),
                        FormFieldDef("gr_foto",           "Saha Fotoğrafları",        "PHOTO",   true,  order = 6),
                        FormFieldDef("gr_imza",           "Şef İmzası",               "SIGNATURE", true, order = 7),
                    )
                ),
                createdBy      = USER_OWNER,
                isActive       = true,
                createdAt      = now.minus(10, ChronoUnit.DAYS),
                updatedAt      = now,
            )
        )

    }
}
