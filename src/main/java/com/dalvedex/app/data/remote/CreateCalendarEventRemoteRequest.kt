package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Body of POST and PUT /v1/calendar/events; times are ISO instants.
 */
@Serializable
data class CreateCalendarEventRemoteRequest(
    val id: String? = null,
    val name: String,
    val description: String? = null,
    val type: String,
    val startTime: String? = null,
    val endTime: String? = null,
    val allDay: Boolean = false,
)
