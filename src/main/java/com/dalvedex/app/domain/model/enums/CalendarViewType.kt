/*
 * Calendar view spans, daily, weekly or monthly, each with a Turkish label.
 */
package com.dalvedex.app.domain.model.enums

enum class CalendarViewType(val displayName: String) {
    DAILY("Günlük"),
    WEEKLY("Haftalık"),
    MONTHLY("Aylık")
}
