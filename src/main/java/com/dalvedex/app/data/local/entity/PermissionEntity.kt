/*
 * Stores permission flags for each role as a Room table, with one row per role. Each flag is a
 * separate Boolean that Room keeps as an integer column, where 0 means false. Both the Kotlin
 * default and the SQL column default are false or 0. A row built with only a role therefore grants
 * nothing, and a row inserted by raw SQL without a flag column also reads back as false.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The role string is the primary key, so each role has at most one row and a lookup by role
 * matches the stored text exactly.
 */
@Entity(tableName = "permissions")
data class PermissionEntity(
    @PrimaryKey val role: String,
    @ColumnInfo(defaultValue = "0") val canCreateJob: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canEditJob: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canDeleteJob: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canAssignJob: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canViewAllJobs: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canViewStats: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canManageUsers: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canApproveProgress: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canApproveForm: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canApproveLeave: Boolean = false, // İzin onayı yetkisi
    @ColumnInfo(defaultValue = "0") val canViewCheckinDetails: Boolean = false,
    @ColumnInfo(defaultValue = "0") val canViewCheckinMap: Boolean = false,
    // Trigger yönetme yetkisi
    @ColumnInfo(defaultValue = "0") val canManageTriggers: Boolean = false,
    // Görev atama yetkisi
    @ColumnInfo(defaultValue = "0") val canAssignTasks: Boolean = false,
    // Rapor export yetkisi
    @ColumnInfo(defaultValue = "0") val canExportReports: Boolean = false,
    // Takvim yönetme yetkisi
    @ColumnInfo(defaultValue = "0") val canManageCalendars: Boolean = false,
    // Şablon (Template) yönetme yetkisi
    @ColumnInfo(defaultValue = "0") val canManageTemplates: Boolean = false
)
