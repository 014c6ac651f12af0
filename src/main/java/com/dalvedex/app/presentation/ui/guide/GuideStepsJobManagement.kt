/*
 * Holds static guide content for job management, field check-in, progress approval and chat. It
 * groups that content into GuideConfig.Category entries, and each entry wraps an ordered list of
 * GuideStep values. No logic runs here: the single top-level list is built once, when it is first
 * accessed, and is then shared by every reader. Each step pairs Turkish text (title, description,
 * numbered steps, location and permission labels) with wiring data: a view id name, a drawable
 * icon, a role filter and, for some steps, a navigation destination. Icon and navigation ids come
 * from R, so renaming or removing one of those resources breaks the build, but targetViewId and
 * highlightTargetId are plain strings that the compiler does not check.
 */
package com.dalvedex.app.presentation.ui.guide

import com.dalvedex.app.R

/**
 * Categories and steps appear in list order, because listOf keeps insertion order. targetViewId is
 * not unique: "btnAttach" backs three chat steps and "menuCheckIn" backs two check-in steps, so a
 * lookup by that id alone matches more than one step. Several entries leave out steps,
 * navigationDestination or highlightTargetId, and those take their declared defaults. For example,
 * the date-header step has no numbered steps, and only the new-job step sets highlightTargetId, to
 * the same value as its targetViewId. visibleForRoles and the permission label are separate
 * values, so editing one leaves the other unchanged.
 */
val jobManagementCategories = listOf(
    GuideConfig.Category("İş Yönetimi", listOf(
        GuideStep(
            targetViewId = "fabNewJob",
            title = "Yeni İş Oluşturma",
            description = "İş listesi ekranında sağ alttaki + butonuna basarak yeni iş oluşturabilirsiniz. İş adı, kategori, süre tipi, tarih aralığı ve konum bilgilerini girin.",
            iconRes = R.drawable.ic_add,
            visibleForRoles = MANAGEMENT,
            steps = listOf("1. İş listesinde sağ alttaki + butonuna basın", "2. İş adı, kategori ve süre tipini seçin", "3. Tarih aralığı ve çalışma saatlerini belirleyin", "4. Gerekirse konum ve hedef miktar ekleyin", "5. Kaydet butonuna basın"),
            navigationDestination = R.id.jobListFragment, highlightTargetId = "fabNewJob",
            location = "İş Listesi → Sağ alt + butonu",
            permission = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            targetViewId = "btnEdit",
            title = "İş Düzenleme",
            description = "İş detay ekranında Düzenle butonuna basarak mevcut bir işi güncelleyebilirsiniz. Yalnızca Firma Sahibi ve Yönetici rolleri düzenleme yapabilir.",
            iconRes = R.drawable.ic_edit,
            visibleForRoles = MANAGEMENT,
            steps = listOf("1. İş kartındaki ⋮ menüsüne basın", "2. Düzenle seçeneğini seçin", "3. Değişiklikleri yapıp Kaydet butonuna basın"),
            location = "İş Kartı → ⋮ Menü → Düzenle",
            permission = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            targetViewId = "btnChangeStatus",
            title = "İş Durumu Değiştirme",
            description = "İş detay ekranında Durum Değiştir butonuyla işi Aktif, Duraklatılmış, Tamamlandı veya Bloke olarak ayarlayabilirsiniz.",
            iconRes = R.drawable.ic_swap_status,
            visibleForRoles = MANAGEMENT,
            steps = listOf("1. İş kartındaki ⋮ menüsüne basın", "2. Durum Değiştir seçeneğini seçin", "3. Yeni durumu listeden seçin"),
            location = "İş Kartı → ⋮ Menü → Durum Değiştir",
            permission = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            targetViewId = "btnDelete",
            title = "İş Silme",
            description = "İş detay ekranında Sil butonuyla işi silebilirsiniz. Silinen işler geri alınamaz. Yalnızca Firma Sahibi ve Yönetici silebilir.",
            iconRes = R.drawable.ic_delete,
            visibleForRoles = MANAGEMENT,
            steps = listOf("1. İş kartındaki ⋮ menüsüne basın", "2. Sil seçeneğini seçin", "3. Onay dialogunda Sil butonuna basın"),
            location = "İş Kartı → ⋮ Menü → Sil",
            permission = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            targetViewId = "rvJobs",
            title = "İş Detay Ekranı",
            description = "İş listesinde bir kartı tıklayarak iş detaylarını görüntüleyebilirsiniz. Detay ekranında bilgileri inceleyebilir, personel ekleyebilir ve sohbete gidebilirsiniz.",
            iconRes = R.drawable.ic_chevron_right,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. İş listesinde bir kartı tıklayın", "2. İş detayları, personel listesi ve bilgiler görünür", "3. Sohbete Git butonuyla iş sohbetine geçin"),
            navigationDestination = R.id.jobListFragment,
            location = "İş Listesi → İş kartına tıkla",
            permission = "Tüm roller"
        ),
        GuideStep(
            targetViewId = "nav_templates",
            title = "İş Şablonları",
            description = "Sık kullandığınız iş yapılarını şablon olarak kaydedin. Yeni iş oluştururken şablondan başlayarak zaman kazanın. Şablonlara Ayarlar ekranından veya sidebar menüsünden erişebilirsiniz.",
            iconRes = R.drawable.ic_document,
            visibleForRoles = MANAGEMENT,
            steps = listOf("1. Ayarlar ekranından Şablonlar'a gidin", "2. Mevcut şablonu kullanın veya yeni iş oluştururken şablon olarak kaydedin"),
            navigationDestination = R.id.jobTemplatesFragment,
            location = "Ayarlar → Şablonlar / Sidebar → Ayarlar",
            permission = "Firma Sahibi, Yönetici"
        )
    )),
    GuideConfig.Category("Saha Giriş (Check-in)", listOf(
        GuideStep(
            targetViewId = "menuCheckIn",
            title = "Sahadayım Butonu",
            description = "Sohbet ekranında toolbar'daki konum ikonuna basarak sahaya giriş yapabilirsiniz. GPS konumunuz otomatik alınır.",
            iconRes = R.drawable.ic_checkin,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. İş sohbet ekranını açın", "2. Toolbar'daki 📍 ikonuna basın", "3. GPS konumunuz otomatik alınır ve giriş kaydedilir"),
            location = "Sohbet Ekranı → Toolbar → 📍 ikonu",
            permission = "Tüm roller"
        ),
        GuideStep(
            targetViewId = "tvSystemMessage",
            title = "Alan Kontrolü",
            description = "İşe konum tanımlanmışsa, giriş yapılan konum ile iş konumu arasındaki mesafe kontrol edilir. Alan dışındaysanız uyarı alırsınız.",
            iconRes = R.drawable.ic_location,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. Sahadayım butonuna basın", "2. İş alanı dışındaysanız uyarı mesajı gösterilir", "3. Yine de giriş yapmak istiyorsanız onaylayın"),
            location = "Sohbet Ekranı → Check-in sonrası",
            permission = "Tüm roller"
        ),
        GuideStep(
            targetViewId = "menuCheckIn",
            title = "Geç Giriş",
            description = "Çalışma saati + tolerans süresini aşarak giriş yaptığınızda, giriş kaydı geç olarak işaretlenir ve kırmızı simge gösterilir.",
            iconRes = R.drawable.ic_clock,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. Çalışma saati geçtikten sonra giriş yapın", "2. Toolbar ikonu kırmızıya döner", "3. Sohbette geç giriş olarak işaretlenir"),
            location = "Sohbet Ekranı → Toolbar → 📍 ikonu",
            permission = "Tüm roller"
        )
    )),
    GuideConfig.Category("İlerleme ve Onay", listOf(
        GuideStep(
            targetViewId = "menuProgress",
            title = "İlerleme Girişi",
            description = "Sohbet ekranında toolbar'daki grafik ikonuna basarak ilerleme kaydı girebilirsiniz. Alan, miktar, yorum ve fotoğraf ekleyebilirsiniz.",
            iconRes = R.drawable.ic_bar_chart,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. Sohbet ekranında toolbar'daki 📊 ikonuna basın", "2. İlerleme alanını ve miktarını girin", "3. Gerekirse yorum ve fotoğraf ekleyin", "4. Gönder butonuna basın"),
            location = "Sohbet Ekranı → Toolbar → 📊 ikonu",
            permission = "Tüm roller"
        ),
        GuideStep(
            targetViewId = "btnApprove",
            title = "Onay/Red İşlemi",
            description = "Firma Sahibi ve Yönetici, personelin girdiği ilerleme kayıtlarını onaylayabilir veya reddedebilir. 5 saniyelik geri alma süresi vardır.",
            iconRes = R.drawable.ic_check_double_blue,
            visibleForRoles = MANAGEMENT,
            steps = listOf("1. Personelin gönderdiği ilerleme kartını bulun", "2. ✅ Onayla veya ❌ Reddet butonuna basın", "3. 5 saniye içinde geri alabilirsiniz"),
            location = "Sohbet Ekranı → İlerleme kartı altı",
            permission = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            targetViewId = "menuPdfReport",
            title = "PDF/Excel Rapor",
            description = "Sohbet ekranında toolbar'daki PDF ve Excel ikonlarına basarak iş ilerlemesinin detaylı raporunu oluşturabilir ve paylaşabilirsiniz. PDF görsel rapor, Excel ise düzenlenebilir tablo formatında çıktı verir.",
            iconRes = R.drawable.ic_pdf,
            visibleForRoles = MANAGEMENT,
            steps = listOf("1. Sohbet ekranında toolbar'daki PDF veya Excel ikonuna basın", "2. Rapor otomatik oluşturulur", "3. Paylaşım seçeneklerinden birini seçerek gönderin"),
            location = "Sohbet Ekranı → Toolbar → PDF/Excel ikonu",
            permission = "Firma Sahibi, Yönetici"
        )
    )),
    GuideConfig.Category("Sohbet", listOf(
        GuideStep(
            targetViewId = "btnAttach",
            title = "Mesaj Gönderme",
            description = "Metin, fotoğraf, ses kaydı, belge veya konum paylaşabilirsiniz. Ataç butonuna basarak dosya türünü seçin.",
            iconRes = R.drawable.ic_attach,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. Metin yazmak için mesaj kutusuna yazın", "2. Dosya göndermek için 📎 butonuna basın", "3. Kamera, galeri, belge, ses, konum veya kişi seçin"),
            location = "Sohbet Ekranı → Alt çubuk → 📎 butonu",
            permission = "Tüm roller"
        ),
        GuideStep(
            targetViewId = "btnSendOrMic",
            title = "Ses Kaydı",
            description = "Mikrofon butonuna basılı tutarak ses kaydı yapabilirsiniz. Bıraktığınızda gönderilir.",
            iconRes = R.drawable.ic_mic,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. Mikrofon butonuna basılı tutun", "2. Konuşmanızı yapın (maks. 3 dakika)", "3. Bıraktığınızda otomatik gönderilir"),
            location = "Sohbet Ekranı → Alt çubuk → 🎤 butonu",
            permission = "Tüm roller"
        ),
        GuideStep(
            targetViewId = "ivPhoto",
            title = "Fotoğraf Görüntüleme",
            description = "Fotoğrafa tıklayarak tam ekran görüntüleyebilirsiniz. Pinch-to-zoom ile yakınlaştırma ve kaydet butonu ile galeriye kaydetme yapabilirsiniz.",
            iconRes = R.drawable.ic_gallery,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. Sohbetteki fotoğrafa dokunun", "2. Tam ekran görüntüde yakınlaştırmak için iki parmakla açın", "3. Kaydetmek için kaydet butonuna basın"),
            location = "Sohbet Ekranı → Fotoğraf mesajı",
            permission = "Tüm roller"
        ),
        GuideStep(
            targetViewId = "tvMessage",
            title = "Mesaj Silme",
            description = "Kendi mesajınıza uzun basarak silme seçeneğini görebilirsiniz.",
            iconRes = R.drawable.ic_delete,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. Silmek istediğiniz mesaja uzun basın", "2. Açılan menüden 🗑 Mesajı sil seçin", "3. Onaylayın — mesaj herkeste 'silindi' olarak görünür"),
            location = "Sohbet Ekranı → Kendi mesajınız",
            permission = "Tüm roller (yalnızca kendi mesajları)"
        ),
        GuideStep(
            targetViewId = "btnAttach",
            title = "Belge Gönderme",
            description = "PDF, Word, Excel gibi belgeleri sohbette paylaşabilirsiniz. Ataç butonundan Belge seçin. Dosya adı, boyutu ve ikonu otomatik gösterilir.",
            iconRes = R.drawable.ic_document,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. 📎 butonuna basın", "2. Belge seçeneğini seçin", "3. Dosyayı seçin — ad, boyut ve ikon otomatik eklenir", "4. Gönderilen belgeye tıklayarak açabilirsiniz"),
            location = "Sohbet Ekranı → 📎 → Belge",
            permission = "Tüm roller"
        ),
        GuideStep(
            targetViewId = "btnAttach",
            title = "Konum Paylaşma",
            description = "Ataç butonundan Konum seçerek mevcut konumunuzu Google Maps bağlantısı olarak paylaşabilirsiniz. Bu, Sahadayım check-in'inden farklıdır.",
            iconRes = R.drawable.ic_location,
            visibleForRoles = ALL_ROLES,
            steps = listOf("1. 📎 butonuna basın", "2. Konum seçeneğini seçin", "3. Konum izni verin", "4. Google Maps bağlantısı sohbete gönderilir"),
            location = "Sohbet Ekranı → 📎 → Konum",
            permission = "Tüm roller"
        ),
        GuideStep(
            targetViewId = "tvDateHeader",
            title = "Tarih Damgaları",
            description = "Mesajlar arasında gün değiştiğinde WhatsApp tarzı tarih etiketi gösterilir: Bugün, Dün veya tam tarih.",
            iconRes = R.drawable.ic_clock,
            visibleForRoles = ALL_ROLES,
            location = "Sohbet Ekranı → Mesajlar arası",
            permission = "Tüm roller"
        )
    ))
)
