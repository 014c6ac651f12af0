package com.dalvedex.app.domain.model.enums

/**
 * Geofence transitions a trigger can react to; stored by name in GeofenceConfig.
 */
enum class GeofenceTransitionType {
    ENTER,
    EXIT,
    DWELL
}
