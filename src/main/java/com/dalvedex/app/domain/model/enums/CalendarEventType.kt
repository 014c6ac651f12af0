/*
 * Kinds of calendar events, each carrying a Turkish label for display in the interface.
 */
package com.dalvedex.app.domain.model.enums

enum class CalendarEventType(val displayName: String) {
    JOB("İş"),
    TASK("Görev"),
    MEETING("Toplantı"),
    LEAVE("İzin"),
    RECURRING_JOB("Periyodik İş"),
    BLOCKED("Bloklanmış"),
    REMINDER("Hatırlatma"),
    OTHER("Diğer")
}
