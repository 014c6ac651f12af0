/*
 * Backs a leave-request detail screen: it reads the request id from saved navigation state, loads
 * the request and its reviewer's name from the repositories, and publishes them with a status
 * timeline through one StateFlow. Approve and reject write to the local repository first, then
 * notify the server while ignoring any exception, then re-read the record and reviewer to refresh
 * the state and set isActionDone. buildTimeline turns the status into ordered steps, and its
 * reviewer name defaults to whatever the state already holds.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.LeaveApiService
import com.dalvedex.app.domain.model.LeaveRequest
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.repository.ILeaveRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.presentation.ui.common.StepState
import com.dalvedex.app.presentation.ui.common.TimelineStep
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * İzin Talebi Detay ViewModel'i
 */
@HiltViewModel
class LeaveDetailViewModel @Inject constructor(
    private val leaveRepo: ILeaveRepository,
    private val userRepo: IUserRepository,
    private val leaveApiService: LeaveApiService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // Geçersiz UUID formatında null kalır
    private val leaveId: UUID? = try {
        // A missing argument gives null without an exception, while a malformed string makes
        // UUID.fromString throw and is caught below, so both cases leave leaveId null.
        savedStateHandle.get<String>("leaveId")?.let { UUID.fromString(it) }
    } catch (e: IllegalArgumentException) {
        Log.e("LeaveDetailVM", "Gecersiz leaveId formati", e)
        null
    }

    /**
     * Immutable snapshot that is changed only through copy inside update, so each change keeps the
     * fields it does not touch.
     */
    data class LeaveDetailUiState(
        val leave: LeaveRequest? = null,
        val reviewerName: String? = null,
        val isActionDone: Boolean = false,
        val timeline: List<TimelineStep> = emptyList(),
        val errorMessage: String? = null
    )

    private val _uiState = MutableStateFlow(LeaveDetailUiState())
    val uiState: StateFlow<LeaveDetailUiState> = _uiState.asStateFlow()

    init {
        if (leaveId == null) {
            Log.e("LeaveDetailVM", "leaveId argument eksik veya gecersiz")
            // Without an id no load is started, so this error is the only content the state ever
            // gets.
            _uiState.update { it.copy(errorMessage = "Izin talebi bilgisi bulunamadi") }
        } else {
            loadLeave()
        }
    }

    private fun loadLeave() {
        val id = leaveId ?: return
        viewModelScope.launch {
            // If the repository finds nothing, the coroutine stops quietly: leave stays null and
            // no error message is set.
            val leave = leaveRepo.getById(id) ?: return@launch
            _uiState.update { it.copy(leave = leave) }
            // The reviewer name is stored before the timeline is built so that buildTimeline's
            // default parameter picks it up; swapping these steps would drop the "İnceleyen" line
            // for approved requests.
            leave.reviewedByUserId?.let { reviewerId ->
                val reviewer = userRepo.getById(reviewerId)
                _uiState.update { state -> state.copy(reviewerName = reviewer?.displayName) }
            }
            _uiState.update { it.copy(timeline = buildTimeline(leave)) }
        }
    }

    fun approve(reviewerId: UUID, note: String?) {
        val id = leaveId ?: return
        viewModelScope.launch {
            // The local change is made first and is not undone if the server call below fails.
            leaveRepo.approve(id, reviewerId, note)

            // Sunucuya bildir
            try {
                leaveApiService.approve(id.toString())
            } catch (e: Exception) {
                // Sunucu hatası yok sayılır, yerel işlem korunur
            }

            // Re-reading shows the status and note as actually stored, and updated may be null,
            // which empties the timeline.
            val updated = leaveRepo.getById(id)
            val reviewer = userRepo.getById(reviewerId)
            _uiState.update {
                // The reviewer name is passed explicitly because _uiState.value still holds the
                // old state inside this lambda, so the default parameter would miss it.
                it.copy(
                    leave = updated,
                    reviewerName = reviewer?.displayName,
                    isActionDone = true,
                    timeline = if (updated != null) buildTimeline(updated, reviewer?.displayName) else emptyList()
                )
            }
        }
    }

    fun reject(reviewerId: UUID, note: String) {
        val id = leaveId ?: return
        viewModelScope.launch {
            leaveRepo.reject(id, reviewerId, note)

            // Sunucuya bildir
            try {
                leaveApiService.reject(id.toString(), note)
            } catch (e: Exception) {
                // Sunucu hatası yok sayılır, yerel işlem korunur
            }

            val updated = leaveRepo.getById(id)
            val reviewer = userRepo.getById(reviewerId)
            // The default reviewer name is used here, which is harmless because the REJECTED
            // branch never reads it.
            _uiState.update {
                it.copy(
                    leave = updated,
                    reviewerName = reviewer?.displayName,
                    isActionDone = true,
                    timeline = if (updated != null) buildTimeline(updated) else emptyList()
                )
            }
        }
    }

    private fun buildTimeline(
        leave: LeaveRequest,
        reviewerName: String? = _uiState.value.reviewerName
    ): List<TimelineStep> {
        val steps = mutableListOf<TimelineStep>()
        // Month names come from the Turkish locale, and times are shown in the device's current
        // zone.
        val fmt = DateTimeFormatter.ofPattern("d MMM yyyy HH:mm", Locale("tr", "TR"))
            .withZone(ZoneId.systemDefault())
        steps += TimelineStep("Talep Edildi", fmt.format(leave.createdAt), StepState.COMPLETED)

        when (leave.status) {
            LeaveStatus.PENDING -> {
                steps += TimelineStep("Onay Bekleniyor", null, StepState.CURRENT)
                steps += TimelineStep("Kullanıldı", null, StepState.WAITING)
            }
            LeaveStatus.APPROVED -> {
                val sub = reviewerName?.let { "İnceleyen: $it" }
                steps += TimelineStep("Onaylandı", sub, StepState.COMPLETED)
                // isBefore is strict: an end date of yesterday gives COMPLETED, while an end date
                // of today or later gives CURRENT.
                val usedState = if (leave.endDate.isBefore(LocalDate.now())) StepState.COMPLETED else StepState.CURRENT
                steps += TimelineStep("Kullanıldı", null, usedState)
            }
            LeaveStatus.REJECTED -> {
                // Rejected and cancelled timelines stop here with no usage step, and the rejection
                // note becomes the subtitle.
                steps += TimelineStep("Reddedildi", leave.reviewNote, StepState.FAILED)
            }
            LeaveStatus.CANCELLED -> {
                steps += TimelineStep("İptal Edildi", null, StepState.FAILED)
            }
            else -> {}
        }
        return steps
    }
}
