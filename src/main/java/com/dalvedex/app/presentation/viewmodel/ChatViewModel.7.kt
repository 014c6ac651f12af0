package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.sync.JobSyncService
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IAuthRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IMediaRepository
import com.dalvedex.app.domain.repository.IMessageRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.domain.usecase.chat.DeleteMessageUseCase
import com.dalvedex.app.domain.usecase.chat.SendMessageUseCase
import com.dalvedex.app.domain.usecase.chat.SendProgressMessageUseCase
import com.dalvedex.app.domain.usecase.media.PhotoInput
import com.dalvedex.app.domain.usecase.media.SendMediaMessageUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val sendMessageUseCase: SendMessageUseCase,
    private val sendMediaUseCase: SendMediaMessageUseCase,
    private val sendProgressUseCase: SendProgressMessageUseCase,
    private val deleteMessageUseCase: DeleteMessageUseCase,
    private val messageRepo: IMessageRepository,
    private val jobRepo: IJobRepository,
    private val mediaRepo: IMediaRepository,
    private val authRepo: IAuthRepository,
    private val userRepo: IUserRepository,
    savedStateHandle: SavedStateHandle,
    private val jobSyncService: JobSyncService
) : ViewModel() {

    private companion object

    private val _state         = MutableStateFlow(ChatUiState())
    /**
     * The buffered channel lets events be sent while no collector is active, until the buffer
     * fills.
     */
    private val _events        = Channel<ChatEvent>(Channel.BUFFERED)

    /**
     * Mevcut login kullanıcının local UUID'si.
     */
    private val _currentUserId = MutableStateFlow(
        runBlocking { authRepo.getCurrentUserId().first() } ?: UUID.randomUUID()
    )

    /**
     * Construction fails if the saved state has no "jobId" (IllegalStateException) or holds a
     * string that is not a UUID (IllegalArgumentException).
     */
    private val jobId: UUID = UUID.fromString(
        savedStateHandle.get<String>("jobId") ?: error("jobId yok")
    )

    init {
        observeJob()
        observeMessages()
        observeCurrentUser()
    }

    // ── Gönder ────────────────────────────────────────────────────────────

    fun sendProgress(
        value: Double, unit: String, comment: String?,
        mediaIds: List<UUID>, fieldId: String
    ) {
        viewModelScope.launch {
            try {
                sendProgressUseCase(jobId, _currentUserId.value, value, unit, comment, mediaIds, fieldId)
            } catch (e: Throwable) {
                emitEvent(ChatEvent.Error("İlerleme gönderilemedi: ${e.message}"))
            }
        }
    }

    /**
     * Önce ilerleme mesajı gönderilir; fotoğraflar dönen mesaj kimliğine bağlanır.
     */
    fun sendProgressWithPhotos(
        value: Double, unit: String, comment: String?,
        photos: List<PhotoInput>, fieldId: String = "f1"
    ) {
        viewModelScope.launch {
            try {
                // Önce ilerleme mesajı gönderilir, mesaj kimliği döner
                val progressMsgId = sendProgressUseCase(
                    jobId, _currentUserId.value, value, unit, comment,
                    emptyList(), fieldId,
                    hasMedia = photos.isNotEmpty()
                )
                // Fotoğrafları aynı message_id ile bağla
                if (photos.isNotEmpty() && progressMsgId != null) {
                    // Photos are attached only when the progress message returned an id. A null id
                    // drops the photos without emitting any error.
                    sendMediaUseCase.attachPhotosToMessage(
                        progressMsgId, jobId, _currentUserId.value, photos
                    )
                }
            } catch (e: Throwable) {
                // This runs whether the progress message or the photo attach failed. If only the
                // attach failed, the progress message stays sent without its photos.
                emitEvent(ChatEvent.Error("İlerleme/fotoğraf gönderilemedi"))
            }
        }
    }

    /** İş durumu güncelle (sadece OWNER/MANAGER). */
    fun updateJobStatus(newStatus: JobStatus) {
        viewModelScope.launch {
            try {
                // Yetki kontrolü
                val user = _state.value.currentUser ?: return@launch
                if (user.role != UserRole.OWNER && user.role != UserRole.MANAGER) {
                    emitEvent(ChatEvent.Error("Bu işlem için yetkiniz yok."))
                    return@launch
                }
                val job = _state.value.job
                // If the job is not loaded, nothing is saved and no event is emitted.
                if (job != null) {
                    val updated = job.copy(status = newStatus)
                    // The local save comes before the backend sync. A failed sync therefore leaves
                    // the new status saved locally.
                    jobRepo.save(updated)
                    // Backend senkronizasyonu IO dispatcher'da; hata yerel kaydı geri almaz.
                    try {
                        withContext(Dispatchers.IO) {
                            // The job passed here still holds the previous status; the new status
                            // is passed separately.
                            jobSyncService.syncJobStatus(job, newStatus)
                        }
                    } catch (e: Exception) {
                        Log.w("ChatVM", "İş durumu backend sync basarisiz (offline-first): ${job.id}", e)
                    }
                    // This is emitted even when the backend sync failed, because only the local
                    // save is required.
                    emitEvent(ChatEvent.JobUpdated)
                }
            } catch (e: Throwable) {
                emitEvent(ChatEvent.Error("İş güncellenemedi."))
            }
        }
    }
}
