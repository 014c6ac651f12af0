package com.dalvedex.app.domain.model

import java.time.LocalDate
import java.util.UUID

/**
 * A public holiday of an organization; a yearly one repeats on the same day every year.
 */
data class PublicHoliday(
    val id: UUID,
    val name: String,
    val date: LocalDate,
    val isRecurringYearly: Boolean = false,
)
