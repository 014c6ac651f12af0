package com.dalvedex.app.data.local.entity

/**
 * Holds one role's permission flags. Every flag defaults to false, so an entity built with only a
 * role grants nothing, and each permission must be turned on explicitly.
 */
data class PermissionEntity(
    val role: String,
    val canCreateJob: Boolean = false,
    val canEditJob: Boolean = false,
    val canDeleteJob: Boolean = false,
    val canAssignJob: Boolean = false,
    val canViewAllJobs: Boolean = false,
    val canViewStats: Boolean = false,
    val canManageUsers: Boolean = false,
    val canApproveProgress: Boolean = false,
    val canApproveForm: Boolean = false,
    val canApproveLeave: Boolean = false, // İzin onayı yetkisi
    val canViewCheckinDetails: Boolean = false,
    val canViewCheckinMap: Boolean = false,
    // Trigger yönetme yetkisi
    val canManageTriggers: Boolean = false,
    // Görev atama yetkisi
    val canAssignTasks: Boolean = false,
    // Rapor export yetkisi
    val canExportReports: Boolean = false,
    // Takvim yönetme yetkisi
    val canManageCalendars: Boolean = false,
    // Şablon (Template) yönetme yetkisi
    val canManageTemplates: Boolean = false
)
