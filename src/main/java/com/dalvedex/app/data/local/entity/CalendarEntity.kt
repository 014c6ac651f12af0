package com.dalvedex.app.data.local.entity

import com.dalvedex.app.domain.model.enums.CalendarType
import com.dalvedex.app.domain.model.enums.EventStatus
import java.time.Instant
import java.util.UUID

/**
 * updatedAt defaults to the construction instant, but copy() keeps the old value unless it is
 * passed explicitly. Passing color = null stores null rather than the default colour.
 */
data class CalendarEntity(
    val id: UUID,
    val organizationId: UUID,
    val name: String,
    val description: String? = null,
    val type: CalendarType,
    val jobId: UUID? = null,
    val startTime: Instant? = null,
    val endTime: Instant? = null,
    val allDay: Boolean = false,
    val assignedUserId: UUID? = null,
    val assignedPersonnelIds: String? = null,
    val locationName: String? = null,
    val locationLat: Double? = null,
    val locationLng: Double? = null,
    val color: String? = "#4A90D9",
    val status: EventStatus = EventStatus.SCHEDULED,
    val recurrenceRuleJson: String? = null,
    val deleted: Boolean = false,
    val createdByUserId: UUID,
    val createdAt: Instant,
    val updatedAt: Instant = Instant.now()
)
