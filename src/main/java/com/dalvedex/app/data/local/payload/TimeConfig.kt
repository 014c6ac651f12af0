/*
 * Serializable schedule settings: a time-of-day string, weekday numbers, an optional repeat
 * interval and start date, and a timezone.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * Only timeOfDay must be supplied; omitted fields fall back to the defaults below, with interval
 * and start date left null.
 */
@Serializable
data class TimeConfig(
    val timeOfDay: String,
    val daysOfWeek: List<Int> = listOf(1, 2, 3, 4, 5),
    val repeatIntervalDays: Int? = null,
    val startDate: String? = null,
    val timezone: String = "Europe/Istanbul"
)
