package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

// Geofence verification metadata for a check-in.
@Serializable
data class CheckInPayload(
    val lat: Double,
    val lng: Double,
    val distance: Double,
    val withinRange: Boolean,
    val overrideConfirmed: Boolean = false,
    val isLateEntry: Boolean = false,
    val address: String? = null,
    val jobLat: Double? = null,
    val jobLng: Double? = null,
    val radiusMeters: Int? = null,
)
