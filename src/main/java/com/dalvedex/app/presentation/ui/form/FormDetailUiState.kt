/*
 * Holds the immutable state of the form detail screen: the template and submission, their field
 * definitions and values, the timeline steps, and flags for a finished action and ongoing work.
 * The defaults describe the screen before anything is loaded.
 */
package com.dalvedex.app.presentation.ui.form

import com.dalvedex.app.data.local.payload.FormFieldDef
import com.dalvedex.app.data.local.payload.FormFieldValue
import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.presentation.ui.common.TimelineStep

data class FormDetailUiState(
    val template: FormTemplate? = null,
    val submission: FormSubmission? = null,
    val fields: List<FormFieldDef> = emptyList(),
    val values: Map<String, FormFieldValue> = emptyMap(),
    val timelineSteps: List<TimelineStep> = emptyList(),
    val actionDone: Boolean = false,
    val isProcessing: Boolean = false,
)
