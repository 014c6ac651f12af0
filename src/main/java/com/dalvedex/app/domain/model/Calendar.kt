/*
 * Describes one calendar entry owned by an organization as an immutable value; only id,
 * organizationId, name, type, createdByUserId and createdAt have no defaults.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.CalendarType
import com.dalvedex.app.domain.model.enums.EventStatus
import java.time.Instant
import java.util.UUID

/**
 * updatedAt is set from the clock when the object is built, but copy keeps the existing value, so
 * pass it explicitly to refresh it.
 */
data class Calendar(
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
    val assignedPersonnelIds: List<UUID> = emptyList(),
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
