/*
 * Room table row for a calendar event that belongs to an organization, optionally tied to a job
 * and located by name and coordinates. Its status defaults to SCHEDULED, and the deleted flag lets
 * a row be marked removed while staying in the table.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.CalendarType
import com.dalvedex.app.domain.model.enums.EventStatus
import java.time.Instant
import java.util.UUID

/**
 * The separate indexes on organizationId, startTime and status let queries filter or sort on any
 * one of these columns without scanning the table.
 */
@Entity(
    tableName = "calendars",
    indices = [Index("organizationId"), Index("startTime"), Index("status")],
)
/**
 * Each ColumnInfo defaultValue fills the column when SQL inserts a row without it, while the
 * Kotlin default applies when code builds the object. updatedAt takes the clock time at
 * construction, so copy() keeps the old value unless it is passed explicitly.
 */
data class CalendarEntity(
    @PrimaryKey val id: UUID,
    val organizationId: UUID,
    val name: String,
    val description: String? = null,
    val type: CalendarType,
    val jobId: UUID? = null,
    val startTime: Instant? = null,
    val endTime: Instant? = null,
    @ColumnInfo(defaultValue = "0") val allDay: Boolean = false,
    val assignedUserId: UUID? = null,
    val assignedPersonnelIds: String? = null,
    val locationName: String? = null,
    val locationLat: Double? = null,
    val locationLng: Double? = null,
    @ColumnInfo(defaultValue = "'#4A90D9'") val color: String? = "#4A90D9",
    @ColumnInfo(defaultValue = "'SCHEDULED'") val status: EventStatus = EventStatus.SCHEDULED,
    val recurrenceRuleJson: String? = null,
    @ColumnInfo(defaultValue = "0") val deleted: Boolean = false,
    val createdByUserId: UUID,
    val createdAt: Instant,
    val updatedAt: Instant = Instant.now()
)
