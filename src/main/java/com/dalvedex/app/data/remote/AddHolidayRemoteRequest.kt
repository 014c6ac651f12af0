/*
 * Serializable request body for one holiday; all four fields are required, and the date is sent as
 * a string.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class AddHolidayRemoteRequest(
    val id: String,
    val name: String,
    val date: String,
    val isRecurringYearly: Boolean,
)
