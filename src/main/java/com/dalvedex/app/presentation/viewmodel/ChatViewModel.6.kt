package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.usecase.chat.SendTextMessageUseCase
import com.dalvedex.app.domain.usecase.media.DocumentInput
import com.dalvedex.app.domain.usecase.media.PhotoInput
import com.dalvedex.app.domain.usecase.media.SendMediaMessageUseCase
import com.dalvedex.app.domain.usecase.media.VoiceInput
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatViewModel(
    private val sendTextUseCase: SendTextMessageUseCase,
    private val sendMediaUseCase: SendMediaMessageUseCase,
    private val chatRepo: IChatRepository,
    private val jobId: UUID,
    private val _currentUserId: MutableStateFlow<UUID?>
) : ViewModel() {

    private companion object

    fun sendText(text: String) {
        // Empty or whitespace-only text is dropped before any message id is created.
        if (text.isBlank()) return
        viewModelScope.launch {
            // The sender id is read once here and may be null when no user is set.
            val messageId = sendTextUseCase(jobId, _currentUserId.value, text)
            sendTextViaWebSocket(text)
            try {
                // Persisting runs only after the WebSocket send, and only this step is caught
                // here. If it throws, the id returned by the use case is marked FAILED so the
                // message can be retried.
                withContext(Dispatchers.IO) { persistSentText(text, messageId) }
            } catch (e: Exception) {
                Log.e("ChatVM", "Mesaj gonderme exception: ${e.message}")
                chatRepo.updateDeliveryState(messageId, DeliveryState.FAILED)
            }
        }
    }

    fun retryMessage(messageId: UUID) {
        viewModelScope.launch {
            // An id with no stored message ends the retry quietly, with no state change.
            val msg = chatRepo.getById(messageId) ?: return@launch
            // Reset to PENDING before retrying so the message leaves FAILED while the retry runs.
            // Any exception sets it back to FAILED.
            chatRepo.updateDeliveryState(messageId, DeliveryState.PENDING)
            try {
                withContext(Dispatchers.IO) { retryInBackground(msg, messageId) }
            } catch (e: Exception) {
                chatRepo.updateDeliveryState(messageId, DeliveryState.FAILED)
            }
        }
    }

    fun sendPhotos(photos: List<PhotoInput>) {
        viewModelScope.launch {
            sendMediaUseCase.sendPhotos(jobId, _currentUserId.value, photos)
        }
    }

    fun sendVoice(localPath: String, durationMs: Long) {
        viewModelScope.launch {
            // Failures show up only as an error event. No delivery state is changed here.
            runCatching {
                sendMediaUseCase.sendVoice(
                    jobId = jobId,
                    senderId = _currentUserId.value,
                    voice = VoiceInput(
                        localPath = localPath,
                        durationMs = durationMs
                    )
                )
            }.onFailure {
                emitEvent(ChatEvent.Error("Ses gönderilemedi"))
            }
        }
    }

    fun sendDocument(localPath: String, mimeType: String, fileName: String, fileSize: Long) {
        viewModelScope.launch {
            runCatching {
                sendMediaUseCase.sendDocument(
                    jobId = jobId,
                    senderId = _currentUserId.value,
                    document = DocumentInput(
                        localPath = localPath,
                        mimeType = mimeType,
                        fileName = fileName,
                        fileSize = fileSize
                    )
                )
            }.onFailure {
                emitEvent(ChatEvent.Error("Dosya gönderilemedi"))
            }
        }
    }

}
