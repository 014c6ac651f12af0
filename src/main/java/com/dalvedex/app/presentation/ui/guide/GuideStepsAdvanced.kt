/*
 * Builds the advanced section of the in-app guide as a fixed list of four GuideConfig.Category
 * values, each holding GuideStep entries with Turkish titles, descriptions, location paths and
 * numbered instructions. Everything is assembled inside one run block. Icons, role sets,
 * destination ids and step lists are first bound to locals, then passed by position into the
 * GuideStep constructor, so argument order must follow GuideStep's parameter order. Role sets
 * decide which users see a step, while the permission argument is only display text that nothing
 * ties to those sets.
 */
package com.dalvedex.app.presentation.ui.guide

import com.dalvedex.app.R
import com.dalvedex.app.domain.model.enums.UserRole

/**
 * The value is the run block's last expression; the locals declared inside it cannot be reached
 * from anywhere else.
 */
val advancedCategories: List<GuideConfig.Category> = run {
    // Positional arguments below map to target view id, title, description, icon, roles, location,
    // permission label, steps, navigation destination and highlight id. Steps that stop after the
    // step list keep GuideStep's null destination and highlight.
    val triggerIcon = R.drawable.ic_settings
    val triggerRoles = MANAGEMENT
    val triggerFragment = R.id.manageTriggersFragment
    // Step texts carry their own numbers, so inserting or reordering a line means renumbering the
    // prefixes by hand.
    val triggerSteps = listOf(
        "1. Ayarlar ekranına gidin",
        "2. Tetikleyiciler satırına dokunun",
        "3. + butonuyla yeni tetikleyici oluşturun veya mevcut birine dokunun",
        "4. Detay ekranında yapılandırma, aksiyon ve log bilgilerini görün",
        "5. Menüden duraklatma, düzenleme veya silme işlemi yapın"
    )

    val taskIcon = R.drawable.ic_assignment
    // Triggers use MANAGEMENT while tasks use ALL_ROLES, so a role that is in ALL_ROLES but not in
    // MANAGEMENT sees the task step but not the trigger step of the same category.
    val taskRoles = ALL_ROLES
    val taskFragment = R.id.taskListFragment
    val taskSteps = listOf(
        "1. Ayarlar ekranına gidin",
        "2. Görevler satırına dokunun",
        "3. Filtre chip'leriyle bekleyen veya tamamlanan görevleri görüntüleyin",
        "4. Bir göreve dokunarak detay ekranını açın",
        "5. Detay ekranından Başla/Tamamla/İptal Et butonlarıyla durum değiştirin"
    )

    // Each step navigates to the screen it names and reuses its own target view id as the
    // highlight id.
    val triggerCategory = GuideConfig.Category("Tetikleyiciler", listOf(
        GuideStep("rowTriggers", "Tetikleyici Yönetimi ve Detay",
            "Ayarlar ekranından Tetikleyiciler bölümüne giderek konum bazlı (geofence), zamanlı ve olay bazlı tetikleyiciler oluşturabilirsiniz. Bir tetikleyiciye dokunarak yapılandırma, aksiyon, atanan kullanıcılar ve tetiklenme geçmişini detaylı görüntüleyebilirsiniz.",
            triggerIcon, triggerRoles, "Ayarlar → Tetikleyiciler", "Firma Sahibi, Yönetici",
            triggerSteps, triggerFragment, "rowTriggers"),
        GuideStep("rowTasks", "Görev Listesi ve Detay",
            "Ayarlar ekranından Görevler bölümüne giderek tetikleyiciler veya yöneticiler tarafından atanan görevleri görüntüleyebilirsiniz. Görevleri durumlarına göre filtreleyebilir, bir göreve dokunarak detayını görebilir ve durum geçişlerini (Başla, Tamamla, İptal) yapabilirsiniz.",
            taskIcon, taskRoles, "Ayarlar → Görevler", "Tüm roller",
            taskSteps, taskFragment, "rowTasks"),
    ))

    val formIcon = R.drawable.ic_assignment
    val formRoles = MANAGEMENT
    // The template step built with this destination targets nav_settings but highlights
    // rowFormTemplates, so the view it points at and the view highlighted after navigation differ.
    val formFragment = R.id.manageFormTemplatesFragment
    val formTemplateSteps = listOf(
        "1. Ayarlar ekranına gidin",
        "2. Form Şablonları satırına dokunun",
        "3. + butonuyla yeni şablon oluşturun",
        "4. Alan Ekle ile form alanlarını tanımlayın",
        "5. Kaydet butonuna basın"
    )

    val editIcon = R.drawable.ic_edit
    // Same set as GuideStep's default for visibleForRoles; it still has to be passed because later
    // positional arguments fill the slots after it.
    val attachRoles = UserRole.entries.toSet()
    val attachSteps = listOf(
        "1. Bir işin chat ekranına girin",
        "2. Ataç (📎) butonuna dokunun",
        "3. Form Doldur butonuna basın",
        "4. Şablon seçin ve alanları doldurun",
        "5. Taslak Kaydet veya Gönder butonuna basın"
    )

    val checkIcon = R.drawable.ic_check_double_blue
    // Listed explicitly rather than through MANAGEMENT; the step's permission label names three
    // roles, one for each entry here.
    val approveRoles = setOf(UserRole.OWNER, UserRole.MANAGER, UserRole.SUPERVISOR)
    val approveSteps = listOf(
        "1. Chat ekranındaki form kartını bulun",
        "2. Onayla veya Reddet butonuna basın"
    )

    // The fill and approve steps stop after their step lists, so only the template step carries a
    // navigation destination and a highlight id.
    val formBuilderCategory = GuideConfig.Category("Form Builder", listOf(
        GuideStep("nav_settings", "Form Şablonu Oluştur",
            "Ayarlar → Form Şablonları bölümünden yeni form şablonları oluşturabilirsiniz. Metin, sayı, tarih, çoklu seçim gibi farklı alan tipleri ekleyebilirsiniz.",
            formIcon, formRoles, "Ayarlar → Form Şablonları", "Firma Sahibi, Yönetici",
            formTemplateSteps, formFragment, "rowFormTemplates"),
        GuideStep("btnAttach", "Form Doldur",
            "Chat ekranındaki ataç butonundan 'Form Doldur' seçeneğini kullanarak mevcut form şablonlarından birini doldurabilirsiniz.",
            editIcon, attachRoles, "Chat → Ataç → Form Doldur", "Tüm roller",
            attachSteps),
        GuideStep("cardForm", "Form Onayla / Reddet",
            "Gönderilmiş formları chat ekranındaki form kartından onaylayabilir veya reddedebilirsiniz.",
            checkIcon, approveRoles, "Chat → Form Kartı", "Firma Sahibi, Yönetici, Şef",
            approveSteps),
    ))

    val notificationsIcon = R.drawable.ic_notifications
    val timelineManagementRoles = MANAGEMENT
    val triggerTimelineSteps = listOf(
        "1. Tetikleyiciler listesine gidin",
        "2. Bir tetikleyiciye dokunun",
        "3. Kronoloji bölümünde adımları görüntüleyin"
    )
    val taskTimelineIcon = R.drawable.ic_assignment
    val taskTimelineRoles = ALL_ROLES
    val taskTimelineSteps = listOf(
        "1. Görevler listesine gidin",
        "2. Bir göreve dokunun",
        "3. Kronoloji bölümünde adımları görüntüleyin"
    )
    val clockIcon = R.drawable.ic_clock
    val leaveTimelineRoles = ALL_ROLES
    val leaveTimelineSteps = listOf(
        "1. İzin Yönetimi ekranına gidin",
        "2. Bir izin talebine dokunun",
        "3. Kronoloji bölümünde adımları görüntüleyin"
    )
    // All three steps target rvTimeline and differ only in texts, icon and roles; none sets a
    // destination, so the view id alone does not say which detail screen is meant.
    val timelineCategory = GuideConfig.Category("Kronoloji & Detay", listOf(
        GuideStep("rvTimeline", "Tetikleyici Detay Kronolojisi",
            "Tetikleyici detay ekranında kronoloji bölümü ile tetikleyicinin yaşam döngüsünü görsel olarak takip edebilirsiniz: Oluşturuldu → Aktif → Tetiklendi → Duraklatıldı/Silindi.",
            notificationsIcon, timelineManagementRoles, "Tetikleyiciler → Detay → Kronoloji",
            "Firma Sahibi, Yönetici", triggerTimelineSteps),
        GuideStep("rvTimeline", "Görev Detay Kronolojisi",
            "Görev detay ekranında kronoloji bölümü ile görev sürecini takip edebilirsiniz: Oluşturuldu → Atandı → Başladı → Tamamlandı.",
            taskTimelineIcon, taskTimelineRoles, "Görevler → Detay → Kronoloji", "Tüm roller",
            taskTimelineSteps),
        GuideStep("rvTimeline", "İzin Detay Kronolojisi",
            "İzin detay ekranında kronoloji bölümü ile izin onay sürecini takip edebilirsiniz: Talep Edildi → Onaylandı/Reddedildi → Kullanıldı.",
            clockIcon, leaveTimelineRoles, "İzin Yönetimi → Detay → Kronoloji", "Tüm roller",
            leaveTimelineSteps),
    ))

    val permissionIcon = R.drawable.ic_settings
    val permissionRoles = MANAGEMENT
    val permissionSteps = listOf(
        "1. Sidebar menüyü açın",
        "2. Yönetim grubunu genişletin",
        "3. İzin Yönetimi satırına dokunun",
        "4. Kategorilere göre izinleri görüntüleyin",
        "5. Her rol için toggle'ları açıp kapatın"
    )
    // Reached through the sidebar rather than settings and given no destination, so this step only
    // describes the path in its location string.
    val permissionCategory = GuideConfig.Category("İzin Yönetimi", listOf(
        GuideStep("rowPermissions", "İzin Yönetimi",
            "Yönetim menüsündeki İzin Yönetimi bölümünden rol bazlı izin toggle'larını yönetebilirsiniz. Her rol için ayrı ayrı iş oluşturma, onay, tetikleyici yönetimi gibi izinleri açıp kapatabilirsiniz.",
            permissionIcon, permissionRoles, "Sidebar → Yönetim → İzin Yönetimi", "Firma Sahibi, Yönetici",
            permissionSteps),
    ))

    // This order is the order of the resulting list; a category defined above but left out of this
    // call is built and never exposed.
    listOf(triggerCategory, formBuilderCategory, timelineCategory, permissionCategory)
}
