/*
 * Immutable editor state for a form template's name, description and field definitions, with
 * separate flags for a save in progress and a finished save.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.local.payload.FormFieldDef
import java.util.UUID

data class FormEditorUiState(
  val templateId: UUID? = null,
  val name: String = "",
  val description: String = "",
  val fields: List<FormFieldDef> = emptyList(),
  val isSaving: Boolean = false,
  val saved: Boolean = false,
)
