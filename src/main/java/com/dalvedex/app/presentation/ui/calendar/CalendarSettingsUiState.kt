/*
 * Holds the current calendar settings, if any, and whether they were saved.
 */
package com.dalvedex.app.presentation.ui.calendar

import com.dalvedex.app.domain.model.CalendarSettings

data class CalendarSettingsUiState(
    val settings: CalendarSettings? = null,
    val saved: Boolean = false
)
