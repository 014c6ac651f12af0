package com.dalvedex.app.data.local.entity

import java.util.UUID

/**
 * Work days and hours have no defaults, so callers must supply them. Reminders default to two
 * hours before.
 */
data class CalendarSettingsEntity(
    val id: UUID,
    val organizationId: UUID,
    val workDays: String,
    val workStartTime: String,
    val workEndTime: String,
    val defaultView: String = "WEEKLY",
    val reminderHoursBefore: Int = 2,
    val categoryColorsJson: String? = null,
    val publicHolidaysJson: String? = null
)
