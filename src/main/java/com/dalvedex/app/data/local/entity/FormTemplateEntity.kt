/*
 * Describes one Room table row for a form template, linked to an organization and its creator,
 * with the field definitions stored as one JSON string.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant
import java.util.UUID

/**
 * The organizationId index speeds lookups filtered by organization, and isActive defaults to 1 in
 * SQL inserts that omit that column.
 */
@Entity(tableName = "form_templates", indices = [Index("organizationId")])
data class FormTemplateEntity(
    @PrimaryKey val id: UUID,
    val organizationId: UUID,
    val name: String,
    val description: String?,
    val fieldsJson: String,
    val createdByUserId: UUID,
    @ColumnInfo(defaultValue = "1") val isActive: Boolean = true,
    val createdAt: Instant,
    val updatedAt: Instant
)
