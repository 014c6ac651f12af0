package com.dalvedex.app.presentation.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.ChatWebSocketManager
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IMediaRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.domain.service.ActionLogger
import com.dalvedex.app.domain.usecase.chat.ApproveMessageUseCase
import com.dalvedex.app.domain.usecase.chat.GetMessagesUseCase
import com.dalvedex.app.domain.usecase.chat.SendProgressMessageUseCase
import com.dalvedex.app.domain.usecase.chat.SendTextMessageUseCase
import com.dalvedex.app.domain.usecase.checkin.CheckInUseCase
import com.dalvedex.app.domain.usecase.media.SendMediaMessageUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Chat ekranını yöneten ViewModel.
 */
@HiltViewModel
class ChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getMessagesUseCase: GetMessagesUseCase,
    private val sendTextUseCase: SendTextMessageUseCase,
    private val sendProgressUseCase: SendProgressMessageUseCase,
    private val approveUseCase: ApproveMessageUseCase,
    private val checkInUseCase: CheckInUseCase,
    private val sendMediaUseCase: SendMediaMessageUseCase,
    private val jobRepo: IJobRepository,
    private val chatRepo: IChatRepository,
    private val userRepo: IUserRepository,
    private val orgRepo: IOrganizationRepository,
    private val mediaRepo: IMediaRepository,
    private val wsManager: ChatWebSocketManager,
    private val tokenManager: TokenManager,
    private val chatApiService: ChatApiService,
    private val jobApiService: JobApiService,
    private val actionLogger: ActionLogger,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var pollingJob: Job? = null

    // Nav destination argüman adı "jobId" — değer UUID string olarak geldiği için
    // burada bir kereliğine UUID'ye çeviriyoruz; geçersizse erken ve anlamlı patlasın.
    private val jobId: UUID = UUID.fromString(
        savedStateHandle.get<String>("jobId")
            ?: error("jobId navigation arg eksik")
    )
    /**
     * Unlike jobId, a missing or unparsable stored user id does not throw here. It falls back to
     * UUID(0L, 0L).
     */
    private val _currentUserId = MutableStateFlow(
        tokenManager.getUserId()?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            ?: UUID(0L, 0L)
    )

    // Son bildirilen konum (enlem, boylam).
    private val _pendingLocation = MutableStateFlow<Pair<Double, Double>?>(null)

    /**
     * Only the latest fix is kept; each call overwrites the previous pair.
     */
    fun setLocation(lat: Double, lng: Double) { _pendingLocation.value = lat to lng }

    // ChatViewModel — TextPayload / ProgressPayload decode için lokal JSON yapılandırması
    private val json = Json { ignoreUnknownKeys = true }

    private val _state = MutableStateFlow(ChatUiState())
    val uiState: StateFlow<ChatUiState> = _state.asStateFlow()

    // ── Pagination ────────────────────────────────────────────────────────
    // Ekranda gösterilen maksimum mesaj sayısı.
    private val _displayLimit = MutableStateFlow(INITIAL_MESSAGE_LIMIT)

    // Arka uçta daha eski mesaj var mı?
    private var _backendHasMore = true

    // Şu an arka uçta kaçıncı sayfadayız
    private var _currentBackendPage = 0

    // ── Arama ─────────────────────────────────────────────────────────────
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Each change re-runs the filter over all messages in filteredMessages.
     */
    fun onSearchQueryChange(query: String) { _searchQuery.value = query }

    // Arama aktifse mesajlardan filtrele; değilse mesajları olduğu gibi göster.
    // Filtre hem metin/progress/sistem içeriğini hem gönderen adını kapsar.
    val filteredMessages: StateFlow<List<ChatMessageWithMedia>> =
        combine(_state, _searchQuery) { state, query ->
            if (query.isBlank()) {
                // A blank query, including whitespace only, returns every message unfiltered.
                state.messages
            } else {
                // The query is lowercased once, outside the filter. Kotlin's lowercase() ignores
                // the device locale, so the query and the content are folded the same way.
                val q = query.lowercase()
                state.messages.filter { item ->
                    // Gönderen ismi eşleşmesi
                    item.message.senderName.lowercase().contains(q) ||
                    // İçerik eşleşmesi
                    when (item.message.type) {
                        MessageType.TEXT -> {
                            // If the TEXT payload cannot be decoded, the raw payload string is
                            // searched instead, JSON keys included.
                            runCatching {
                                json.decodeFromString<TextPayload>(item.message.payloadJson)
                                    .text.lowercase().contains(q)
                            }.getOrElse { item.message.payloadJson.lowercase().contains(q) }
                        }
                        MessageType.PROGRESS -> {
                            // An undecodable PROGRESS payload never matches, unlike TEXT. A null
                            // comment counts as no match through the == true check.
                            runCatching {
                                val p = json.decodeFromString<ProgressPayload>(item.message.payloadJson)
                                p.value.toString().contains(q) ||
                                p.comment?.lowercase()?.contains(q) == true ||
                                p.unit.lowercase().contains(q)
                            }.getOrDefault(false)
                        }
                        // SYSTEM messages are matched against the raw payload JSON, so key names
                        // and quotes can match as well.
                        MessageType.SYSTEM -> item.message.payloadJson.lowercase().contains(q)
                        else -> false
                    }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * These calls use properties declared above, so the init block has to stay below them. A
     * property declared after it would still be uninitialized while these calls run.
     */
    init {
        observeMessagesWithMedia()
        observeJob()
        observeCurrentUser()
        observeOrg()
        clearUnread()
        connectWebSocket()
        observeWebSocketEvents()
        fetchMessagesFromBackend()
        // retryPendingMessages runs in its own coroutine so the calls after it do not wait for it.
        viewModelScope.launch {
            retryPendingMessages()
        }
        startMessagePolling()
        observeNetworkConnectivity()
    }

    private companion object {
        /**
         * The first screen shows at most 15 messages.
         */
        const val INITIAL_MESSAGE_LIMIT = 15
        const val PAGE_SIZE = 15
        /**
         * Polling runs every 10 seconds.
         */
        const val POLLING_INTERVAL_MS = 10_000L
    }
}
