package com.dalvedex.app.domain.model

import java.time.LocalDateTime

/**
 * A free span of time offered by an availability check.
 */
data class TimeSlot(
    val start: LocalDateTime,
    val end: LocalDateTime,
)
