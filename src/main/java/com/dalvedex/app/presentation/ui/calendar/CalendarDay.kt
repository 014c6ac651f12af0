/*
 * Holds one calendar cell's state as plain values: a nullable date, four per-day counts and three
 * flags.
 */
package com.dalvedex.app.presentation.ui.calendar

import java.time.LocalDate

/**
 * All counts default to zero, and only isCurrentMonth defaults to true.
 */
data class CalendarDay(
    val date: LocalDate?,    val isCurrentMonth: Boolean = true,    val jobCount: Int = 0,    val progressCount: Int = 0,    val leaveCount: Int = 0,    val eventCount: Int = 0,    val isToday: Boolean = false,    val isSelected: Boolean = false
)
