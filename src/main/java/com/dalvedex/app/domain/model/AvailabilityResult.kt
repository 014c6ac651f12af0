/*
 * Represents the outcome of an availability check as one of three sealed cases, so an exhaustive
 * when can handle each one without an else branch.
 */
package com.dalvedex.app.domain.model

sealed interface AvailabilityResult {
    data class Available(
        val slot: TimeSlot? = null,
        val note: String? = null
    ) : AvailabilityResult

    data class Conflict(
        val reason: String,
        val conflicts: List<CalendarEvent>,
        val suggestedSlots: List<TimeSlot> = emptyList()
    ) : AvailabilityResult

    data class Unavailable(
        val reason: String,
        val suggestedSlots: List<TimeSlot> = emptyList()
    ) : AvailabilityResult
}
