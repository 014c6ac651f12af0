package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Body of PUT /v1/jobs/{id} when the job editor saves an existing job.
 */
@Serializable
data class JobUpdateRemoteRequest(
    val title: String,
    val description: String? = null,
    val scheduleType: String? = null,
    val radiusMeters: Int? = null,
    val locationEnabled: Boolean? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val radiusM: Int? = null,
    val timeMode: String? = null,
    val plannedStart: String? = null,
    val plannedEnd: String? = null,
    val tab: String? = null,
    val address: String? = null,
)
