/*
 * Immutable state for filling one form template, holding field definitions, entered values keyed
 * by string, and separate flags for draft saving and final submission.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.local.payload.FormFieldDef
import com.dalvedex.app.data.local.payload.FormFieldValue
import com.dalvedex.app.domain.model.FormTemplate
import java.util.UUID

data class FormFillUiState(
  val template: FormTemplate? = null,
  val fields: List<FormFieldDef> = emptyList(),
  val values: Map<String, FormFieldValue> = emptyMap(),
  val existingSubmissionId: UUID? = null,
  val jobId: UUID? = null,
  val isSaving: Boolean = false,
  val isSubmitting: Boolean = false,
  val draftSaved: Boolean = false,
  val submitted: Boolean = false,
  val error: String? = null,
  val validationErrors: Map<String, String> = emptyMap(),
)
