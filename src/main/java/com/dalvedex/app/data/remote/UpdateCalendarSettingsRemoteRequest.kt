/*
 * Serializable request body carrying one organization's calendar settings for a remote update.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Work days and times travel as plain strings, and category colors as optional JSON text that
 * defaults to null.
 */
@Serializable
data class UpdateCalendarSettingsRemoteRequest(
    val organizationId: String,
    val workDays: String,
    val workStartTime: String,
    val workEndTime: String,
    val defaultView: String,
    val reminderHoursBefore: Int,
    val categoryColorsJson: String? = null
)
