/*
 * Serializable record of ids and a string timestamp, with latitude and longitude set to null when
 * missing.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CheckInRemoteResponse(
    val id: String,
    val jobId: String,
    val userId: String,
    val checkedInAt: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
