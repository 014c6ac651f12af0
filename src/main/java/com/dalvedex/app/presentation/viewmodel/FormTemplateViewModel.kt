/*
 * Backs a template list and a single-template editor. The list follows whichever organization id
 * was last set: the repository stream switches with each id, and the backend's templates are
 * pulled into local storage through the create use case. Editor state holds one draft whose fields
 * keep positions equal to their list index after every add, remove or move. Saving and deleting
 * act locally first, then call the backend and swallow any exception from that call.
 */
package com.dalvedex.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.payload.FormFieldDef
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.FormApiService
import com.dalvedex.app.data.remote.FormTemplateRemoteRequest
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.model.enums.FormFieldType
import com.dalvedex.app.domain.repository.IFormRepository
import com.dalvedex.app.domain.usecase.form.CreateFormTemplateUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.UUID
import javax.inject.Inject

/**
 * ViewModel for managing form templates — list, create, edit, delete.
 */
@HiltViewModel
class FormTemplateViewModel @Inject constructor(
    private val formRepo: IFormRepository,
    private val createTemplateUseCase: CreateFormTemplateUseCase,
    private val formApiService: FormApiService
) : ViewModel() {

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Null until setOrgId runs, and while null the template list is an empty list.
     */
    private val _orgId = MutableStateFlow<UUID?>(null)

    /**
     * flatMapLatest drops the previous organization's stream when the id changes, and
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val templates: StateFlow<List<FormTemplate>> = _orgId.flatMapLatest { orgId ->
        if (orgId == null) flowOf(emptyList())
        else formRepo.observeTemplates(orgId)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun setOrgId(orgId: UUID) {
        _orgId.value = orgId
        // Runs on every call, so setting the same id again fetches again.
        fetchTemplatesFromBackend(orgId)
    }

    private fun fetchTemplatesFromBackend(orgId: UUID) {
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) { formApiService.getTemplates() }
                // Any result other than Success is ignored, leaving local data as it was.
                if (result is ApiResult.Success) {
                    result.data?.content?.forEach { remote ->
                        try {
                            // Each remote template is stored under its remote id, with a freshly
                            // generated creator id. A missing fieldsJson becomes an empty JSON
                            // array. The per-item try lets one failure, such as an id that
                            // UUID.fromString rejects, skip only that template.
                            createTemplateUseCase(
                                name = remote.name,
                                description = remote.description,
                                fieldsJson = remote.fieldsJson ?: "[]",
                                organizationId = orgId,
                                createdByUserId = UUID.randomUUID(),
                                existingId = UUID.fromString(remote.id)
                            )
                        } catch (_: Exception) { }
                    }
                }
            } catch (_: Exception) { }
        }
    }

    // ── Editor state ───────────────────────────────────────────────────────

    private val _editorState = MutableStateFlow(FormEditorUiState())
    val editorState: StateFlow<FormEditorUiState> = _editorState.asStateFlow()

    fun loadTemplate(templateId: UUID) {
        viewModelScope.launch {
            // An unknown id leaves the editor state unchanged.
            val template = formRepo.getTemplateById(templateId) ?: return@launch
            // Builds a new state instead of copying, so any other properties take their
            // constructor defaults.
            _editorState.value = FormEditorUiState(
                templateId = template.id,
                name = template.name,
                description = template.description ?: "",
                fields = template.fields()
            )
        }
    }

    fun resetEditor() {
        _editorState.value = FormEditorUiState()
    }

    fun updateName(name: String) { _editorState.update { it.copy(name = name) } }
    fun updateDescription(desc: String) { _editorState.update { it.copy(description = desc) } }

    fun addField(label: String, type: FormFieldType, required: Boolean, options: List<String>) {
        // The new field's position is the current count, so with three fields it gets position 3.
        _editorState.update { state ->
            val newField = FormFieldDef(
                id = UUID.randomUUID().toString(),
                label = label,
                type = type.name,
                required = required,
                options = options,
                position = state.fields.size
            )
            state.copy(fields = state.fields + newField)
        }
    }

    fun removeField(fieldId: String) {
        // Renumbers after filtering: removing the middle field of positions 0, 1, 2 leaves
        // positions 0, 1.
        _editorState.update { state ->
            state.copy(fields = state.fields.filter { it.id != fieldId }
                .mapIndexed { i, f -> f.copy(position = i) })
        }
    }

    fun moveField(fromIndex: Int, toIndex: Int) {
        _editorState.update { state ->
            val list = state.fields.toMutableList()
            // Out-of-range indices leave the order unchanged, but positions are still renumbered.
            if (fromIndex in list.indices && toIndex in list.indices) {
                val item = list.removeAt(fromIndex)
                // Moving index 0 to 2 in A, B, C removes A to give B, C, then inserts it at 2 to
                // give B, C, A.
                list.add(toIndex, item)
            }
            state.copy(fields = list.mapIndexed { i, f -> f.copy(position = i) })
        }
    }

    fun saveTemplate(orgId: UUID, userId: UUID) {
        // Snapshot taken before launch, so edits made after this call are not saved.
        val state = _editorState.value
        // A blank name or no fields returns without setting isSaving.
        if (state.name.isBlank() || state.fields.isEmpty()) return
        _editorState.update { it.copy(isSaving = true) }
        viewModelScope.launch {
            val fieldsJson = json.encodeToString(
                ListSerializer(FormFieldDef.serializer()), state.fields
            )
            val name = state.name.trim()
            val desc = state.description.trim().ifBlank { null }
            // The server keeps the template under this same id
            val id = state.templateId ?: UUID.randomUUID()
            // The local write is outside the try, so only the backend call's exceptions are
            // swallowed.
            createTemplateUseCase(
                name = name,
                description = desc,
                fieldsJson = fieldsJson,
                organizationId = orgId,
                createdByUserId = userId,
                existingId = id
            )
            try {
                formApiService.createTemplate(
                    FormTemplateRemoteRequest(id = id.toString(), name = name, description = desc, fieldsJson = fieldsJson)
                )
            } catch (_: Exception) { }
            // saved becomes true whether or not the backend call succeeded.
            _editorState.update { it.copy(isSaving = false, saved = true) }
        }
    }

    fun deleteTemplate(id: UUID) {
        viewModelScope.launch {
            formRepo.softDeleteTemplate(id)
            // A backend failure is swallowed, so the local soft delete stands either way.
            try { formApiService.deleteTemplate(id.toString()) } catch (_: Exception) { }
        }
    }
}
