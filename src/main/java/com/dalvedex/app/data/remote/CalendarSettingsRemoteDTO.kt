/*
 * Serializable calendar settings record for remote exchange; work days, times and category colors
 * stay unparsed strings.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any key is absent.
 */
@Serializable
data class CalendarSettingsRemoteDTO(
    val id: String? = null,
    val organizationId: String? = null,
    val workDays: String? = null,
    val workStartTime: String? = null,
    val workEndTime: String? = null,
    val defaultView: String? = null,
    val reminderHoursBefore: Int? = null,
    val categoryColorsJson: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
