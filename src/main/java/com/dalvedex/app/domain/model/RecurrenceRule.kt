/*
 * Describes a repetition pattern and renders it as short Turkish text for display; the end
 * condition is kept but never shown in that text.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.EndType
import com.dalvedex.app.domain.model.enums.RecurrenceFrequency
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * How a recurring job repeats: every [interval] days, weeks or months, on [daysOfWeek] (weekly)
 * or [dayOfMonth] (monthly), until [endType] says stop.
 */
data class RecurrenceRule(
    val frequency: RecurrenceFrequency,
    val interval: Int = 1,
    val daysOfWeek: Set<DayOfWeek> = emptySet(),
    val dayOfMonth: Int? = null,
    val endType: EndType = EndType.NEVER,
    val endDate: LocalDate? = null,
    val endCount: Int? = null,
) {
    /** Short Turkish text, e.g. "Her hafta: Pzt, Cum" or "2 ayda bir, ayın 15. günü". */
    fun toDisplayText(): String {
        // Only an interval above 1 is written out, so 0 or a negative interval reads the same as
        // 1; DAILY with interval 3 gives "3 günde bir".
        val base = when (frequency) {
            RecurrenceFrequency.DAILY -> if (interval > 1) "$interval günde bir" else "Her gün"
            RecurrenceFrequency.WEEKLY -> if (interval > 1) "$interval haftada bir" else "Her hafta"
            RecurrenceFrequency.MONTHLY -> if (interval > 1) "$interval ayda bir" else "Her ay"
            RecurrenceFrequency.CUSTOM -> frequency.displayName
        }
        // Sorted in DayOfWeek order, Monday first, with Turkish short names, whatever order the
        // set holds.
        val days = daysOfWeek.sorted().joinToString(", ") {
            it.getDisplayName(TextStyle.SHORT, Locale("tr", "TR"))
        }
        // Days are added only for WEEKLY and the day of month only for MONTHLY. MONTHLY with
        // interval 1 and dayOfMonth 15 gives "Her ay, ayın 15. günü", while days on a DAILY rule
        // are ignored.
        return when {
            frequency == RecurrenceFrequency.WEEKLY && days.isNotEmpty() -> "$base: $days"
            frequency == RecurrenceFrequency.MONTHLY && dayOfMonth != null -> "$base, ayın $dayOfMonth. günü"
            else -> base
        }
    }
}
