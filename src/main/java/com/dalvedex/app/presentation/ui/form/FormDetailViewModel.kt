/*
 * Loads one form submission with its template into a single screen state, runs approve and reject
 * actions, and builds a status timeline. load reads the submission first, then the template named
 * by its templateId. approve and reject share one busy flag, which combine merges into uiState so
 * the screen observes a single flow. After each action the data is reloaded and actionDone is
 * raised; the screen lowers it again through clearEvents.
 */
package com.dalvedex.app.presentation.ui.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvedex.app.data.local.payload.FormFieldDef
import com.dalvedex.app.data.local.payload.FormFieldValue
import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.repository.IFormRepository
import com.dalvedex.app.domain.usecase.form.ApproveFormUseCase
import com.dalvedex.app.presentation.ui.common.StepState
import com.dalvedex.app.presentation.ui.common.TimelineStep

import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ──────────────────────────────────────────────
// ViewModel
// Sorumluluklar:
//   - Form template + submission yükleme
//   - Onay/red aksiyonları → ApproveFormUseCase
//   - Timeline inşası
// ──────────────────────────────────────────────

@HiltViewModel
class FormDetailViewModel @Inject constructor(
    private val formRepo: IFormRepository,
    private val approveFormUseCase: ApproveFormUseCase
) : ViewModel() {

    /**
     * Busy flag kept apart from the main state so load can replace the whole state without
     * touching it.
     */
    private val _isProcessing = MutableStateFlow(false)
    private val _uiState = MutableStateFlow(FormDetailUiState())
    /**
     * Eagerly starts collecting when the ViewModel is created, so value is current even before the
     * screen subscribes.
     */
    val uiState: StateFlow<FormDetailUiState> =
        combine(_uiState, _isProcessing) { state, processing ->
            state.copy(isProcessing = processing)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, FormDetailUiState())

    fun load(submissionId: UUID) {
        viewModelScope.launch {
            // If the submission or its template is missing, the coroutine ends and the state stays
            // as it was.
            val sub      = formRepo.getSubmissionById(submissionId) ?: return@launch
            val template = formRepo.getTemplateById(sub.templateId) ?: return@launch
            val fields   = template.fields()
            // associateBy keeps the last value when two values share a fieldId.
            val values   = sub.fieldValues().associateBy { it.fieldId }

            // Builds a fresh state and carries over only actionDone, so a reload never drops a
            // pending event.
            _uiState.update {
                FormDetailUiState(
                    template    = template,
                    submission  = sub,
                    fields      = fields,
                    values      = values,
                    timelineSteps = buildTimeline(sub),
                    actionDone  = it.actionDone
                )
            }
        }
    }

    fun approve(userId: UUID) {
        // Returns early while an action is running or before load has produced a submission.
        if (_isProcessing.value) return
        val sub = _uiState.value.submission ?: return
        viewModelScope.launch {
            _isProcessing.value = true
            try {
                // If the use case throws, the reload and actionDone are skipped, but finally still
                // clears the busy flag.
                approveFormUseCase.approve(sub.id, userId)
                // load starts its own coroutine, so actionDone is usually set before the reload
                // writes; load copies actionDone, so the flag survives.
                load(sub.id)
                _uiState.update { it.copy(actionDone = true) }
            } finally {
                _isProcessing.value = false
            }
        }
    }

    fun reject(userId: UUID, note: String) {
        if (_isProcessing.value) return
        val sub = _uiState.value.submission ?: return
        viewModelScope.launch {
            _isProcessing.value = true
            try {
                // Same flow as approve; the note is passed to the use case unchanged.
                approveFormUseCase.reject(sub.id, userId, note)
                load(sub.id)
                _uiState.update { it.copy(actionDone = true) }
            } finally {
                _isProcessing.value = false
            }
        }
    }

    /**
     * Resets actionDone after the screen has handled it, so the event fires only once.
     */
    fun clearEvents() {
        _uiState.update { it.copy(actionDone = false) }
    }

    // ──────────────────────────────────────────
    // Timeline inşası — UI'da değil ViewModel'de
    // ──────────────────────────────────────────
    private fun buildTimeline(sub: FormSubmission): List<TimelineStep> {
        val steps = mutableListOf<TimelineStep>()
        // Turkish month names in the device time zone, for example "5 Mar 2024 14:30" rendered
        // with the Turkish month abbreviation.
        val dtFmt = DateTimeFormatter
            .ofPattern("d MMM yyyy HH:mm", Locale("tr", "TR"))
            .withZone(ZoneId.systemDefault())

        steps.add(
            TimelineStep(
                label    = "Form Oluşturuldu",
                detail   = dtFmt.format(sub.createdAt),
                state    = StepState.COMPLETED
            )
        )

        // A draft that was never submitted stops at two steps: created and waiting for submission.
        if (sub.submittedAt == null && sub.status == FormStatus.DRAFT) {
            steps.add(
                TimelineStep(
                    label = "Gönderim Bekleniyor",
                    state = StepState.CURRENT
                )
            )
            return steps
        }

        // A non-draft submission with no submittedAt shows updatedAt as its submission time.
        steps.add(
            TimelineStep(
                label    = "Form Gönderildi",
                detail   = sub.submittedAt?.let { dtFmt.format(it) } ?: dtFmt.format(sub.updatedAt),
                state    = StepState.COMPLETED
            )
        )

        // Any status other than these three leaves the list at the created and submitted steps.
        when (sub.status) {
            FormStatus.APPROVED -> steps.add(
                TimelineStep(
                    label    = "Onaylandı",
                    detail   = sub.approvedAt?.let { dtFmt.format(it) },
                    state    = StepState.COMPLETED
                )
            )
            FormStatus.REJECTED -> steps.add(
                TimelineStep(
                    label    = "Reddedildi",
                    detail   = buildString {
                        // approvedAt also serves as the rejection time. With a time and a note,
                        // the detail is the time, a line break, then "Sebep: note"; with only a
                        // note, it is just "Sebep: note".
                        sub.approvedAt?.let { append(dtFmt.format(it)) }
                        // The note goes on a second line only when a time was written first. With
                        // neither a time nor a note, the detail becomes null.
                        sub.rejectionNote?.let { note ->
                            if (isNotEmpty()) append("\n")
                            append("Sebep: $note")
                        }
                    }.ifBlank { null },
                    state    = StepState.FAILED
                )
            )
            // A submitted form ends with a current step waiting for approval.
            FormStatus.SUBMITTED -> steps.add(
                TimelineStep(label = "Onay Bekleniyor", state = StepState.CURRENT)
            )
            else -> {}
        }

        return steps
    }
}
