/*
 * Three profit/loss levels, each pairing a display label with a hex color string.
 */
package com.dalvedex.app.domain.model.enums

enum class ProfitLossStatus(val displayName: String, val colorHex: String) {
    OK("İyi Gidiyor", "#4CAF50"),
    WARNING("Dikkat", "#FF9800"),
    DANGER("Kritik", "#F44336")
}
