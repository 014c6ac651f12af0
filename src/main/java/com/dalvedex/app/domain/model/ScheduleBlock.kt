package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.CalendarEventType
import java.util.UUID

/**
 * Takvim ızgarasında çizilen bir etkinlik bloğudur.
 *
 * [startHour] bloğun başladığı saati, [durationHours] ise süresini
 * saat cinsinden belirtir.
 */
data class ScheduleBlock(
    val eventId: UUID,
    val title: String,
    val type: CalendarEventType,
    val color: String,
    val startHour: Float,
    val durationHours: Float,
)
