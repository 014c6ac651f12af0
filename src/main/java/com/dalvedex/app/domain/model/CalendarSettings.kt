package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.CalendarViewType
import java.time.DayOfWeek
import java.time.LocalTime
import java.util.UUID

/**
 * workDays is a Set, so a repeated day counts once; reminderHoursBefore is a whole number of
 * hours.
 */
data class CalendarSettings(

    // Identity
    val id: UUID,
    val organizationId: UUID,

    // Working Days
    val workDays: Set<DayOfWeek>,
    // Default: MON, TUE, WED, THU, FRI

    // Working Hours
    val workStartTime: LocalTime,
    // Default: 08:00

    val workEndTime: LocalTime,
    // Default: 18:00

    // Default View
    val defaultView: CalendarViewType,
    // Default: WEEKLY

    // Reminders
    val reminderHoursBefore: Int,
    // Default: 2 hours before event

    // Color Coding
    val categoryColors: Map<String, String> = emptyMap(),
    // Per event type color

    // Public Holidays
    val publicHolidays: List<PublicHoliday> = emptyList()
) {
    companion object {
        /**
         * Each call draws a fresh random id, so two defaults for one organization differ by id;
         * category colors and holidays start empty.
         */
        fun default(orgId: UUID) = CalendarSettings(
            id = UUID.randomUUID(),
            organizationId = orgId,
            workDays = setOf(
                DayOfWeek.MONDAY, DayOfWeek.TUESDAY,
                DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY,
                DayOfWeek.FRIDAY
            ),
            workStartTime = LocalTime.of(8, 0),
            workEndTime = LocalTime.of(18, 0),
            defaultView = CalendarViewType.WEEKLY,
            reminderHoursBefore = 2
        )
    }
}
