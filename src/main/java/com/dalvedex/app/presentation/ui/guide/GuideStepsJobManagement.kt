package com.dalvedex.app.presentation.ui.guide

import com.dalvedex.app.R

val jobManagementCategories = listOf(
    GuideConfig.Category("İş Yönetimi", listOf(
        GuideStep(
            id = "fabNewJob",
            title = "Yeni İş Oluşturma",
            description = "İş listesi ekranında sağ alttaki + butonuna basarak yeni iş oluşturabilirsiniz. İş adı, kategori, süre tipi, tarih aralığı ve konum bilgilerini girin.",
            iconRes = R.drawable.ic_add,
            allowedRoles = MANAGEMENT,
            howTo = listOf("1. İş listesinde sağ alttaki + butonuna basın", "2. İş adı, kategori ve süre tipini seçin", "3. Tarih aralığı ve çalışma saatlerini belirleyin", "4. Gerekirse konum ve hedef miktar ekleyin", "5. Kaydet butonuna basın"),
            targetScreen = R.id.jobListFragment, targetViewId = "fabNewJob",
            locationBreadcrumb = "İş Listesi → Sağ alt + butonu",
            roleLabel = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            id = "btnEdit",
            title = "İş Düzenleme",
            description = "İş detay ekranında Düzenle butonuna basarak mevcut bir işi güncelleyebilirsiniz. Yalnızca Firma Sahibi ve Yönetici rolleri düzenleme yapabilir.",
            iconRes = R.drawable.ic_edit,
            allowedRoles = MANAGEMENT,
            howTo = listOf("1. İş kartındaki ⋮ menüsüne basın", "2. Düzenle seçeneğini seçin", "3. Değişiklikleri yapıp Kaydet butonuna basın"),
            locationBreadcrumb = "İş Kartı → ⋮ Menü → Düzenle",
            roleLabel = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            id = "btnChangeStatus",
            title = "İş Durumu Değiştirme",
            description = "İş detay ekranında Durum Değiştir butonuyla işi Aktif, Duraklatılmış, Tamamlandı veya Bloke olarak ayarlayabilirsiniz.",
            iconRes = R.drawable.ic_swap_status,
            allowedRoles = MANAGEMENT,
            howTo = listOf("1. İş kartındaki ⋮ menüsüne basın", "2. Durum Değiştir seçeneğini seçin", "3. Yeni durumu listeden seçin"),
            locationBreadcrumb = "İş Kartı → ⋮ Menü → Durum Değiştir",
            roleLabel = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            id = "btnDelete",
            title = "İş Silme",
            description = "İş detay ekranında Sil butonuyla işi silebilirsiniz. Silinen işler geri alınamaz. Yalnızca Firma Sahibi ve Yönetici silebilir.",
            iconRes = R.drawable.ic_delete,
            allowedRoles = MANAGEMENT,
            howTo = listOf("1. İş kartındaki ⋮ menüsüne basın", "2. Sil seçeneğini seçin", "3. Onay dialogunda Sil butonuna basın"),
            locationBreadcrumb = "İş Kartı → ⋮ Menü → Sil",
            roleLabel = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            id = "rvJobs",
            title = "İş Detay Ekranı",
            description = "İş listesinde bir kartı tıklayarak iş detaylarını görüntüleyebilirsiniz. Detay ekranında bilgileri inceleyebilir, personel ekleyebilir ve sohbete gidebilirsiniz.",
            iconRes = R.drawable.ic_chevron_right,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. İş listesinde bir kartı tıklayın", "2. İş detayları, personel listesi ve bilgiler görünür", "3. Sohbete Git butonuyla iş sohbetine geçin"),
            targetScreen = R.id.jobListFragment,
            locationBreadcrumb = "İş Listesi → İş kartına tıkla",
            roleLabel = "Tüm roller"
        ),
        GuideStep(
            id = "nav_templates",
            title = "İş Şablonları",
            description = "Sık kullandığınız iş yapılarını şablon olarak kaydedin. Yeni iş oluştururken şablondan başlayarak zaman kazanın. Şablonlara Ayarlar ekranından veya sidebar menüsünden erişebilirsiniz.",
            iconRes = R.drawable.ic_document,
            allowedRoles = MANAGEMENT,
            howTo = listOf("1. Ayarlar ekranından Şablonlar'a gidin", "2. Mevcut şablonu kullanın veya yeni iş oluştururken şablon olarak kaydedin"),
            targetScreen = R.id.jobTemplatesFragment,
            locationBreadcrumb = "Ayarlar → Şablonlar / Sidebar → Ayarlar",
            roleLabel = "Firma Sahibi, Yönetici"
        )
    )),
    GuideConfig.Category("Saha Giriş (Check-in)", listOf(
        GuideStep(
            id = "menuCheckIn",
            title = "Sahadayım Butonu",
            description = "Sohbet ekranında toolbar'daki konum ikonuna basarak sahaya giriş yapabilirsiniz. GPS konumunuz otomatik alınır.",
            iconRes = R.drawable.ic_checkin,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. İş sohbet ekranını açın", "2. Toolbar'daki 📍 ikonuna basın", "3. GPS konumunuz otomatik alınır ve giriş kaydedilir"),
            locationBreadcrumb = "Sohbet Ekranı → Toolbar → 📍 ikonu",
            roleLabel = "Tüm roller"
        ),
        GuideStep(
            id = "tvSystemMessage",
            title = "Alan Kontrolü",
            description = "İşe konum tanımlanmışsa, giriş yapılan konum ile iş konumu arasındaki mesafe kontrol edilir. Alan dışındaysanız uyarı alırsınız.",
            iconRes = R.drawable.ic_location,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. Sahadayım butonuna basın", "2. İş alanı dışındaysanız uyarı mesajı gösterilir", "3. Yine de giriş yapmak istiyorsanız onaylayın"),
            locationBreadcrumb = "Sohbet Ekranı → Check-in sonrası",
            roleLabel = "Tüm roller"
        ),
        GuideStep(
            id = "menuCheckIn",
            title = "Geç Giriş",
            description = "Çalışma saati + tolerans süresini aşarak giriş yaptığınızda, giriş kaydı geç olarak işaretlenir ve kırmızı simge gösterilir.",
            iconRes = R.drawable.ic_clock,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. Çalışma saati geçtikten sonra giriş yapın", "2. Toolbar ikonu kırmızıya döner", "3. Sohbette geç giriş olarak işaretlenir"),
            locationBreadcrumb = "Sohbet Ekranı → Toolbar → 📍 ikonu",
            roleLabel = "Tüm roller"
        )
    )),
    GuideConfig.Category("İlerleme ve Onay", listOf(
        GuideStep(
            id = "menuProgress",
            title = "İlerleme Girişi",
            description = "Sohbet ekranında toolbar'daki grafik ikonuna basarak ilerleme kaydı girebilirsiniz. Alan, miktar, yorum ve fotoğraf ekleyebilirsiniz.",
            iconRes = R.drawable.ic_bar_chart,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. Sohbet ekranında toolbar'daki 📊 ikonuna basın", "2. İlerleme alanını ve miktarını girin", "3. Gerekirse yorum ve fotoğraf ekleyin", "4. Gönder butonuna basın"),
            locationBreadcrumb = "Sohbet Ekranı → Toolbar → 📊 ikonu",
            roleLabel = "Tüm roller"
        ),
        GuideStep(
            id = "btnApprove",
            title = "Onay/Red İşlemi",
            description = "Firma Sahibi ve Yönetici, personelin girdiği ilerleme kayıtlarını onaylayabilir veya reddedebilir. 5 saniyelik geri alma süresi vardır.",
            iconRes = R.drawable.ic_check_double_blue,
            allowedRoles = MANAGEMENT,
            howTo = listOf("1. Personelin gönderdiği ilerleme kartını bulun", "2. ✅ Onayla veya ❌ Reddet butonuna basın", "3. 5 saniye içinde geri alabilirsiniz"),
            locationBreadcrumb = "Sohbet Ekranı → İlerleme kartı altı",
            roleLabel = "Firma Sahibi, Yönetici"
        ),
        GuideStep(
            id = "menuPdfReport",
            title = "PDF/Excel Rapor",
            description = "Sohbet ekranında toolbar'daki PDF ve Excel ikonlarına basarak iş ilerlemesinin detaylı raporunu oluşturabilir ve paylaşabilirsiniz. PDF görsel rapor, Excel ise düzenlenebilir tablo formatında çıktı verir.",
            iconRes = R.drawable.ic_pdf,
            allowedRoles = MANAGEMENT,
            howTo = listOf("1. Sohbet ekranında toolbar'daki PDF veya Excel ikonuna basın", "2. Rapor otomatik oluşturulur", "3. Paylaşım seçeneklerinden birini seçerek gönderin"),
            locationBreadcrumb = "Sohbet Ekranı → Toolbar → PDF/Excel ikonu",
            roleLabel = "Firma Sahibi, Yönetici"
        )
    )),
    GuideConfig.Category("Sohbet", listOf(
        GuideStep(
            id = "btnAttach",
            title = "Mesaj Gönderme",
            description = "Metin, fotoğraf, ses kaydı, belge veya konum paylaşabilirsiniz. Ataç butonuna basarak dosya türünü seçin.",
            iconRes = R.drawable.ic_attach,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. Metin yazmak için mesaj kutusuna yazın", "2. Dosya göndermek için 📎 butonuna basın", "3. Kamera, galeri, belge, ses, konum veya kişi seçin"),
            locationBreadcrumb = "Sohbet Ekranı → Alt çubuk → 📎 butonu",
            roleLabel = "Tüm roller"
        ),
        GuideStep(
            id = "btnSendOrMic",
            title = "Ses Kaydı",
            description = "Mikrofon butonuna basılı tutarak ses kaydı yapabilirsiniz. Bıraktığınızda gönderilir.",
            iconRes = R.drawable.ic_mic,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. Mikrofon butonuna basılı tutun", "2. Konuşmanızı yapın (maks. 3 dakika)", "3. Bıraktığınızda otomatik gönderilir"),
            locationBreadcrumb = "Sohbet Ekranı → Alt çubuk → 🎤 butonu",
            roleLabel = "Tüm roller"
        ),
        GuideStep(
            id = "ivPhoto",
            title = "Fotoğraf Görüntüleme",
            description = "Fotoğrafa tıklayarak tam ekran görüntüleyebilirsiniz. Pinch-to-zoom ile yakınlaştırma ve kaydet butonu ile galeriye kaydetme yapabilirsiniz.",
            iconRes = R.drawable.ic_gallery,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. Sohbetteki fotoğrafa dokunun", "2. Tam ekran görüntüde yakınlaştırmak için iki parmakla açın", "3. Kaydetmek için kaydet butonuna basın"),
            locationBreadcrumb = "Sohbet Ekranı → Fotoğraf mesajı",
            roleLabel = "Tüm roller"
        ),
        GuideStep(
            id = "tvMessage",
            title = "Mesaj Silme",
            description = "Kendi mesajınıza uzun basarak silme seçeneğini görebilirsiniz.",
            iconRes = R.drawable.ic_delete,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. Silmek istediğiniz mesaja uzun basın", "2. Açılan menüden 🗑 Mesajı sil seçin", "3. Onaylayın — mesaj herkeste 'silindi' olarak görünür"),
            locationBreadcrumb = "Sohbet Ekranı → Kendi mesajınız",
            roleLabel = "Tüm roller (yalnızca kendi mesajları)"
        ),
        GuideStep(
            id = "btnAttach",
            title = "Belge Gönderme",
            description = "PDF, Word, Excel gibi belgeleri sohbette paylaşabilirsiniz. Ataç butonundan Belge seçin. Dosya adı, boyutu ve ikonu otomatik gösterilir.",
            iconRes = R.drawable.ic_document,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. 📎 butonuna basın", "2. Belge seçeneğini seçin", "3. Dosyayı seçin — ad, boyut ve ikon otomatik eklenir", "4. Gönderilen belgeye tıklayarak açabilirsiniz"),
            locationBreadcrumb = "Sohbet Ekranı → 📎 → Belge",
            roleLabel = "Tüm roller"
        ),
        GuideStep(
            id = "btnAttach",
            title = "Konum Paylaşma",
            description = "Ataç butonundan Konum seçerek mevcut konumunuzu Google Maps bağlantısı olarak paylaşabilirsiniz. Bu, Sahadayım check-in'inden farklıdır.",
            iconRes = R.drawable.ic_location,
            allowedRoles = ALL_ROLES,
            howTo = listOf("1. 📎 butonuna basın", "2. Konum seçeneğini seçin", "3. Konum izni verin", "4. Google Maps bağlantısı sohbete gönderilir"),
            locationBreadcrumb = "Sohbet Ekranı → 📎 → Konum",
            roleLabel = "Tüm roller"
        ),
        GuideStep(
            id = "tvDateHeader",
            title = "Tarih Damgaları",
            description = "Mesajlar arasında gün değiştiğinde WhatsApp tarzı tarih etiketi gösterilir: Bugün, Dün veya tam tarih.",
            iconRes = R.drawable.ic_clock,
            allowedRoles = ALL_ROLES,
            locationBreadcrumb = "Sohbet Ekranı → Mesajlar arası",
            roleLabel = "Tüm roller"
        )
    ))
)
