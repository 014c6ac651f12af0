/*
 * Holds one scheduled calendar entry as an immutable value: type, title, timing, assigned
 * personnel, optional job and location links, display color and status, with defaults for all but
 * identity, type, title and times.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.CalendarEventType
import com.dalvedex.app.domain.model.enums.EventStatus
import java.time.LocalDateTime
import java.util.UUID

/**
 * As a data class, equality compares every field, and copy(status = EventStatus.SCHEDULED) gives a
 * changed event while leaving the original untouched.
 */
data class CalendarEvent(

    // Identity
    val id: UUID,

    // Type
    val type: CalendarEventType,

    // Basic Info
    val title: String,
    val description: String? = null,

    // Timing
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime,
    val isAllDay: Boolean = false,

    // Personnel
    val assignedPersonnelIds: List<UUID> = emptyList(),
    val assignedPersonnelNames: List<String> = emptyList(),

    // Job Link
    val jobId: UUID? = null,

    // Location
    val locationName: String? = null,

    // Color
    val color: String = "#4A90D9",

    // Status
    val status: EventStatus = EventStatus.SCHEDULED
)
