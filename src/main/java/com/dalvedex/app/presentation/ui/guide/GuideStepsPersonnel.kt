package com.dalvedex.app.presentation.ui.guide

import com.dalvedex.app.R

//  KULLANICI VE PERSONEL YÖNETİMİ GUIDE ADIMLARI

val personnelCategories = listOf(
    // ─── PERSONEL YÖNETİMİ ───────────────────────────────────────
    GuideConfig.Category("Personel Yönetimi", listOf(
        
        // İş detayında "Personel Ekle" butonu
        GuideStep(
            "btnAddPersonnel",
            "Personel Ekleme",
            "İş detay ekranından Personel Ekle butonuyla mevcut personelden veya rehberden yeni kişi ekleyebilirsiniz.",
            R.drawable.ic_add,
            MANAGEMENT,
            "İş Detay → Personel Ekle butonu",
            "Firma Sahibi, Yönetici",
            steps = listOf(
                "1. İş detay ekranına gidin",
                "2. Personel Ekle butonuna basın",
                "3. Listeden personel seçin veya rehberden ekleyin"
            )       
        ),
        
        // Personel çıkarma butonu (X)
        GuideStep(
            "btnRemove",
            "Personel Çıkarma",
            "İş detay ekranında personel listesinde X butonuyla kişiyi işten çıkarabilirsiniz. Firma sahibi çıkarılamaz.",
            R.drawable.ic_close,
            MANAGEMENT,
            "İş Detay → Personel listesi → X butonu",
            "Firma Sahibi, Yönetici",
            steps = listOf(
                "1. İş detay ekranında personel listesini bulun",
                "2. Çıkarmak istediğiniz personelin yanındaki X butonuna basın",
                "3. Onay dialogunda onaylayın"
            )
        ),
        
        // Personel istatistikleri - Sidebar veya Ayarlar'dan erişim
        GuideStep(
            "nav_stats",
            "Personel İstatistikleri",
            "Personelin iş performansını, check-in geçmişini ve ilerleme verilerini görüntüleyebilirsiniz.",
            R.drawable.ic_person,
            MANAGEMENT,
            "Ayarlar → Personel İstatistikleri / Sidebar",
            "Firma Sahibi, Yönetici",
            steps = listOf(
                "1. Ayarlar ekranından veya sidebar'dan İstatistikler'e gidin",
                "2. Personel ve tarih aralığı seçin",
                "3. Check-in, ilerleme ve performans verilerini inceleyin"
            )
        ),
        
        // Profil Düzenleme + PIN Değiştirme
        GuideStep(
            "tvDrawerAvatar",
            "Profil Yönetimi",
            "Sidebar'daki profil alanına tıklayarak kendi profilinizi görüntüleyebilir ve düzenleyebilirsiniz. E-posta, telefon ve PIN değişikliği yapabilirsiniz.",
            R.drawable.ic_person,
            ALL_ROLES,
            "Sidebar → Profil alanı / Ayarlar → Profil",
            "Tüm roller",
            steps = listOf(
                "1. Sidebar'ı açın ve üstteki profil alanına dokunun",
                "2. Profil bilgilerinizi görüntüleyin ve düzenleyin",
                "3. PIN Değiştir butonuyla güvenlik ayarınızı güncelleyin"
            ),
            navigationDestination = R.id.profileFragment
        ),
        
        // PIN Değiştirme
        GuideStep(
            "btnChangePin",
            "PIN Değiştirme",
            "Profil ekranında PIN Değiştir butonuyla giriş PIN'inizi güncelleyebilirsiniz. Mevcut PIN'inizi doğruladıktan sonra yeni 4 haneli PIN belirlersiniz.",
            R.drawable.ic_lock,
            ALL_ROLES,
            "Profil → PIN Değiştir butonu",
            "Tüm roller",
            steps = listOf(
                "1. Profil ekranına gidin",
                "2. PIN Değiştir butonuna basın",
                "3. Mevcut PIN'inizi girin",
                "4. Yeni 4 haneli PIN'i iki kez girin"
            ),
            navigationDestination = R.id.profileFragment,
            highlightTargetId = "btnChangePin"
        ),
        
        // PIN Sıfırlama - Firma Sahibi Özelliği
        GuideStep(
            "btnResetPin",
            "Personel PIN Sıfırlama",
            "Firma Sahibi olarak personelin profil ekranından PIN'ini sıfırlayabilirsiniz. Sıfırlanan personel bir sonraki girişinde yeni PIN oluşturur.",
            R.drawable.ic_lock,
            OWNER_ONLY,
            "Personel Profil → PIN Sıfırla butonu",
            "Yalnızca Firma Sahibi",
            steps = listOf(
                "1. İş detay ekranında personel listesinden bir kişiye dokunun",
                "2. Personel profil ekranında PIN Sıfırla butonuna basın",
                "3. Onaylayın"
            )
        )
    )),

    // ─── KAZANÇ / KAYIP ───────────────────────────────────────────
    GuideConfig.Category("Kazanç / Kayıp", listOf(
        GuideStep(
            "action_profit_loss",
            "Kazanç/Kayıp Raporu",
            "Sidebar menüsünden veya Ayarlar ekranından Kazanç/Kayıp seçerek işlerin mali durumunu görüntüleyebilirsiniz.",
            R.drawable.ic_bar_chart,
            MANAGEMENT,
            "Sidebar → Kazanç/Kayıp / Ayarlar → Kazanç/Kayıp",
            "Firma Sahibi, Yönetici",
            steps = listOf(
                "1. Sidebar menüsünden Kazanç/Kayıp seçin",
                "2. İş bazlı gelir ve gider bilgilerini inceleyin"
            ),
            navigationDestination = R.id.profitLossListFragment
        )
    )),

    // ─── KULLANICI YÖNETİMİ ───────────────────────────────────────
    GuideConfig.Category("Kullanıcı Yönetimi", listOf(
        GuideStep(
            "rowManageUsers",
            "Kullanıcı Listesi",
            "Ayarlar ekranından Kullanıcı Yönetimi sayfasına giderek tüm organizasyon kullanıcılarını görüntüleyebilirsiniz. Rol değiştirme ve aktif/pasif durumu yönetebilirsiniz.",
            R.drawable.ic_person,
            OWNER_ONLY,
            "Ayarlar → Kullanıcı Yönetimi",
            "Yalnızca Firma Sahibi",
            steps = listOf(
                "1. Ayarlar ekranına gidin",
                "2. Kullanıcı Yönetimi satırına dokunun",
                "3. Kullanıcı listesini görüntüleyin",
                "4. Rol değiştirmek veya aktif/pasif yapmak için ilgili kontrolleri kullanın"
            ),
            navigationDestination = R.id.manageUsersFragment
        )
    )),

    // ─── HAKKINDA ─────────────────────────────────────────────────
    GuideConfig.Category("Hakkında", listOf(
        GuideStep(
            "rowAbout",
            "Uygulama Hakkında",
            "Ayarlar ekranından Uygulama Hakkında sayfasına giderek uygulama versiyonu, organizasyon bilgisi ve geliştirici bilgilerini görebilirsiniz.",
            R.drawable.ic_logo_dalvedex,
            ALL_ROLES,
            "Ayarlar → Uygulama Hakkında",
            "Tüm roller",
            steps = listOf(
                "1. Ayarlar ekranına gidin",
                "2. Uygulama Hakkında satırına dokunun",
                "3. Versiyon ve organizasyon bilgilerini inceleyin"
            ),
            navigationDestination = R.id.aboutFragment
        )
    ))
)
