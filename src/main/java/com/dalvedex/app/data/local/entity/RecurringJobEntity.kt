/*
 * Defines one row of the Room table recurring_jobs, holding a recurring job's schedule, end rule,
 * location and creation settings, tied to an organization row by organizationId.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant
import java.util.UUID

/**
 * Deleting an organization row cascades to delete every recurring job whose organizationId matches
 * it; organizationId and isActive are each indexed.
 */
@Entity(
    tableName = "recurring_jobs",
    foreignKeys = [
        ForeignKey(
            entity = OrganizationEntity::class,
            parentColumns = ["id"],
            childColumns = ["organizationId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("organizationId"), Index("isActive")],
)
/**
 * Each defaultValue is the SQL column default Room writes into the schema, used when a row is
 * inserted without that column; the Kotlin defaults apply only when building the object, and
 * 'NEVER' is quoted to be an SQL string literal.
 */
data class RecurringJobEntity(
    @PrimaryKey val id: UUID,
    val organizationId: UUID,
    val title: String,
    val description: String?,
    val categoryId: String?,
    val recurrenceFrequency: String,
    @ColumnInfo(defaultValue = "1") val recurrenceInterval: Int = 1,
    val daysOfWeek: String?,
    val dayOfMonth: Int?,
    @ColumnInfo(defaultValue = "'NEVER'") val endType: String = "NEVER",
    val endDate: Long?,
    val endCount: Int?,
    val estimatedDurationMinutes: Int?,
    val defaultPersonnelIds: String?,
    val locationName: String?,
    @ColumnInfo(defaultValue = "NULL") val locationLat: Double? = null,
    @ColumnInfo(defaultValue = "NULL") val locationLng: Double? = null,
    @ColumnInfo(defaultValue = "1") val autoCreate: Boolean = true,
    @ColumnInfo(defaultValue = "7") val advanceCreateDays: Int = 7,
    @ColumnInfo(defaultValue = "1") val isActive: Boolean = true,
    @ColumnInfo(defaultValue = "0") val totalCreatedCount: Int = 0,
    val notes: String?,
    val createdByUserId: UUID,
    val createdAt: Instant,
    val updatedAt: Instant
)
