/*
 * Repetition options for recurring items, each carrying a display label.
 */
package com.dalvedex.app.domain.model.enums

enum class RecurrenceFrequency(val displayName: String) {
    DAILY("Günlük"),
    WEEKLY("Haftalık"),
    MONTHLY("Aylık"),
    CUSTOM("Özel")
}
