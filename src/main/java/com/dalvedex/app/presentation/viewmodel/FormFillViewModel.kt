/*
 * Holds the state of a form being filled in as one StateFlow and carries it from loading, through
 * per-field edits, to saving or submitting. A load method must run first: until it sets a
 * template, saveDraft and submit return without doing anything. Edits merge single fields into the
 * values map, and canSubmit is recomputed from that map. Saving serialises the values to JSON and
 * persists them through the fill use case. Submitting validates the fields, then persists, marks
 * the submission submitted, posts a chat message when a job is set, evaluates triggers and finally
 * pushes the submission to the backend.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.dao.FormSubmissionDao
import com.dalvedex.app.data.local.payload.FormFieldValue
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.FormApiService
import com.dalvedex.app.data.remote.FormSubmissionRemoteRequest
import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.enums.FormFieldType
import com.dalvedex.app.domain.repository.IFormRepository
import com.dalvedex.app.domain.usecase.form.FillFormUseCase
import com.dalvedex.app.domain.usecase.form.SendFormMessageUseCase
import com.dalvedex.app.domain.usecase.form.SubmitFormUseCase
import com.dalvedex.app.domain.usecase.trigger.EvaluateEventTriggersUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Form doldurma ViewModel'i.
 *
 * Özellikler:
 * - FormTemplate'den dinamik form alanları oluşturma
 * - Alan bazlı değer yönetimi
 * - Zorunlu alan kontrolü
 * - Taslak kaydetme
 * - Gönderim
 */
@HiltViewModel
class FormFillViewModel @Inject constructor(
    private val formRepo: IFormRepository,
    private val fillFormUseCase: FillFormUseCase,
    private val submitFormUseCase: SubmitFormUseCase,
    private val sendFormMessageUseCase: SendFormMessageUseCase,
    private val evaluateEventTriggersUseCase: EvaluateEventTriggersUseCase,
    // Backend entegrasyonu
    private val formApiService: FormApiService,
    private val formSubmissionDao: FormSubmissionDao
) : ViewModel() {

    /**
     * This is the single source of truth; every change goes through update or a whole-value
     * assignment, and the UI sees only the read-only view below.
     */
    private val _uiState = MutableStateFlow(FormFillUiState())
    val uiState: StateFlow<FormFillUiState> = _uiState.asStateFlow()

    /** Tüm zorunlu alanlar dolu mu? */
    val canSubmit: StateFlow<Boolean> = _uiState.map { state ->
        state.fields
            .filter { it.required }
            .all { field ->
                val fv = state.values[field.id]
                // A field counts as filled if any one of text, options or media has content,
                // whatever its type; for example, a required photo field with one media id and a
                // null value passes. With no required fields, all() on the empty list yields true.
                // The flow starts as false and stays active for 5 seconds after the last
                // subscriber leaves.
                fv != null && (
                    !fv.value.isNullOrBlank() ||
                    fv.selectedOptions.isNotEmpty() ||
                    fv.mediaIds.isNotEmpty()
                )
            }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Şablonu yükle.
     * @param templateId Şablon ID
     * @param jobId İş ilanına bağlı ise
     */
    fun loadTemplate(templateId: UUID, jobId: UUID?) {
        viewModelScope.launch {
            // If the template is not found, the state is left as it was and no error is raised.
            val template = formRepo.getTemplateById(templateId) ?: return@launch
            val fields = template.fields()
            // This creates one empty entry per template field, keyed by field id. If two fields
            // share an id, the later one wins.
            val values = fields.associate { field ->
                field.id to FormFieldValue(fieldId = field.id)
            }

            // Assigning a new state discards earlier values, flags and errors; properties not
            // passed here take FormFillUiState's defaults.
            _uiState.value = FormFillUiState(
                template = template,
                fields = fields,
                values = values,
                jobId = jobId
            )
        }
    }

    /**
     * Mevcut bir gönderimi düzenlemek için yükle.
     */
    fun loadExistingSubmission(submissionId: UUID) {
        viewModelScope.launch {
            val submission = formRepo.getSubmissionById(submissionId) ?: return@launch
            val template = formRepo.getTemplateById(submission.templateId) ?: return@launch
            val fields = template.fields()
            val existingValues = submission.fieldValues()

            // Values follow the current template fields. Stored values whose fieldId is not in the
            // template are dropped, and fields with no stored value get an empty entry.
            val values = fields.associate { field ->
                val existing = existingValues.find { it.fieldId == field.id }
                field.id to (existing ?: FormFieldValue(fieldId = field.id))
            }

            // Keeping the submission id makes later saves and submits pass it as existingId, so
            // they reuse this id.
            _uiState.value = FormFillUiState(
                template = template,
                fields = fields,
                values = values,
                existingSubmissionId = submission.id,
                jobId = submission.jobId
            )
        }
    }

    // ──────────────────────── Alan Güncellemeleri ──────────────────

    fun updateFieldValue(fieldId: String, value: String?) {
        // update retries its lambda until the compare-and-set succeeds, so concurrent edits are
        // not lost. A missing entry is created on the spot, so an id outside the template is also
        // added and serialised later.
        _uiState.update { state ->
            val current = state.values[fieldId] ?: FormFieldValue(fieldId = fieldId)
            state.copy(
                values = state.values + (fieldId to current.copy(value = value))
            )
        }
    }

    /**
     * Only selectedOptions is replaced; the entry's text and media are kept.
     */
    fun updateFieldOptions(fieldId: String, selectedOptions: List<String>) {
        _uiState.update { state ->
            val current = state.values[fieldId] ?: FormFieldValue(fieldId = fieldId)
            state.copy(
                values = state.values + (fieldId to current.copy(selectedOptions = selectedOptions))
            )
        }
    }

    /**
     * Only mediaIds is replaced; the entry's text and options are kept.
     */
    fun updateFieldMedia(fieldId: String, mediaIds: List<String>) {
        _uiState.update { state ->
            val current = state.values[fieldId] ?: FormFieldValue(fieldId = fieldId)
            state.copy(
                values = state.values + (fieldId to current.copy(mediaIds = mediaIds))
            )
        }
    }

    // ──────────────────────── Kaydet / Gönder ──────────────────────

    /**
     * Taslak olarak kaydet.
     */
    fun saveDraft(orgId: UUID, userId: UUID) {
        // This snapshot is taken before the coroutine starts, so edits made while saving are not
        // part of this save.
        val state = _uiState.value
        val template = state.template ?: return

        // The flag is set synchronously, so the UI can react before the coroutine runs.
        _uiState.update { it.copy(isSaving = true) }

        viewModelScope.launch {
            // The list follows the map's insertion order: template field order first, then any ids
            // added later by the update methods.
            val valuesJson = Json.encodeToString(
                ListSerializer(FormFieldValue.serializer()),
                state.values.values.toList()
            )

            val submission = fillFormUseCase(
                templateId = template.id,
                organizationId = orgId,
                jobId = state.jobId,
                filledByUserId = userId,
                valuesJson = valuesJson,
                existingId = state.existingSubmissionId
            )

            // Storing the returned id makes the next save or submit pass it as existingId.
            _uiState.update {
                it.copy(existingSubmissionId = submission.id, isSaving = false, draftSaved = true)
            }
        }
    }

    /**
     * Gönder.
     * Önce zorunlu alanları kontrol eder.
     */
    fun submit(orgId: UUID, userId: UUID, userName: String = "") {
        // Writes validationErrors as a side effect. On failure it returns before isSubmitting is set.
        if (!validateFields()) return
        // This is read after validateFields has already written validationErrors into the state.
        val state = _uiState.value
        val template = state.template ?: return

        _uiState.update { it.copy(isSubmitting = true) }

        viewModelScope.launch {
            val valuesJson = Json.encodeToString(
                ListSerializer(FormFieldValue.serializer()),
                state.values.values.toList()
            )

            // The values are persisted first, because submitFormUseCase and everything after it
            // need the resulting submission id.
            val submission = fillFormUseCase(
                templateId = template.id,
                organizationId = orgId,
                jobId = state.jobId,
                filledByUserId = userId,
                valuesJson = valuesJson,
                existingId = state.existingSubmissionId
            )

            submitFormUseCase(submission.id)

            // Chat mesajı gönder (eğer jobId varsa)
            if (state.jobId != null) {
                // Herhangi bir içeriği olan alanların sayısı
                val filledCount = state.values.values.count {
                    // An entry is counted if any part has content. For example, with 5 template
                    // fields and 3 entries holding content, the message reports filledFields 3 of
                    // totalFields 5.
                    !(it.value.isNullOrBlank() && it.selectedOptions.isEmpty() && it.mediaIds.isEmpty())
                }
                sendFormMessageUseCase(
                    submission = submission,
                    jobId = state.jobId,
                    submittedByUserId = userId,
                    submittedByUserName = userName,
                    templateName = template.name,
                    totalFields = state.fields.size,
                    filledFields = filledCount
                )
            }

            // The triggers receive the snapshot values taken before launch, not later edits.
            evaluateEventTriggersUseCase.onFormSubmitted(
                submissionId = submission.id,
                templateId = template.id,
                jobId = state.jobId,
                userId = userId,
                fieldValues = state.values.values.toList()
            )

            // Backend'e senkronize et
            syncFormToBackend(submission, state)

            // submitted is set only after the backend sync returns, whatever the sync's outcome
            // was.
            _uiState.update { it.copy(isSubmitting = false, submitted = true) }
        }
    }

    /**
     * Form gönderimini backend'e sync et (online ise).
     * Offline ise atlanır, FormSubmission zaten Room'da.
     */
    private suspend fun syncFormToBackend(
        submission: FormSubmission,
        state: FormFillUiState
    ) {
        val template = state.template ?: return
        // The payload map is keyed by fieldId, with one entry per values entry, including empty
        // ones.
        val valuesMap = state.values.values.associate { it.fieldId to it.sentValue() }
        val request = FormSubmissionRemoteRequest(
            id = submission.id.toString(),
            templateId = template.id.toString(),
            jobId = state.jobId?.toString(),
            values = valuesMap,
            isDraft = false
        )
        // The when covers all three results. Only Success marks the stored row as synced; Error
        // and NetworkError leave it unsynced and only log.
        when (val result = formApiService.submitForm(request)) {
            is ApiResult.Success -> {
                // Room'daki kaydı senkronize olarak işaretle
                formSubmissionDao.markSynced(submission.id)
                Log.d("FormVM", "Backend sync OK: ${result.data.id}")
            }
            is ApiResult.Error -> {
                Log.w("FormVM", "Backend sync hata: ${result.message}")
            }
            ApiResult.NetworkError -> {
                Log.d("FormVM", "Offline — form Room'da saklı, sync bekliyor")
            }
        }
    }

    /**
     * Resets only the one-shot flags and error. validationErrors is kept.
     */
    fun clearEvents() {
        _uiState.update { it.copy(draftSaved = false, submitted = false, error = null) }
    }

    /**
     * Form alanlarını doğrula.
     * FormValidation kuralları + zorunlu alan kontrolü.
     */
    fun validateFields(): Boolean {
        // Each field gets at most one message, keyed by its id, and this run's map replaces the
        // previous errors completely.
        val state = _uiState.value
        val errors = mutableMapOf<String, String>()

        state.fields.forEach { field ->
            val fv = state.values[field.id]
            // A missing entry or a null value becomes "". Format checks run only on non-blank
            // text, so empty optional fields and fields holding only options or media skip them.
            val value = fv?.value ?: ""
            val validation = field.validation

            // Zorunlu alan
            if (field.required) {
                // Bilinmeyen tip metin alanı gibi değerlendirilir
                val type = try {
                    // valueOf throws for a name that is not an enum constant. The catch turns that
                    // into null, which then falls to the plain-text branch below.
                    FormFieldType.valueOf(field.type)
                } catch (e: Exception) {
                    null
                }
                val isEmpty = when (type) {
                    FormFieldType.MULTI_SELECT,
                    FormFieldType.CHECKBOX_GROUP ->
                        fv?.selectedOptions.isNullOrEmpty()
                    // A photo or signature counts as filled if it has media ids or non-blank text.
                    FormFieldType.PHOTO,
                    FormFieldType.SIGNATURE ->
                        fv?.mediaIds.isNullOrEmpty() && value.isBlank()
                    else -> value.isBlank()
                }
                if (isEmpty) {
                    errors[field.id] = "${field.label} zorunludur"
                    // This skips the format checks for this field only; forEach then moves on to
                    // the next field.
                    return@forEach
                }
            }

            // Format doğrulamaları
            if (validation != null && value.isNotBlank()) {
                // minLength / maxLength
                validation.minLength?.let { min ->
                    if (value.length < min) errors[field.id] = "${field.label} en az $min karakter olmalıdır"
                }
                // Each failing rule overwrites the message before it, so only the last failing one
                // is kept. For example, "ab" with minLength 3 and a failing regex ends with the
                // regex message.
                validation.maxLength?.let { max ->
                    if (value.length > max) errors[field.id] = "${field.label} en fazla $max karakter olmalıdır"
                }
                // Regex
                validation.regex?.let { pattern ->
                    if (!pattern.toRegex().matches(value)) {
                        // The message is chosen by a substring of the field id, not by the field
                        // type.
                        errors[field.id] = when {
                            field.id.contains("tckn", ignoreCase = true) -> "T.C. Kimlik No 11 haneli rakam olmalıdır"
                            field.id.contains("telefon", ignoreCase = true) -> "Telefon numarası 11 haneli olmalıdır (05XXXXXXXXX)"
                            else -> "${field.label} geçersiz format"
                        }
                    }
                }
                // minValue / maxValue (sayısal alanlar)
                validation.minValue?.let { min ->
                    value.toDoubleOrNull()?.let { num ->
                        if (num < min) errors[field.id] = "${field.label} en az ${min.toInt()} olmalıdır"
                    }
                }
                // Non-numeric text skips both numeric bounds. The message truncates the bound, so
                // 2.5 is shown as 2.
                validation.maxValue?.let { max ->
                    value.toDoubleOrNull()?.let { num ->
                        if (num > max) errors[field.id] = "${field.label} en fazla ${max.toInt()} olmalıdır"
                    }
                }
            }
        }

        // The method returns true only when no field produced a message; canSubmit does not
        // consult this result.
        _uiState.update { it.copy(validationErrors = errors) }
        return errors.isEmpty()
    }
}
