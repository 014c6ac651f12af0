/*
 * Lifecycle states of a scheduled event, each paired with a Turkish display label.
 */
package com.dalvedex.app.domain.model.enums

enum class EventStatus(val displayName: String) {
    SCHEDULED("Planlandı"),
    IN_PROGRESS("Devam Ediyor"),
    COMPLETED("Tamamlandı"),
    CANCELLED("İptal Edildi"),
    OVERDUE("Gecikmiş")
}
