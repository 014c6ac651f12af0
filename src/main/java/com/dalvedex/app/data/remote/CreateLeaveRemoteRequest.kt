/*
 * Serializable leave request: type, start and end dates as strings, plus optional reason and id.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CreateLeaveRemoteRequest(
    val leaveType: String,
    val startDate: String,
    val endDate: String,
    val reason: String? = null,
    val id: String? = null,
)
