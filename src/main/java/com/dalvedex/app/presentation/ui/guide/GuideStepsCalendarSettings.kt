/*
 * Holds the fixed in-app guide content for the calendar, leave management, settings,
 * notifications, notification center and archive screens as one read-only top-level list. The list
 * has no logic of its own. Each GuideConfig.Category groups GuideStep entries. A step pairs a
 * string view id with Turkish user-facing texts, a drawable icon and a role set that decides who
 * sees it. Optional fields give a navigation destination and a highlight target. Whatever renders
 * the guide reads this list as it stands, so the order of categories and steps here is the order
 * the data carries.
 */
package com.dalvedex.app.presentation.ui.guide

import com.dalvedex.app.R

/**
 * The list holds five categories in this order: Takvim (5 steps), Ayarlar (5), Bildirimler (1),
 * Bildirim Merkezi (2) and Arşiv (1), which makes 14 steps. The R.id and R.drawable references are
 * checked at compile time, but targetViewId and highlightTargetId are plain strings, so a typo
 * still compiles. Several Ayarlar steps share targetViewId "nav_settings" and differ only by
 * destination and highlight, so targetViewId is not unique. The permission text is not derived
 * from visibleForRoles, so change both together. Step texts carry their own "1." numbering. The
 * Bildirimler step leaves out destination and highlight, so GuideStep's defaults apply.
 */
val calendarSettingsCategories = listOf(
    // ─── Takvim ───
    GuideConfig.Category(
        "Takvim",
        listOf(
            GuideStep(
                targetViewId = "nav_calendar",
                title = "Takvim Görünümü",
                description = "Drawer menüsünden Takvim seçerek işleri aylık takvim üzerinde görüntüleyebilirsiniz. Her güne ait işler renkli noktalarla gösterilir.",
                iconRes = R.drawable.ic_calendar,
                visibleForRoles = ALL_ROLES,
                location = "Sidebar → Takvim",
                permission = "Tüm roller",
                steps = listOf(
                    "1. Sidebar menüsünden Takvim seçin",
                    "2. Ay navigasyonu ile aylar arasında gezin",
                    "3. Bir güne tıklayarak o günün işlerini görün"
                ),
                navigationDestination = R.id.calendarFragment
            ),
            GuideStep(
                targetViewId = "rvDayJobs",
                title = "Gün Detayı",
                description = "Takvimde bir güne tıkladığınızda, o güne ait tüm işler alt listede görünür. İş kartına tıklayarak detaya gidebilirsiniz. İşler ve İş Süreleri switch'leri ile görünümü filtreleyebilirsiniz.",
                iconRes = R.drawable.ic_chevron_right,
                visibleForRoles = ALL_ROLES,
                location = "Takvim → Gün seçimi",
                permission = "Tüm roller",
                steps = listOf(
                    "1. Takvimde bir güne dokunun",
                    "2. Alt listede o günün işlerini görün",
                    "3. İşler switch'i ile iş listesini göster/gizle",
                    "4. İş Süreleri switch'i ile çalışma saatlerini göster/gizle",
                    "5. Bir işe dokunarak iş detayına gidin"
                ),
                navigationDestination = R.id.calendarFragment
            ),
            GuideStep(
                targetViewId = "switchJobs",
                title = "İşler / İlerleme Toggle",
                description = "Takvim ekranındaki İşler switch'ini kullanarak işler ve ilerleme kayıtları arasında geçiş yapabilirsiniz. İşler modunda günün işleri mavi noktayla, İlerleme modunda ilerleme kayıtları yeşil noktayla gösterilir.",
                iconRes = R.drawable.ic_bar_chart,
                visibleForRoles = ALL_ROLES,
                location = "Takvim → İşler switch'i",
                permission = "Tüm roller",
                steps = listOf(
                    "1. Takvim ekranını açın",
                    "2. İşler switch'ini kapatarak İlerleme moduna geçin",
                    "3. Seçili güne ait ilerleme kayıtlarını görüntüleyin",
                    "4. İlerleme kartına tıklayarak ilgili işe gidin"
                ),
                navigationDestination = R.id.calendarFragment,
                highlightTargetId = "switchJobs"
            ),
            GuideStep(
                targetViewId = "nav_leave_management",
                title = "İzin Yönetimi",
                description = "Sidebar menüsünden İzin Yönetimi seçerek izin talebi oluşturabilir, yöneticiler izinleri onaylayabilir veya reddedebilir. Onaylanan izinler takvimde amber noktayla gösterilir.",
                iconRes = R.drawable.ic_clock,
                visibleForRoles = ALL_ROLES,
                location = "Sidebar → Planlama & Takvim → İzin Yönetimi",
                permission = "Tüm roller (onay: Firma Sahibi, Yönetici)",
                steps = listOf(
                    "1. Sidebar menüsünden İzin Yönetimi seçin",
                    "2. + butonuna basarak yeni izin talebi oluşturun",
                    "3. İzin türü, tarih ve açıklama girin",
                    "4. Yöneticiler bekleyen izinleri onaylayabilir/reddedebilir"
                ),
                navigationDestination = R.id.leaveManagementFragment
            ),
            GuideStep(
                targetViewId = "nav_manage_calendars",
                title = "Takvim Yönetimi",
                description = "Drawer menüsünden Takvim Yönet seçerek takvimlerinizi oluşturabilir, düzenleyebilir ve silebilirsiniz. İş Takibi, Randevu veya Özel takvim türleri seçilebilir.",
                iconRes = R.drawable.ic_edit,
                visibleForRoles = MANAGEMENT,
                location = "Sidebar → Takvimler → Takvim Yönet",
                permission = "Firma Sahibi, Yönetici",
                steps = listOf(
                    "1. Sidebar menüsünden Takvim Yönet seçin",
                    "2. + butonuna basarak yeni takvim ekleyin",
                    "3. Takvim adı ve türünü belirleyin",
                    "4. Silmek için takvimin yanındaki çöp kutusu ikonuna basın"
                ),
                navigationDestination = R.id.manageCalendarsFragment
            )
        )
    ),

    // ─── Ayarlar ───
    GuideConfig.Category(
        "Ayarlar",
        listOf(
            GuideStep(
                targetViewId = "nav_settings",
                title = "Kategori Yönetimi",
                description = "Ayarlar ekranından iş kategorilerini (sekmeler) düzenleyebilirsiniz. Yeni sekme ekleyebilir, mevcut sekmeleri silebilirsiniz.",
                iconRes = R.drawable.ic_edit,
                visibleForRoles = MANAGEMENT,
                location = "Ayarlar → Kategoriler",
                permission = "Firma Sahibi, Yönetici",
                steps = listOf(
                    "1. Ayarlar ekranına gidin",
                    "2. Kategoriler satırına dokunun",
                    "3. Yeni kategori ekleyin veya mevcut olanı silin"
                ),
                navigationDestination = R.id.manageCategoriesFragment,
                highlightTargetId = "rowCategories"
            ),
            GuideStep(
                targetViewId = "nav_settings",
                title = "İlerleme Alanları",
                description = "Ayarlar ekranından ilerleme girişi için kullanılan alanları (m², adet, kg vb.) yönetebilirsiniz.",
                iconRes = R.drawable.ic_bar_chart,
                visibleForRoles = MANAGEMENT,
                location = "Ayarlar → İlerleme Alanları",
                permission = "Firma Sahibi, Yönetici",
                steps = listOf(
                    "1. Ayarlar ekranına gidin",
                    "2. İlerleme Alanları satırına dokunun",
                    "3. Yeni alan ekleyin veya mevcut olanı düzenleyin"
                ),
                navigationDestination = R.id.manageProgressFieldsFragment,
                highlightTargetId = "rowProgressFields"
            ),
            GuideStep(
                targetViewId = "nav_settings",
                title = "Tema Değişikliği",
                description = "Ayarlar ekranından Açık, Koyu veya Sistem temasını seçebilirsiniz.",
                iconRes = R.drawable.ic_swap_status,
                visibleForRoles = ALL_ROLES,
                location = "Ayarlar → Tema bölümü",
                permission = "Tüm roller",
                steps = listOf(
                    "1. Ayarlar ekranına gidin",
                    "2. Tema bölümünden Açık, Koyu veya Sistem seçin"
                ),
                navigationDestination = R.id.settingsFragment,
                highlightTargetId = "rowThemeLight"
            ),
            GuideStep(
                targetViewId = "nav_settings",
                title = "Check-in Detay Görünürlüğü",
                description = "Hangi rollerin check-in detaylarını (adres, konum) görebileceğini ayarlayabilirsiniz.",
                iconRes = R.drawable.ic_checkin,
                visibleForRoles = MANAGEMENT,
                location = "Ayarlar → Check-in Görünürlüğü",
                permission = "Firma Sahibi, Yönetici",
                steps = listOf(
                    "1. Ayarlar ekranına gidin",
                    "2. Check-in Görünürlüğü satırına dokunun",
                    "3. Rolleri seçerek kimlerin detay göreceğini belirleyin"
                ),
                navigationDestination = R.id.settingsFragment,
                highlightTargetId = "rowCheckinVisibility"
            ),
            GuideStep(
                targetViewId = "nav_settings",
                title = "Firma Bilgileri",
                description = "Ayarlar ekranından firma adını düzenleyebilir ve firma logosu yükleyebilirsiniz. Logo ve firma adı sidebar'da tüm rollere gösterilir.",
                iconRes = R.drawable.ic_logo_dalvedex,
                visibleForRoles = OWNER_ONLY,
                location = "Ayarlar → Firma Bilgileri",
                permission = "Yalnızca Firma Sahibi",
                steps = listOf(
                    "1. Ayarlar ekranına gidin",
                    "2. Firma Adı satırına dokunarak adı değiştirin",
                    "3. Firma Logosu satırına dokunarak logo yükleyin"
                ),
                navigationDestination = R.id.settingsFragment,
                highlightTargetId = "rowCompanyName"
            )
        )
    ),

    // ─── Bildirimler ───
    GuideConfig.Category(
        "Bildirimler",
        listOf(
            GuideStep(
                targetViewId = "notification",
                title = "Bildirim Tıklama",
                description = "Onay/red, alarm ve günlük özet bildirimleri tıklandığında doğrudan ilgili iş sohbetine veya iş listesine yönlendirir.",
                iconRes = R.drawable.ic_notifications,
                visibleForRoles = ALL_ROLES,
                location = "Bildirim paneli",
                permission = "Tüm roller",
                steps = listOf(
                    "1. Gelen bildirime dokunun",
                    "2. İlgili iş sohbetine otomatik yönlendirilirsiniz"
                )
            )
        )
    ),

    // ─── Bildirim Merkezi ───
    GuideConfig.Category(
        "Bildirim Merkezi",
        listOf(
            GuideStep(
                targetViewId = "nav_notifications",
                title = "Bildirim Listesi",
                description = "Drawer menüsünden Bildirimler seçerek uygulama içi bildirim geçmişinizi görüntüleyebilirsiniz. Onay sonuçları, geç giriş uyarıları ve iş atamaları burada listelenir.",
                iconRes = R.drawable.ic_notifications,
                visibleForRoles = ALL_ROLES,
                location = "Sidebar → Bildirimler",
                permission = "Tüm roller",
                steps = listOf(
                    "1. Sidebar menüsünden Bildirimler seçin",
                    "2. Bildirim listesini inceleyin",
                    "3. Bir bildirime tıklayarak ilgili işe gidin"
                ),
                navigationDestination = R.id.notificationCenterFragment
            ),
            GuideStep(
                targetViewId = "btnMarkAllRead",
                title = "Tümünü Okundu İşaretle",
                description = "Bildirim ekranında sağ üstteki butona basarak tüm bildirimleri okundu olarak işaretleyebilirsiniz.",
                iconRes = R.drawable.ic_check_double_blue,
                visibleForRoles = ALL_ROLES,
                location = "Bildirimler → Sağ üst buton",
                permission = "Tüm roller",
                steps = listOf(
                    "1. Bildirimler ekranını açın",
                    "2. Sağ üstteki Tümünü Okundu İşaretle butonuna basın"
                ),
                navigationDestination = R.id.notificationCenterFragment,
                highlightTargetId = "btnMarkAllRead"
            )
        )
    ),

    // ─── Arşiv ───
    GuideConfig.Category(
        "Arşiv",
        listOf(
            GuideStep(
                targetViewId = "nav_archive",
                title = "Silinen İşlerin Arşivi",
                description = "Silinen işlerin sohbet geçmişini arşivde görüntüleyebilirsiniz. Arşive yalnızca Firma Sahibi erişebilir.",
                iconRes = R.drawable.ic_clock,
                visibleForRoles = OWNER_ONLY,
                location = "Sidebar → Arşiv",
                permission = "Yalnızca Firma Sahibi",
                steps = listOf(
                    "1. Sidebar menüsünden Arşiv seçeneğini seçin",
                    "2. Silinen işlerin sohbet geçmişini inceleyin"
                ),
                navigationDestination = R.id.archiveFragment
            )
        )
    )
)
