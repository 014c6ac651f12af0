/*
 * Drives one job's chat screen. It turns the local message store into UI state and keeps that
 * store fresh from three sources: a WebSocket, a backend poll every 10 seconds, and retries of
 * pending messages when the network comes back. Messages and read receipts from the socket are
 * written to the store on IO. The store's flow, cut to the display limit and joined with each
 * message's media status, is the only path that updates _state. Media downloads are
 * fire-and-forget coroutines. The socket, the poll job and the network callback are released
 * together in onCleared.
 */
package com.dalvedex.app.presentation.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.ChatWebSocketManager
import com.dalvedex.app.data.remote.WsEvent
import com.dalvedex.app.data.remote.WsOutgoingMessage
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.usecase.DownloadMediaUseCase
import com.dalvedex.app.domain.usecase.GetChatMessagesUseCase
import com.dalvedex.app.domain.usecase.RetryPendingMessagesUseCase
import com.dalvedex.app.domain.usecase.SendAudioMessageUseCase
import com.dalvedex.app.domain.usecase.SendPhotoMessageUseCase
import com.dalvedex.app.domain.usecase.SendTextMessageUseCase
import com.dalvedex.app.domain.usecase.SendVideoMessageUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one chat's state. Every collaborator is injected, and appContext is the application
 * context, so registering system callbacks does not pin an Activity.
 */
class ChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val appContext: Context,
    private val getChatMessagesUseCase: GetChatMessagesUseCase,
    private val sendTextMessageUseCase: SendTextMessageUseCase,
    private val sendPhotoMessageUseCase: SendPhotoMessageUseCase,
    private val sendAudioMessageUseCase: SendAudioMessageUseCase,
    private val sendVideoMessageUseCase: SendVideoMessageUseCase,
    private val downloadMediaUseCase: DownloadMediaUseCase,
    private val retryPendingMessagesUseCase: RetryPendingMessagesUseCase,
    private val tokenManager: TokenManager,
    private val wsManager: ChatWebSocketManager
) : ViewModel() {

    /**
     * Reads the "jobId" navigation argument. If the argument is missing, checkNotNull throws
     * IllegalStateException; if it is not a valid UUID, fromString throws
     * IllegalArgumentException. Either way the ViewModel cannot be built.
     */
    private val jobId: UUID = UUID.fromString(
        checkNotNull(savedStateHandle["jobId"]) { "jobId gerekli" }
    )

    /**
     * Stays null until setCurrentUser is called.
     */
    private val _currentUserId = MutableStateFlow<UUID?>(null)

    /**
     * Single source of UI state. The message list inside it is replaced wholesale on every
     * emission of the message flow.
     */
    private val _state = MutableStateFlow(ChatUiState())

    // Ekranda gosterilecek en fazla mesaj sayisi
    private val _displayLimit = MutableStateFlow(15)

    /**
     * Kept so that onCleared can cancel the poll loop.
     */
    private var pollingJob: Job? = null
    /**
     * Kept so that onCleared can unregister the same instance. It stays null if no callback was
     * registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Mesajin medyasini arka planda (IO) indir
     */
    private fun downloadMediaForMessage(messageId: UUID, payloadJson: String, msgType: MessageType) {
        // Runs in viewModelScope on IO and is not awaited by callers. Failures are logged by
        // exception class name only and do not reach the caller.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                downloadMediaUseCase(messageId, payloadJson, msgType)
            } catch (e: Exception) {
                Log.d("ChatVM", "Medya indirme hatası: ${e::class.simpleName}")
            }
        }
    }

    /**
     * WebSocket baglantisini kur
     */
    private fun connectWebSocket() {
        // The socket is keyed by the job id's string form, the same value used in outgoing
        // messages.
        wsManager.connect(jobId.toString())
    }

    /**
     * WebSocket'ten gelen olaylari dinle (yeni mesaj, okundu bilgisi)
     */
    private fun observeWebSocketEvents() {
        // Collects for the life of the ViewModel. Events are handled one at a time, so a slow IO
        // write delays the next event.
        viewModelScope.launch {
            wsManager.events.collect { event ->
                when (event) {
                    is WsEvent.NewMessage -> {
                        Log.d("ChatVM", "WS: yeni mesaj geldi: ${event.message.id}")
                        try {
                            withContext(Dispatchers.IO) {
                                // Saves to the store rather than to _state. The message then
                                // reaches the screen through the flow in observeMessagesWithMedia.
                                getChatMessagesUseCase.insertMessages(listOf(event.message))
                                // Medya henuz indirilmemisse download baslat
                                val mediaDownloaded = event.message.mediaDownloadStatus?.name == "DOWNLOADED"
                                val hasLocalPath = !event.message.mediaLocalPath.isNullOrBlank()
                                // Downloads unless the message is both marked DOWNLOADED and has a
                                // non-blank local path. For example, status DOWNLOADED with a
                                // blank path still triggers a download.
                                if (!mediaDownloaded || !hasLocalPath) {
                                    downloadMediaForMessage(event.message.id, event.message.payloadJson, event.message.type)
                                }
                            }
                        } catch (e: Exception) {
                            Log.d("ChatVM", "WS mesaj ekleme hatası: ${e::class.simpleName}")
                        }
                    }
                    is WsEvent.ReadReceiptUpdate -> {
                        Log.d("ChatVM", "WS: okundu: ${event.messageId}")
                        try {
                            withContext(Dispatchers.IO) {
                                // Only the store is updated. The screen picks up the change
                                // through the store's flow.
                                getChatMessagesUseCase.markAsRead(event.messageId)
                            }
                        } catch (e: Exception) {
                            Log.d("ChatVM", "WS okundu güncelleme hatası: ${e::class.simpleName}")
                        }
                    }
                    else -> { /* TypingIndicator, Connected, vb. — ignore */ }
                }
            }
        }
    }

    /**
     * WebSocket uzerinden dogrudan mesaj gonder (text mesajlar icin)
     */
    fun sendTextViaWebSocket(text: String) {
        // When the socket is not connected, the text is dropped without any error or fallback.
        if (wsManager.isConnected) {
            wsManager.sendMessage(
                WsOutgoingMessage(
                    type = "TEXT",
                    jobId = jobId.toString(),
                    content = text
                )
            )
        }
    }

    /**
     * Bekleyen (PENDING) mesajları yeniden dene (polling).
     * Hatalar sessizce yutulur.
     */
    private suspend fun retryPendingMessages() {
        try {
            val pending: List<ChatMessage> = withContext(Dispatchers.IO) {
                getChatMessagesUseCase.loadPendingMessages()
            }
            // With nothing pending, nothing is logged and no downloads are started.
            if (pending.isEmpty()) return
            Log.d("ChatVM", "${pending.size} PENDING mesaj retry ediliyor (polling)")
            for (msg in pending) {
                try {
                    withContext(Dispatchers.IO) {
                        // Only starts the download coroutine. Its own failures are caught inside
                        // downloadMediaForMessage, not by this try.
                        downloadMediaForMessage(msg.id, msg.payloadJson, msg.type)
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Ağ değişikliklerini dinle — internet geri gelince PENDING mesajları yeniden gönder.
     */
    private fun observeNetworkConnectivity() {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            // This runs on the ConnectivityManager callback thread. viewModelScope.launch moves
            // the work into the ViewModel's scope.
            override fun onAvailable(network: Network) {
                Log.d("ChatVM", "Ağ bağlantısı geri geldi — PENDING mesajlar gönderiliyor")
                viewModelScope.launch {
                    try {
                        // The use case reports failure as Result.Failure. The outer catch handles
                        // exceptions thrown regardless.
                        getChatMessagesUseCase.retryPendingMessages().let { result ->
                            when (result) {
                                is com.dalvedex.app.core.common.Result.Success -> {
                                    Log.d("ChatVM", "${result.data.size} pending mesaj retry edildi")
                                }
                                is com.dalvedex.app.core.common.Result.Failure -> {
                                    Log.d("ChatVM", "Pending retry başarısız: ${result.error.logRedactedMessage}")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("ChatVM", "Pending mesaj retry başarısız: ${e::class.simpleName}")
                    }
                }
            }
        }
        // Matches any network with internet capability. onAvailable can fire for each such
        // network, including one already up at registration.
        cm.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            callback
        )
        networkCallback = callback
    }

    /**
     * Periyodik backend mesaj polling — 10 saniyede bir yeni mesajları çeker.
     */
    private fun startMessagePolling() {
        // The delay comes first, so the first backend fetch happens 10 s after start. The loop
        // ends when the job is cancelled.
        pollingJob = viewModelScope.launch {
            while (isActive) {
                kotlinx.coroutines.delay(10_000L) // 10 saniye
                fetchMessagesFromBackend()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cleanup stops the poll, closes the socket, then unregisters the network callback. The
        // unregister step is skipped if no callback was registered.
        pollingJob?.cancel()
        wsManager.disconnect()
        networkCallback?.let {
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(it)
        }
    }

    fun setCurrentUser(userId: UUID) {
        _currentUserId.value = userId
    }

    /**
     * Reads the current snapshot only and does not observe changes.
     */
    fun canApprove(): Boolean = _state.value.canApprove

    /**
     * Returns whatever tokenManager holds and may be null.
     */
    fun getAuthToken(): String? = tokenManager.getAccessToken()

    private fun observeMessagesWithMedia() {
        viewModelScope.launch {
            // Changing _displayLimit restarts the store stream with the new limit. takeLast keeps
            // the list's last entries: 40 messages with a limit of 15 keep entries 25 to 39.
            val messagesWithMediaFlow = _displayLimit.flatMapLatest { limit ->
                getChatMessagesUseCase.getMessages(jobId)
                    .distinctUntilChanged { old, new ->
                        old == new
                    }
                    .map { messages -> messages.takeLast(limit) }
            }.flatMapLatest { messages ->
                if (messages.isEmpty()) {
                    flowOf(emptyList())
                } else {
                    val messageFlows = messages.map { message ->
                        if (message.type != MessageType.TEXT) {
                            // Only non-TEXT messages watch their media status. The local path
                            // passed to the mapper follows download progress.
                            getChatMessagesUseCase.observeMediaStatus(message.id)
                                .distinctUntilChanged()
                                .map { mediaStatus ->
                                    MessageViewMapper.mapWithMediaStatus(message, mediaStatus?.localPath)
                                }
                        } else {
                            flowOf(MessageViewMapper.mapWithMediaStatus(message, null))
                        }
                    }
                    // combine emits only after every message flow has emitted at least once, and
                    // it keeps the list order. Each new list cancels the previous per-message
                    // observers through flatMapLatest.
                    combine(messageFlows) { it.toList() }
                }
            }

            messagesWithMediaFlow
                .collect { messages ->
                    val oldCount = _state.value.messages.size
                    val newCount = messages.size
                    _state.value = _state.value.copy(messages = messages)
                    // This runs only when the list grew. If the message whose actions are open is
                    // still shown but is no longer last (a newer message arrived after it), that
                    // owner is collapsed.
                    if (newCount > oldCount) {
                        val owner = _state.value.messageActionsOwner
                        val lastId = messages.lastOrNull()?.id
                        if (owner != null && messages.any { it.id == owner } && lastId != owner) {
                            MessageActionStateController.onMessageSentCollapseOwner(_state)
                        }
                    }
                }
        }
    }

}
