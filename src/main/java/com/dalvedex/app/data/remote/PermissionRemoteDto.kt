/*
 * Holds one role's permission set as decoded from a remote payload: a role name plus boolean
 * flags, each mapped through @SerialName to a key spelled the same as the property.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without the role key, since it has no default. Any absent flag key decodes as
 * false, so a payload that names only a role grants none of these permissions.
 */
@Serializable
data class PermissionRemoteDto(
    @SerialName("role")
    val role: String,
    @SerialName("canCreateJob")
    val canCreateJob: Boolean = false,
    @SerialName("canEditJob")
    val canEditJob: Boolean = false,
    @SerialName("canDeleteJob")
    val canDeleteJob: Boolean = false,
    @SerialName("canAssignJob")
    val canAssignJob: Boolean = false,
    @SerialName("canViewAllJobs")
    val canViewAllJobs: Boolean = false,
    @SerialName("canViewStats")
    val canViewStats: Boolean = false,
    @SerialName("canManageUsers")
    val canManageUsers: Boolean = false,
    @SerialName("canApproveProgress")
    val canApproveProgress: Boolean = false,
    @SerialName("canApproveForm")
    val canApproveForm: Boolean = false,
    @SerialName("canApproveLeave")
    val canApproveLeave: Boolean = false,
    @SerialName("canViewCheckinDetails")
    val canViewCheckinDetails: Boolean = false,
    @SerialName("canViewCheckinMap")
    val canViewCheckinMap: Boolean = false,
    @SerialName("canManageTriggers")
    val canManageTriggers: Boolean = false,
    @SerialName("canAssignTasks")
    val canAssignTasks: Boolean = false,
    @SerialName("canExportReports")
    val canExportReports: Boolean = false,
    @SerialName("canManageCalendars")
    val canManageCalendars: Boolean = false,
    @SerialName("canManageTemplates")
    val canManageTemplates: Boolean = false
)
