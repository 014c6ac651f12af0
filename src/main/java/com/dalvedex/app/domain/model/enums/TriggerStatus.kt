/*
 * Lifecycle states of a trigger, each with a display label.
 */
package com.dalvedex.app.domain.model.enums

enum class TriggerStatus(val displayName: String) {
    ACTIVE("Aktif"),
    PAUSED("Duraklatildi"),
    EXPIRED("Suresi Doldu"),
    DELETED("Silindi")
}
