/*
 * Form states, each pairing a Turkish label with a #RRGGBB badge color string.
 */
package com.dalvedex.app.domain.model.enums

enum class FormStatus(val displayName: String, val badgeColor: String) {
    DRAFT("Taslak", "#9E9E9E"),
    COMPLETED("Tamamlandı", "#2196F3"),
    SUBMITTED("Gönderildi", "#FF9800"),
    REJECTED("Reddedildi", "#F44336"),
    APPROVED("Onaylandı", "#4CAF50")
}
