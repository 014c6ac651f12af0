/*
 * Form state: an optional job being edited, plus saving-in-progress and saved flags.
 */
package com.dalvedex.app.presentation.ui.calendar

import com.dalvedex.app.domain.model.RecurringJob

data class RecurringJobFormState(
    val job: RecurringJob? = null,
    val isSaving: Boolean = false,
    val saved: Boolean = false
)
