/*
 * Builds the ordered sidebar list for a user role, and that order is the order the adapter shows.
 * Each group's children follow its header and carry the header's id as parentGroupId, which lets
 * the adapter hide them while the group is collapsed. OWNER gets every entry, MANAGER loses only
 * the owner-only entries, and PERSONNEL gets no management or reports group.
 */
package com.dalvedex.app.presentation.ui.main

import com.dalvedex.app.R
import com.dalvedex.app.domain.model.enums.UserRole

object SidebarConfig {

    fun buildItems(role: UserRole): List<SidebarItem> {
        // For PERSONNEL, the nav entries are jobs, calendar, leave_management, guide and settings.
        val isManager = role == UserRole.OWNER || role == UserRole.MANAGER

        return buildList {
            // ─── Always at the top, outside any group. ───
            add(SidebarItem.NavItem("jobs", "İşler", R.drawable.ic_assignment))
            add(SidebarItem.Divider)

            // ─── Planning & Calendar ───
            add(SidebarItem.GroupHeader("planning", "Planlama & Takvim", R.drawable.ic_calendar))
            add(SidebarItem.NavItem("calendar", "Takvim", R.drawable.ic_calendar, parentGroupId = "planning"))
            // Roles that are not managers keep only calendar and leave_management in this group.
            if (isManager) add(SidebarItem.NavItem("manage_calendars", "Takvim Yönet", R.drawable.ic_edit, parentGroupId = "planning"))
            add(SidebarItem.NavItem("leave_management", "İzin Yönetimi", R.drawable.ic_clock, parentGroupId = "planning"))
            if (isManager) {
                add(SidebarItem.NavItem("recurring_jobs", "Tekrarlayan İşler", R.drawable.ic_repeat, parentGroupId = "planning"))
                add(SidebarItem.NavItem("calendar_settings", "Takvim Ayarları", R.drawable.ic_settings, parentGroupId = "planning"))
            }

            // ─── Management ───
            if (role != UserRole.PERSONNEL) {
                // The divider sits inside the role check, so PERSONNEL gets no second divider in a
                // row before the footer.
                add(SidebarItem.Divider)
                add(SidebarItem.GroupHeader("management", "Yönetim", R.drawable.ic_settings))
                if (isManager) {
                    add(SidebarItem.NavItem("categories", "İş Kategorileri", R.drawable.ic_edit, parentGroupId = "management"))
                    add(SidebarItem.NavItem("progress_fields", "İlerleme Alanları", R.drawable.ic_bar_chart, parentGroupId = "management"))
                }
                // Roles other than PERSONNEL that are not managers see only permissions,
                // job_templates, form_submissions and tasks here.
                add(SidebarItem.NavItem("permissions", "Yetki Yönetimi", R.drawable.ic_settings, parentGroupId = "management"))
                add(SidebarItem.NavItem("job_templates", "İş Şablonları", R.drawable.ic_copy, parentGroupId = "management"))
                if (isManager) add(SidebarItem.NavItem("form_templates", "Form Şablonları", R.drawable.ic_document, parentGroupId = "management"))
                add(SidebarItem.NavItem("form_submissions", "Gönderilen Formlar", R.drawable.ic_document, parentGroupId = "management"))
                if (isManager) add(SidebarItem.NavItem("triggers", "Tetikleyiciler", R.drawable.ic_notifications, parentGroupId = "management"))
                add(SidebarItem.NavItem("tasks", "Görevler", R.drawable.ic_assignment, parentGroupId = "management"))
                // This entry and archive are the only items limited to OWNER.
                if (role == UserRole.OWNER) add(SidebarItem.NavItem("manage_users", "Kullanıcı Yönetimi", R.drawable.ic_person, parentGroupId = "management"))
            }

            // ─── Reports (owner and manager) ───
            if (isManager) {
                // This whole group, with its divider, appears only for OWNER and MANAGER.
                add(SidebarItem.Divider)
                add(SidebarItem.GroupHeader("reports", "Raporlar", R.drawable.ic_bar_chart))
                add(SidebarItem.NavItem("stats", "Personel İstatistikleri", R.drawable.ic_person, parentGroupId = "reports"))
                add(SidebarItem.NavItem("profit_loss", "Kazanç / Kayıp", R.drawable.ic_bar_chart, parentGroupId = "reports"))
                if (role == UserRole.OWNER) add(SidebarItem.NavItem("archive", "Arşiv", R.drawable.ic_clock, parentGroupId = "reports"))
            }

            // ─── Footer ───
            add(SidebarItem.Divider)
            // Footer entries have no parent group, so the adapter shows them whatever groups are
            // expanded.
            add(SidebarItem.NavItem("guide", "Kılavuz", R.drawable.ic_guide))
            add(SidebarItem.NavItem("settings", "Ayarlar", R.drawable.ic_settings))
        }
    }
}
