/*
 * How a repetition ends: never, at a date, or after a count.
 */
package com.dalvedex.app.domain.model.enums

enum class EndType(val displayName: String) {
    NEVER("Süresiz"),
    UNTIL_DATE("Tarihe Kadar"),
    AFTER_COUNT("Tekrar Sayısına Kadar")
}
