/*
 * Kinds of trigger source (location, time or event) with display labels.
 */
package com.dalvedex.app.domain.model.enums

enum class TriggerType(val displayName: String) {
    GEOFENCE("Konum (Geofence)"),
    TIME("Zaman"),
    EVENT("Olay")
}
