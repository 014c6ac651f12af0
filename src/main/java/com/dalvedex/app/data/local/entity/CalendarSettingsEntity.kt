/*
 * Room table row holding one organization's working days, working hours, default view, reminder
 * lead time and optional JSON for category colors and holidays.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * The cascading foreign key deletes these settings when their organization row is deleted. The
 * unique index allows only one settings row per organization, so a second insert for the same
 * organization conflicts.
 */
@Entity(
    tableName = "calendar_settings",
    foreignKeys = [
        ForeignKey(
            entity = OrganizationEntity::class,
            parentColumns = ["id"],
            childColumns = ["organizationId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("organizationId", unique = true)],
)
/**
 * The schema defaults WEEKLY and 2 match the Kotlin defaults, so rows written by SQL and rows
 * built in code start the same.
 */
data class CalendarSettingsEntity(
    @PrimaryKey val id: UUID,
    val organizationId: UUID,
    val workDays: String,
    val workStartTime: String,
    val workEndTime: String,
    @ColumnInfo(defaultValue = "'WEEKLY'") val defaultView: String = "WEEKLY",
    @ColumnInfo(defaultValue = "2") val reminderHoursBefore: Int = 2,
    val categoryColorsJson: String? = null,
    val publicHolidaysJson: String? = null
)
