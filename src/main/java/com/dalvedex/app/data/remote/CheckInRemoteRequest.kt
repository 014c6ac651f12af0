/*
 * Serializable payload with a job id, latitude, longitude and an out-of-range override flag that
 * defaults to false.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CheckInRemoteRequest(
    val jobId: String,
    val latitude: Double,
    val longitude: Double,
    val overrideOutOfRange: Boolean = false,
)
