package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Only title is required; every other field defaults, with scheduleType falling back to "NONE"
 * rather than null.
 */
@Serializable
data class JobCreateRemoteRequest(
    val id: String? = null,
    val title: String,
    val description: String? = null,
    val scheduleType: String = "NONE",
    val timeMode: String? = null,
    val organizationId: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val geofenceRadius: Int? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val category: String? = null,
    val isTemplate: Boolean? = null,
)
