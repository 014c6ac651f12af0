package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ChatViewModel(
    private val chatRepo: IChatRepository,
    private val userRepo: IUserRepository,
    private val chatApi: ChatApiService,
    private val jobId: UUID,
) : ViewModel() {

    // ── State ──────────────────────────────────────────────────────────
    private val _state = MutableStateFlow(ChatUiState())

    // Ekranda gösterilen mesaj sayısı sınırı
    private val _displayLimit = MutableStateFlow(15)

    // ── Backend pagination metadata ──────────────────────────────────
    private var _currentBackendPage = 0
    private var _backendHasMore = true   // false = backend'de daha eski yok

    /**
     * Daha eski mesajları yükler: görüntüleme sınırını artırır, backend'de daha eski
     * sayfa varsa onu çekip yeni mesajları depoya yazar.
     */
    fun loadMoreMessages() {
        // The isLoadingMore check keeps overlapping taps from starting a second load while one is
        // still running.
        if (_state.value.isLoadingMore || !_state.value.hasMoreMessages) return
        _state.update { it.copy(isLoadingMore = true) }
        viewModelScope.launch {
            try {
                // The display limit grows by 15 even when no backend page is fetched or the fetch
                // fails, so already stored older messages can still be revealed.
                _displayLimit.value = _displayLimit.value + 15
                if (_backendHasMore) {
                    // The page index is raised before the request, so page 0 counts as already
                    // loaded and the first call asks for page 1.
                    _currentBackendPage++
                    val result = withContext(Dispatchers.IO) {
                        chatApi.fetchMessages(jobId.toString(), _currentBackendPage, 15)
                    }
                    if (result is ApiResult.Success) {
                        val page = result.data
                        // Pages are zero-based. For example, with totalPages = 3, page number 2
                        // gives 2 < 2, which is false, so no older page remains.
                        _backendHasMore = page.number < page.totalPages - 1
                        for (dto in page.content) {
                            // Messages whose id is not a valid UUID are dropped.
                            val mid = runCatching { UUID.fromString(dto.id) }.getOrNull() ?: continue
                            // Messages already in the repository are skipped, so overlapping pages
                            // do not create duplicates.
                            if (chatRepo.getById(mid) != null) continue // zaten var, atla
                            val msgType = if (dto.messageType == "MEDIA") {
                                val payload = dto.payloadJson ?: ""
                                when {
                                    // The voice keys are checked first, so a payload carrying both
                                    // durationMs and fileName counts as VOICE.
                                    payload.contains("\"durationMs\"") || payload.contains("\"waveform\"") ->
                                        com.dalvedex.app.domain.model.enums.MessageType.VOICE
                                    payload.contains("\"fileName\"") ->
                                        com.dalvedex.app.domain.model.enums.MessageType.DOCUMENT
                                    // Ses ya da dosya bilgisi olmayan MEDIA mesajı PHOTO sayılır
                                    else -> com.dalvedex.app.domain.model.enums.MessageType.PHOTO
                                }
                            } else {
                                // An unknown messageType name falls back to TEXT instead of
                                // failing the whole page.
                                runCatching {
                                    com.dalvedex.app.domain.model.enums.MessageType.valueOf(dto.messageType)
                                }.getOrDefault(com.dalvedex.app.domain.model.enums.MessageType.TEXT)
                            }
                            val senderUuid = dto.senderUserId?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                            // Repo'dan displayName al
                            val senderName = senderUuid?.let {
                                // A failed or missing user lookup leaves the sender name empty.
                                try { userRepo.getById(it)?.displayName ?: "" } catch (_: Exception) { "" }
                            } ?: ""
                            val subtype = dto.subtype?.let { runCatching { MessageSubtype.valueOf(it) }.getOrNull() }
                            // Backend messages are stored as SENT. A missing jobId falls back to
                            // this chat's job, and a missing createdAt falls back to the current
                            // time.
                            val message = ChatMessage(
                                id = mid,
                                jobId = runCatching { UUID.fromString(dto.jobId) }.getOrNull() ?: jobId,
                                messageType = msgType,
                                subtype = subtype,
                                senderUserId = senderUuid,
                                senderName = senderName,
                                receivedAt = dto.createdAt?.let { runCatching { java.time.Instant.parse(it) }.getOrNull() } ?: java.time.Instant.now(),
                                payloadJson = dto.payloadJson ?: "{}",
                                deliveryState = com.dalvedex.app.domain.model.enums.DeliveryState.SENT,
                            )
                            chatRepo.save(message)
                            if (msgType == com.dalvedex.app.domain.model.enums.MessageType.PHOTO || msgType == com.dalvedex.app.domain.model.enums.MessageType.VOICE || msgType == com.dalvedex.app.domain.model.enums.MessageType.DOCUMENT || msgType == com.dalvedex.app.domain.model.enums.MessageType.PROGRESS) {
                                downloadMediaForMessage(mid, dto.payloadJson ?: "{}", msgType)
                            }
                        }
                        Log.d("ChatVM", "Sayfa $_currentBackendPage yuklendi: ${page.content.size} mesaj, hasMore=$_backendHasMore")
                    }
                }
            } catch (e: Exception) {
                Log.w("ChatVM", "loadMore hatasi: ${e.message}")
            } finally {
                // Runs on success, failure and cancellation, so the loading flag is always
                // cleared.
                _state.update { it.copy(isLoadingMore = false) }
            }
        }
    }

    private companion object
}
