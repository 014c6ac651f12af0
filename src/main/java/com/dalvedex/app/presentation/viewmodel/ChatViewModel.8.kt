package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.usecase.chat.ApproveMessageUseCase
import com.dalvedex.app.domain.usecase.chat.ApproveResult
import com.dalvedex.app.domain.usecase.checkin.CheckInResult
import com.dalvedex.app.domain.usecase.checkin.CheckInUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class ChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val jobRepo: IJobRepository,
    private val approveUseCase: ApproveMessageUseCase,
    private val checkInUseCase: CheckInUseCase,
    private val backendClient: com.dalvedex.app.data.remote.BackendClient
) : ViewModel() {

    /**
     * Construction fails if the "jobId" argument is missing (checkNotNull) or is not a valid UUID
     * string (UUID.fromString).
     */
    private val jobId: UUID = UUID.fromString(checkNotNull(savedStateHandle.get<String>("jobId")))

    private val _currentUserId = MutableStateFlow(UUID(0L, 0L))

    // Last known (lat, lng) used for check-in; null until a location has been received.
    private val _pendingLocation = MutableStateFlow<Pair<Double, Double>?>(null)

    private val _state = MutableStateFlow(ChatUiState())

    private companion object

    fun blockJob() {
        viewModelScope.launch {
            runCatching {
                // A missing user or job ends the block silently, with no event. Only an exception
                // reaches the generic error.
                val currentUser = _state.value.currentUser ?: return@runCatching
                if (currentUser.role != UserRole.OWNER) {
                    emitEvent(ChatEvent.Error("Sadece firma sahibi bloke edebilir."))
                    return@runCatching
                }
                val job = _state.value.job ?: return@runCatching
                // The local save comes first. If it throws, the backend is never called and
                // onFailure emits the error.
                jobRepo.save(job.copy(status = JobStatus.BLOCKED))
                // The local save is authoritative; a failed backend sync is only logged.
                try {
                    withContext(Dispatchers.IO) {
                        backendClient.updateJobStatus(job.id, JobStatus.BLOCKED)
                    }
                } catch (e: Exception) {
                    Log.w("ChatVM", "İş bloklama backend sync basarisiz: ${job.id}", e)
                }
                // Emitted even when the backend sync above failed.
                emitEvent(ChatEvent.JobUpdated)
            }.onFailure {
                emitEvent(ChatEvent.Error("İş bloklanamadı."))
            }
        }
    }

    fun deleteJob() {
        viewModelScope.launch {
            runCatching {
                val currentUser = _state.value.currentUser ?: return@runCatching
                if (currentUser.role != UserRole.OWNER) {
                    emitEvent(ChatEvent.Error("Sadece firma sahibi silebilir."))
                    return@runCatching
                }
                val job = _state.value.job ?: return@runCatching
                // Same order as blockJob: a failed local save skips the backend call and ends in
                // the error event.
                jobRepo.save(job.copy(status = JobStatus.DELETED))
                // The local save is authoritative; a failed backend sync is only logged.
                try {
                    withContext(Dispatchers.IO) {
                        backendClient.updateJobStatus(job.id, JobStatus.DELETED)
                    }
                } catch (e: Exception) {
                    Log.w("ChatVM", "İş silme backend sync basarisiz: ${job.id}", e)
                }
                emitEvent(ChatEvent.JobUpdated)
            }.onFailure {
                emitEvent(ChatEvent.Error("İş silinemedi."))
            }
        }
    }

    fun approve(forMessageId: UUID, decision: ApprovalDecision, note: String? = null) {
        viewModelScope.launch {
            // Only these two results produce an event. Any other result finishes silently.
            when (approveUseCase(_currentUserId.value, forMessageId, decision, note)) {
                ApproveResult.Unauthorized     -> emitEvent(ChatEvent.Error("Bu işlem için yetkiniz yok."))
                ApproveResult.MessageNotFound  -> emitEvent(ChatEvent.Error("Mesaj bulunamadı."))
                else -> Unit
            }
        }
    }

    fun checkIn(overrideOutOfRange: Boolean = false) {
        viewModelScope.launch {
            // Without a received location the use case is never called.
            val (lat, lng) = _pendingLocation.value ?: run {
                emitEvent(ChatEvent.Error("Konum alınamadı. GPS'inizi açık tutun ve tekrar deneyin."))
                return@launch
            }
            // The override flag is passed through unchanged. An out-of-range result forwards its
            // distance and radiusMeters in the event.
            when (val result = checkInUseCase(jobId, _currentUserId.value, lat, lng, overrideOutOfRange)) {
                CheckInResult.Success         -> emitEvent(ChatEvent.CheckInSuccess)
                CheckInResult.AlreadyCheckedIn -> emitEvent(ChatEvent.AlreadyCheckedIn)
                is CheckInResult.OutOfRange   -> emitEvent(ChatEvent.OutOfRange(result.distance, result.radiusMeters))
                else -> Unit
            }
        }
    }
}
