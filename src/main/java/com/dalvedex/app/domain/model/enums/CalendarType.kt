/*
 * Calendar categories with Turkish labels; several names match CalendarEventType, plus work
 * tracking, appointment and custom kinds.
 */
package com.dalvedex.app.domain.model.enums

enum class CalendarType(val displayName: String) {
    JOB("İş"),
    TASK("Görev"),
    MEETING("Toplantı"),
    OTHER("Diğer"),

    LEAVE("İzin"),
    RECURRING_JOB("Tekrarlayan İş"),
    BLOCKED("Bloklanmış"),
    REMINDER("Hatırlatıcı"),
    WORK_TRACKING("İş Takibi"),
    APPOINTMENT("Randevu"),
    CUSTOM("Özel")
}
