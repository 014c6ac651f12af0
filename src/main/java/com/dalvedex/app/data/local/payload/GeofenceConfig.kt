/*
 * Describes a serializable circular geofence around a latitude/longitude point.
 */
package com.dalvedex.app.data.local.payload

import com.dalvedex.app.domain.model.enums.GeofenceTransitionType
import kotlinx.serialization.Serializable

/**
 * Omitted fields default to a 200-meter radius, a 30000 ms loitering delay and every
 * GeofenceTransitionType entry.
 */
@Serializable
data class GeofenceConfig(
    val lat: Double,
    val lng: Double,
    val radiusMeters: Int = 200,
    val loiteringDelayMs: Int = 30000,
    val transitionTypes: List<GeofenceTransitionType> = GeofenceTransitionType.entries.toList()
)
