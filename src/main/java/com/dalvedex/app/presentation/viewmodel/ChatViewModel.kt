/*
 * Keeps a single job's chat in sync between local repositories and a backend, and exposes the
 * screen's state as one ChatUiState flow plus a search-filtered message list. The init block
 * starts several parallel streams: stored messages, the job, the current user and the organization
 * all write into _state. Each new message list recomputes the profit/loss summary and today's
 * check-in flag. Messages arrive through a first fetch, a 10-second polling loop, a WebSocket, and
 * a retry of pending messages whenever a network becomes available. User actions go through use
 * cases or repositories, and their outcome is written into a single event slot in the state, which
 * the UI clears with clearEvent. Helper classes such as RecentMessagesTransform and
 * WebSocketEventCollector are built with this instance, which is why several members are internal.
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
import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.ChatWebSocketManager
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.WsOutgoingMessage
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.Media
import com.dalvedex.app.domain.model.ProfitLossSummary
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.MediaType
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IMediaRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.domain.service.ActionLogger
import com.dalvedex.app.domain.usecase.chat.ApproveMessageUseCase
import com.dalvedex.app.domain.usecase.chat.ApproveResult
import com.dalvedex.app.domain.usecase.chat.GetMessagesUseCase
import com.dalvedex.app.domain.usecase.chat.SendProgressMessageUseCase
import com.dalvedex.app.domain.usecase.chat.SendTextMessageUseCase
import com.dalvedex.app.domain.usecase.checkin.CheckInResult
import com.dalvedex.app.domain.usecase.checkin.CheckInUseCase
import com.dalvedex.app.domain.usecase.media.DocumentInput
import com.dalvedex.app.domain.usecase.media.PhotoInput
import com.dalvedex.app.domain.usecase.media.SendMediaMessageUseCase
import com.dalvedex.app.domain.usecase.media.VoiceInput
import com.dalvedex.app.util.ExcelReportGenerator
import com.dalvedex.app.util.PdfReportGenerator
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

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
    internal val chatRepo: IChatRepository,
    internal val userRepo: IUserRepository,
    private val orgRepo: IOrganizationRepository,
    internal val mediaRepo: IMediaRepository,
    private val wsManager: ChatWebSocketManager,
    internal val tokenManager: TokenManager,
    internal val chatApiService: ChatApiService,
    internal val jobApiService: JobApiService,
    internal val actionLogger: ActionLogger,
    @ApplicationContext internal val appContext: Context
) : ViewModel() {

    /**
     * Kept so onCleared can unregister the same callback object that observeNetworkConnectivity
     * registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Held so onCleared can stop the polling loop explicitly; the loop also ends when
     * viewModelScope is cancelled.
     */
    private var pollingJob: Job? = null

    // Nav destination argüman adı "jobId" — değer UUID string olarak geldiği için
    // burada bir kereliğine UUID'ye çeviriyoruz; geçersizse erken ve anlamlı patlasın.
    internal val jobId: UUID = UUID.fromString(
        savedStateHandle.get<String>("jobId")
            ?: error("jobId navigation arg eksik")
    )
    /**
     * Parsed from the stored token. When there is no id or it is not a UUID, the value is UUID(0,
     * 0) until setCurrentUser replaces it. Send, approve, check-in and delete calls read the
     * current value at the moment they run.
     */
    internal val _currentUserId = MutableStateFlow(
        tokenManager.getUserId()?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            ?: UUID(0L, 0L)
    )

    // Son bildirilen konum (enlem, boylam).
    private val _pendingLocation = MutableStateFlow<Pair<Double, Double>?>(null)

    /**
     * checkIn reads only the latest pair stored here. Until this is called, checkIn emits a
     * location error instead of checking in.
     */
    fun setLocation(lat: Double, lng: Double) { _pendingLocation.value = lat to lng }

    // ChatViewModel — TextPayload / ProgressPayload decode için lokal JSON yapılandırması
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Every coroutine in this class writes through update { copy } on this flow, so parallel
     * writers only change their own fields.
     */
    internal val _state = MutableStateFlow(ChatUiState())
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
     * Feeds filteredMessages, which is shared with WhileSubscribed(5_000). It stops recomputing 5
     * s after its last collector leaves and starts as an empty list.
     */
    fun onSearchQueryChange(query: String) { _searchQuery.value = query }

    // Arama aktifse mesajlardan filtrele; değilse mesajları olduğu gibi göster.
    // Filtre hem metin/progress/sistem içeriğini hem gönderen adını kapsar.
    val filteredMessages: StateFlow<List<ChatMessageWithMedia>> =
        combine(_state, _searchQuery) { state, query ->
            if (query.isBlank()) {
                // A whitespace-only query also counts as blank, so the full message list is
                // returned.
                state.messages
            } else {
                // Lowercased once, and each candidate is lowercased too, so matching ignores case
                // under String.lowercase()'s invariant rules.
                val q = query.lowercase()
                state.messages.filter { item ->
                    // Gönderen ismi eşleşmesi
                    item.message.senderName.lowercase().contains(q) ||
                    // İçerik eşleşmesi
                    when (item.message.type) {
                        // If TextPayload cannot be decoded, the raw JSON is searched instead, so a
                        // key name inside the payload can also match.
                        MessageType.TEXT -> {
                            runCatching {
                                json.decodeFromString<TextPayload>(item.message.payloadJson)
                                    .text.lowercase().contains(q)
                            }.getOrElse { item.message.payloadJson.lowercase().contains(q) }
                        }
                        // Decode failure means no match here, unlike TEXT, which falls back to the
                        // raw JSON.
                        MessageType.PROGRESS -> {
                            runCatching {
                                val p = json.decodeFromString<ProgressPayload>(item.message.payloadJson)
                                // The number is matched through toString(), so 12.5 matches "12.5"
                                // or "2.5", and a whole number such as 12.0 matches "12.0".
                                p.value.toString().contains(q) ||
                                p.comment?.lowercase()?.contains(q) == true ||
                                p.unit.lowercase().contains(q)
                            }.getOrDefault(false)
                        }
                        // SYSTEM payloads are searched as raw JSON, keys included; other types
                        // match only through the sender name.
                        MessageType.SYSTEM -> item.message.payloadJson.lowercase().contains(q)
                        else -> false
                    }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * The calls below only start coroutines or register callbacks, so init returns at once. The
     * observers are set up before the first fetch and the socket events arrive.
     */
    init {
        observeMessagesWithMedia()
        observeJob()
        observeCurrentUser()
        observeOrg()
        clearUnread()
        connectWebSocket()
        observeWebSocketEvents()
        // The polling loop waits a full interval before its first fetch, so this call covers the
        // first load.
        fetchMessagesFromBackend()
        // Run in its own coroutine so the suspend call does not block the rest of init.
        viewModelScope.launch {
            retryPendingMessages()
        }
        startMessagePolling()
        observeNetworkConnectivity()
    }

    // ── Mesaj akışı ve senkronizasyon ─────────────────────────────────────

    // The last _displayLimit messages of the job with their media, through the helper transforms.
    private fun observeMessagesWithMedia() {
        // Each new _displayLimit value cancels the inner flows of the previous limit through
        // transformLatest, so only results for the latest limit reach _state.
        viewModelScope.launch {
            _displayLimit
                .transformLatest { RecentMessagesTransform(this@ChatViewModel)(this, it) }
                .transformLatest { MessagesWithMediaTransform(this@ChatViewModel)(this, it) }
                .collect { messages ->
                    _state.update { it.copy(messages = messages, isLoading = false) }
                    // Both derived values are recomputed from the newly shown window only, not
                    // from every stored message.
                    recomputeProfitLoss(messages)
                    checkTodayCheckIn(messages)
                }
        }
    }

    /**
     * Backend'den sunucu mesajlarini ceker ve yerel depoya kaydeder.
     */
    fun fetchMessagesFromBackend() {
        // Every call, including each polling tick, launches an independent coroutine that reads
        // page 0 of PAGE_SIZE messages.
        viewModelScope.launch {
            try {
                // Only the network call is moved to IO; the repository calls below run in the
                // launching coroutine.
                val result = withContext(Dispatchers.IO) {
                    chatApiService.fetchMessages(jobId.toString(), 0, PAGE_SIZE)
                }
                // A non-success ApiResult is ignored without logging; only thrown exceptions reach
                // the catch below.
                if (result is ApiResult.Success) {
                    val messages = result.data.content
                    for (dto in messages) {
                        // DTOs whose id is not a UUID are skipped and never stored.
                        val msgId = runCatching { UUID.fromString(dto.id) }.getOrNull() ?: continue
                        // Zaten yerelde varsa ve PENDING/SENDING ise SENT'e guncelle
                        val existing = chatRepo.getById(msgId)
                        // A message that is already stored is never saved again. Only its delivery
                        // state, type and media files are repaired, and then the loop continues at
                        // the next DTO.
                        if (existing != null) {
                            // The server holds the message, so a local PENDING or SENDING message
                            // becomes SENT. FAILED and other states are left unchanged.
                            if (existing.deliveryState == DeliveryState.PENDING ||
                                existing.deliveryState == DeliveryState.SENDING
                            ) {
                                chatRepo.updateDeliveryState(msgId, DeliveryState.SENT)
                            }
                            // Backend MEDIA diyorsa yerel tipi payload icerigine gore duzelt
                            if (dto.messageType == "MEDIA" &&
                                (existing.type == MessageType.TEXT || existing.type == MessageType.PHOTO || existing.type == MessageType.VOICE)
                            ) {
                                // The type is detected by a substring search on the raw JSON. No
                                // DOCUMENT check happens in this branch, so a payload with only
                                // "fileName" becomes PHOTO.
                                val payload = dto.payloadJson ?: ""
                                val correctedType = when {
                                    payload.contains("\"durationMs\"") || payload.contains("\"waveform\"") ->
                                        MessageType.VOICE
                                    else -> MessageType.PHOTO
                                }
                                // The write and the download happen only when the detected type
                                // differs from the stored one.
                                if (correctedType != existing.type) {
                                    chatRepo.updateMessageType(msgId, correctedType)
                                    // Type guncellendigi icin media dosyasi da lokale indirilmeli
                                    downloadMediaForMessage(msgId, payload, correctedType)
                                }
                            }
                            // Yerelde PHOTO/VOICE mevcut ama dosyalar eksikse yeniden indir
                            if (existing.type == MessageType.PHOTO || existing.type == MessageType.VOICE) {
                            // existing is the snapshot read before any updateMessageType above, so
                            // this check uses the type as it was first stored.
                            if (dto.messageType == "MEDIA") {
                                val existingMedia = withContext(Dispatchers.IO) {
                                    loadExistingMedia(msgId)
                                }
                                    // Eğer medyalardan herhangi biri bozuk/silinmiş veya hiç yoksa indir
                                    val allFilesExist = existingMedia.isNotEmpty() && existingMedia.all { it.exists }
                                    if (!allFilesExist) {
                                        // Each missing row is downloaded again by its own id,
                                        // message and type, and the download finishes before the
                                        // next one starts.
                                        existingMedia.filter { !it.exists }.forEach { m ->
                                            withContext(Dispatchers.IO) {
                                                downloadExistingMedia(m)
                                            }
                                        }
                                        // Mesajin medyasini payload'a gore yeniden indir
                                        val dlPayload = dto.payloadJson ?: "{}"
                                        // In this branch, "fileName" means DOCUMENT, and a MEDIA
                                        // payload with none of the checked keys keeps the stored
                                        // type.
                                        val dlType = if (dto.messageType == "MEDIA") {
                                            when {
                                                dlPayload.contains("\"durationMs\"") || dlPayload.contains("\"waveform\"") ->
                                                    MessageType.VOICE
                                                dlPayload.contains("\"fileName\"") -> MessageType.DOCUMENT
                                                else -> existing.type
                                            }
                                        } else {
                                            existing.type
                                        }
                                        // This runs after the awaited repairs above, and
                                        // downloadMediaForMessage skips ids whose local file
                                        // already exists.
                                        downloadMediaForMessage(msgId, dlPayload, dlType)
                                    }
                                }
                            }
                            continue
                        }

                        // A DTO without a parseable jobId is stored under this screen's job.
                        val msgJobId = runCatching { UUID.fromString(dto.jobId) }.getOrNull() ?: jobId
                        val senderId = dto.senderUserId?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                        // MEDIA is split by payload keys. For example, {"mediaId":…,
                        // "fileName":"a.pdf"} becomes DOCUMENT, and a payload with "waveform"
                        // becomes VOICE. Other type names must exactly match a MessageType
                        // constant, and anything else becomes TEXT.
                        val msgType = if (dto.messageType == "MEDIA") {
                                // MEDIA tipini payload alanlarina gore ayir
                                val payload = dto.payloadJson ?: ""
                                when {
                                    payload.contains("\"durationMs\"") || payload.contains("\"waveform\"") ->
                                        MessageType.VOICE
                                    payload.contains("\"fileName\"") -> MessageType.DOCUMENT
                                    else -> MessageType.PHOTO
                                }
                            } else {
                                runCatching {
                                    MessageType.valueOf(dto.messageType)
                                }.getOrDefault(MessageType.TEXT)
                            }
                        // An unknown or missing subtype is stored as null rather than failing the
                        // message.
                        val subtype = dto.subtype?.let { runCatching { MessageSubtype.valueOf(it) }.getOrNull() }

                        // The sender name is taken from the local user repository; an unknown
                        // sender or a lookup error gives an empty name. createdAt falls back to
                        // the current time when it is missing or not ISO-8601.
                        val saved = ChatMessage(
                            id = msgId,
                            jobId = msgJobId,
                            type = msgType,
                            subtype = subtype,
                            senderUserId = senderId,
                            senderName = if (senderId != null) {
                                try {
                                    userRepo.getById(senderId)?.displayName ?: ""
                                } catch (e: Exception) {
                                    ""
                                }
                            } else "",
                            createdAt = dto.createdAt?.let { runCatching { Instant.parse(it) }.getOrNull() }
                                ?: Instant.now(),
                            payloadJson = dto.payloadJson ?: "{}",
                            deliveryState = DeliveryState.SENT
                        )
                        // Stored as SENT before any download is started.
                        chatRepo.save(saved)

                        // Medya mesajlarinin dosyasini kaydettikten sonra indir
                        if (msgType == MessageType.PHOTO || msgType == MessageType.VOICE ||
                            msgType == MessageType.DOCUMENT || msgType == MessageType.PROGRESS
                        ) {
                            // PROGRESS is included because its payload can name media ids like the
                            // media types do.
                            downloadMediaForMessage(
                                messageId = msgId,
                                payloadJson = dto.payloadJson ?: "{}",
                                msgType = msgType
                            )
                        }
                    }
                    // The count is every DTO on the page, including skipped and already stored
                    // ones.
                    Log.d("ChatVM", "Backend'den ${messages.size} mesaj senkronize edildi")
                }
            } catch (e: Exception) {
                // Arkaplan yenileme hatasi; yerel veriyle devam edilir
                Log.d("ChatVM", "Backend mesaj fetch hatasi (offline-first devam): ${e.message}")
            }
        }
    }

    /**
     * Runs on IO at its call site; returns the media rows stored for the message.
     */
    private suspend fun loadExistingMedia(messageId: UUID): List<Media> = mediaRepo.getByMessage(messageId)

    /**
     * Downloads again using the id, message and type of an existing media row rather than the ids
     * in the payload.
     */
    private suspend fun downloadExistingMedia(media: Media) {
        mediaRepo.downloadAndSaveMedia(media.id, media.messageId, media.type)
    }

    /**
     * Mesajin medyasini arka planda (IO) indir
     */
    private fun downloadMediaForMessage(messageId: UUID, payloadJson: String, msgType: MessageType) {
        // Launched without waiting, so the caller continues at once. The work runs on IO, stops
        // when viewModelScope is cancelled, and any error is logged by class name only.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Every id the payload names ("mediaId" or "mediaIds") that has no local file yet.
                val mediaType = when (msgType) {
                    MessageType.VOICE -> MediaType.VOICE
                    MessageType.DOCUMENT -> MediaType.DOCUMENT
                    else -> MediaType.PHOTO
                }
                for (mediaId in payloadMediaIds(payloadJson)) {
                    // The exists check is what keeps repeated polling from downloading the same
                    // file again.
                    if (mediaRepo.getById(mediaId)?.exists == true) continue
                    mediaRepo.downloadAndSaveMedia(mediaId, messageId, mediaType)
                }
            } catch (e: Exception) {
                Log.d("ChatVM", "Medya indirme hatası: ${e::class.simpleName}")
            }
        }
    }

    /**
     * Returns the UUIDs from the "mediaIds" array followed by the single "mediaId". For example,
     * {"mediaIds":["x","<uuid1>"],"mediaId":"<uuid2>"} gives [uuid1, uuid2]. Invalid or non-object
     * JSON gives an empty list, and entries that are not UUIDs are dropped.
     */
    private fun payloadMediaIds(payloadJson: String): List<UUID> {
        val obj = runCatching { json.parseToJsonElement(payloadJson).jsonObject }.getOrNull() ?: return emptyList()
        // jsonPrimitive throws on a non-primitive array entry outside the runCatching above. The
        // caller's catch then logs it, and no id of that payload is downloaded.
        val ids = (obj["mediaIds"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty() +
            listOfNotNull((obj["mediaId"] as? JsonPrimitive)?.content)
        return ids.mapNotNull { runCatching { UUID.fromString(it) }.getOrNull() }
    }

    /**
     * Daha eski mesajları yükler: görüntüleme sınırını artırır, backend'de daha eski
     * sayfa varsa onu çekip yeni mesajları depoya yazar.
     */
    fun loadMoreMessages() {
        // This method reads hasMoreMessages but never writes it.
        if (_state.value.isLoadingMore || !_state.value.hasMoreMessages) return
        // The flag is set before launching, so a second call made before the coroutine starts is
        // already rejected by the guard above.
        _state.update { it.copy(isLoadingMore = true) }
        viewModelScope.launch {
            try {
                // The display limit grows by a page even when no backend page is fetched or the
                // fetch fails, so already stored older messages can still be revealed.
                _displayLimit.value = _displayLimit.value + PAGE_SIZE
                // Once a page reports that it is the last, later calls only widen the display
                // window.
                if (_backendHasMore) {
                    // The request asks for the page after the current one, so page 0 counts as
                    // already loaded and the first call asks for page 1. The index moves on only
                    // after a successful result.
                    val nextPage = _currentBackendPage + 1
                    val result = withContext(Dispatchers.IO) {
                        chatApiService.fetchMessages(jobId.toString(), nextPage, PAGE_SIZE)
                    }
                    if (result is ApiResult.Success) {
                        _currentBackendPage = nextPage
                        val page = result.data
                        // page.number is zero-based. With totalPages = 3, page 1 gives 1 < 2,
                        // which is true, and page 2 gives false.
                        _backendHasMore = page.number < page.totalPages - 1
                        for (dto in page.content) {
                            val mid = runCatching { UUID.fromString(dto.id) }.getOrNull() ?: continue
                            // Stored messages are skipped outright; no delivery-state or media
                            // repair happens on this path.
                            if (chatRepo.getById(mid) != null) continue // zaten var, atla
                            val msgType = if (dto.messageType == "MEDIA") {
                                val payload = dto.payloadJson ?: ""
                                when {
                                    payload.contains("\"durationMs\"") || payload.contains("\"waveform\"") ->
                                        MessageType.VOICE
                                    payload.contains("\"fileName\"") ->
                                        MessageType.DOCUMENT
                                    // Ses ya da dosya bilgisi olmayan MEDIA mesajı PHOTO sayılır
                                    else -> MessageType.PHOTO
                                }
                            } else {
                                runCatching {
                                    MessageType.valueOf(dto.messageType)
                                }.getOrDefault(MessageType.TEXT)
                            }
                            val senderUuid = dto.senderUserId?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                            // Repo'dan displayName al
                            val senderName = senderUuid?.let {
                                try { userRepo.getById(it)?.displayName ?: "" } catch (_: Exception) { "" }
                            } ?: ""
                            val subtype = dto.subtype?.let { runCatching { MessageSubtype.valueOf(it) }.getOrNull() }
                            val message = ChatMessage(
                                id = mid,
                                jobId = runCatching { UUID.fromString(dto.jobId) }.getOrNull() ?: jobId,
                                type = msgType,
                                subtype = subtype,
                                senderUserId = senderUuid,
                                senderName = senderName,
                                createdAt = dto.createdAt?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: Instant.now(),
                                payloadJson = dto.payloadJson ?: "{}",
                                deliveryState = DeliveryState.SENT,
                            )
                            // Saving into the repository is what makes the wider window show these
                            // messages through observeMessagesWithMedia.
                            chatRepo.save(message)
                            if (msgType == MessageType.PHOTO || msgType == MessageType.VOICE || msgType == MessageType.DOCUMENT || msgType == MessageType.PROGRESS) {
                                downloadMediaForMessage(mid, dto.payloadJson ?: "{}", msgType)
                            }
                        }
                        // The page number logged is the one just loaded.
                        Log.d("ChatVM", "Sayfa $_currentBackendPage yuklendi: ${page.content.size} mesaj, hasMore=$_backendHasMore")
                    }
                }
            } catch (e: Exception) {
                Log.w("ChatVM", "loadMore hatasi: ${e.message}")
            } finally {
                // Runs on success, error and cancellation, so the guard at the top cannot stay
                // locked.
                _state.update { it.copy(isLoadingMore = false) }
            }
        }
    }

    /**
     * WebSocket baglantisini kur
     */
    private fun connectWebSocket() {
        // Connects with the job id string; onCleared calls disconnect.
        wsManager.connect(jobId.toString())
    }

    /**
     * WebSocket'ten gelen olaylari dinle (yeni mesaj, okundu bilgisi)
     */
    private fun observeWebSocketEvents() {
        viewModelScope.launch {
            // Each socket event is handled by WebSocketEventCollector, built with this instance
            // and the collecting coroutine's scope.
            wsManager.events.collect(WebSocketEventCollector(this@ChatViewModel, this))
        }
    }

    /**
     * WebSocket uzerinden dogrudan mesaj gonder (text mesajlar icin)
     */
    fun sendTextViaWebSocket(text: String) {
        // When the socket is not connected, nothing is sent or queued here; sendText still goes on
        // to its HTTP send.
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
    internal suspend fun retryPendingMessages() {
        // Each pending message is retried inside its own try, so one failure does not stop the
        // remaining messages.
        try {
            val pending: List<ChatMessage> = withContext(Dispatchers.IO) {
                // pendingMessagesForJob runs on IO and supplies the messages retried below.
                pendingMessagesForJob()
            }
            if (pending.isEmpty()) return
            Log.d("ChatVM", "${pending.size} PENDING mesaj retry ediliyor (polling)")
            for (msg in pending) {
                try {
                    withContext(Dispatchers.IO) {
                        retryPendingMessage(msg)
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
        // The same service is fetched again in onCleared to unregister this callback.
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Android calls onAvailable for each matching network, including one that already
            // exists when the callback is registered, so this can also run at startup.
            override fun onAvailable(network: Network) {
                Log.d("ChatVM", "Ağ bağlantısı geri geldi — PENDING mesajlar gönderiliyor")
                // The callback runs on a ConnectivityManager thread, so the work is moved into
                // viewModelScope.
                viewModelScope.launch {
                    try {
                        NetworkAvailableRetry(this@ChatViewModel)(this)
                    } catch (e: Exception) {
                        Log.d("ChatVM", "Pending mesaj retry başarısız: ${e::class.simpleName}")
                    }
                }
            }
        }
        // Only networks with the INTERNET capability trigger the callback.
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
        // Each tick waits first and then fetches. fetchMessagesFromBackend launches its own
        // coroutine, so ticks stay about 10 s apart however long a fetch takes.
        pollingJob = viewModelScope.launch {
            while (isActive) {
                kotlinx.coroutines.delay(POLLING_INTERVAL_MS) // 10 saniye
                fetchMessagesFromBackend()
            }
        }
    }

    /**
     * The ConnectivityManager keeps a reference to the callback, and the callback refers to this
     * ViewModel, so unregistering here releases it. The socket is closed explicitly because it is
     * not tied to viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        pollingJob?.cancel()
        wsManager.disconnect()
        networkCallback?.let {
            val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.unregisterNetworkCallback(it)
        }
    }

    /**
     * The new id is used by later sends and approvals, and by the current-user stream through
     * flatMapLatest.
     */
    fun setCurrentUser(userId: UUID) {
        _currentUserId.value = userId
    }

    /**
     * Reads a snapshot of the state and does not suspend.
     */
    fun canApprove(): Boolean = _state.value.canApprove

    fun getAuthToken(): String? = tokenManager.getAccessToken()

    // ── İş, kullanıcı ve firma ────────────────────────────────────────────

    private fun clearUnread() {
        // Runs once when the screen opens; later unread messages are not cleared here.
        viewModelScope.launch { jobRepo.clearUnread(jobId) }
    }

    private fun observeJob() {
        viewModelScope.launch {
            // Nothing is emitted until the job exists locally and the participants stream has
            // emitted. The profit/loss is recomputed on each change, because the job's dates,
            // planned total and unit feed into it.
            combine(
                jobRepo.observeById(jobId).filterNotNull(),
                jobRepo.observeParticipants(jobId),
            ) { job, participants ->
                job to participants
            }.collect { (job, participants) ->
                _state.update { it.copy(job = job, participants = participants) }
                recomputeProfitLoss(_state.value.messages)
            }
        }
    }

    private fun observeCurrentUser() {
        viewModelScope.launch {
            // flatMapLatest drops the previous user's stream when the id changes.
            _currentUserId.flatMapLatest { uid ->
                userRepo.observeById(uid)
            }.collect { user ->
                _state.update { it.copy(currentUser = user) }
            }
        }
    }

    private fun observeOrg() {
        viewModelScope.launch {
            // Each non-null organization is handed to OrgStateCollector.
            orgRepo.observeFirst().filterNotNull().collect(OrgStateCollector(this@ChatViewModel))
        }
    }

    /**
     * Returns early without an organization, with profit/loss disabled, or without a job, and then
     * leaves the previous profitLoss in the state. Only the messages passed in, which is the
     * display window, are counted.
     */
    internal fun recomputeProfitLoss(messages: List<ChatMessageWithMedia>) {
        val org = _state.value.organization ?: return
        if (!org.profitLossEnabled) return
        val job = _state.value.job ?: return

        val approvedProgressIds = messages
            .filter {
                // Approval decisions are SYSTEM messages with subtype APPROVAL. Undecodable ones
                // and ones with an invalid forMessageId are dropped.
                it.message.type == MessageType.SYSTEM &&
                    it.message.subtype == MessageSubtype.APPROVAL
            }
            .mapNotNull { sys ->
                runCatching {
                    val p = json.decodeFromString<ApprovalPayload>(sys.message.payloadJson)
                    if (p.decision == ApprovalDecision.APPROVED) UUID.fromString(p.forMessageId)
                    else null
                }.getOrNull()
            }
            .toSet()

        // Only PROGRESS messages that some APPROVED decision points to are summed; an unreadable
        // value counts as 0.0.
        val totalCompleted = messages
            .filter {
                it.type == MessageType.PROGRESS &&
                    approvedProgressIds.contains(it.message.id)
            }
            .sumOf {
                runCatching {
                    json.decodeFromString<ProgressPayload>(it.message.payloadJson).value
                }.getOrDefault(0.0)
            }

        // Without both dates the job is treated as a 30-day job
        val totalDays = job.startAt?.let { startAt ->
            job.endAt?.let { endAt ->
                ((endAt.toEpochMilli() - startAt.toEpochMilli()) / 86_400_000).toInt()
                    .coerceAtLeast(1)
            }
        } ?: 30

        // Approved progress created since the start of the current day in UTC
        val todayStart = System.currentTimeMillis().let { now -> now - (now % 86_400_000) }
        // todayStart is UTC midnight. For example, now = 1.5 days in milliseconds gives
        // 86_400_000, so only approved progress created on or after that moment counts.
        val todayCompleted = messages
            .filter {
                it.type == MessageType.PROGRESS &&
                    approvedProgressIds.contains(it.message.id) &&
                    it.message.createdAt.toEpochMilli() >= todayStart
            }
            .sumOf {
                runCatching {
                    json.decodeFromString<ProgressPayload>(it.message.payloadJson).value
                }.getOrDefault(0.0)
            }

        // totalDays uses whole-day division: 2.5 days between start and end gives 2, and under one
        // day gives 0, which is raised to 1. A plannedTotal of zero or less becomes 2400.0, and a
        // blank unit becomes "m²".
        val pl = ProfitLossSummary.calculate(
            plannedTotal = job.plannedTotal.takeIf { it > 0 } ?: 2400.0,
            totalDays = totalDays,
            totalCompleted = totalCompleted,
            todayCompleted = todayCompleted,
            unit = job.plannedUnit.ifBlank { "m²" },
        )
        _state.update { it.copy(profitLoss = pl) }
    }

    /**
     * Sets hasCheckedInToday from the messages in the display window only. A check-in older than
     * the shown messages is not seen.
     */
    private fun checkTodayCheckIn(messages: List<ChatMessageWithMedia>) {
        val uid = _currentUserId.value
        // Start of the current day in UTC
        val todayStart = System.currentTimeMillis().let { now ->
            now - (now % 86_400_000)
        }
        // Only the user id held at the time of the call counts, and only a SYSTEM CHECKIN created
        // since UTC midnight.
        val alreadyCheckedIn = messages.any {
            it.message.type == MessageType.SYSTEM &&
                it.message.subtype == MessageSubtype.CHECKIN &&
                it.message.senderUserId == uid &&
                it.message.createdAt.toEpochMilli() >= todayStart
        }
        _state.update { it.copy(hasCheckedInToday = alreadyCheckedIn) }
    }

    /**
     * Only stores the draft text; sending takes its text as an argument.
     */
    fun onInputChange(text: String) = _state.update { it.copy(inputText = text) }

    // ── Gönder ────────────────────────────────────────────────────────────

    fun sendText(text: String) {
        // Blank or whitespace-only text is dropped without an event.
        if (text.isBlank()) return
        viewModelScope.launch {
            // The sender id is read once here.
            val messageId = sendTextUseCase(jobId, _currentUserId.value, text)
            // The socket send and the HTTP send both run for the same text. Only an exception from
            // sendTextMessage marks the message FAILED.
            sendTextViaWebSocket(text)
            try {
                withContext(Dispatchers.IO) { sendTextMessage(text, messageId) }
            } catch (e: Exception) {
                Log.e("ChatVM", "Mesaj gonderme exception: ${e.message}")
                chatRepo.updateDeliveryState(messageId, DeliveryState.FAILED)
            }
        }
    }

    /**
     * A message that no longer exists is ignored.
     */
    fun retryMessage(messageId: UUID) {
        viewModelScope.launch {
            val msg = chatRepo.getById(messageId) ?: return@launch
            // Set to PENDING before retrying, so the message shows as in progress until the
            // outcome is known.
            chatRepo.updateDeliveryState(messageId, DeliveryState.PENDING)
            try {
                // This calls the two-argument retryMessage overload, not this function again.
                withContext(Dispatchers.IO) { retryMessage(msg, messageId) }
            } catch (e: Exception) {
                chatRepo.updateDeliveryState(messageId, DeliveryState.FAILED)
            }
        }
    }

    fun sendPhotos(photos: List<PhotoInput>) {
        viewModelScope.launch {
            // Hands the whole list to the use case with the current user id.
            sendMediaUseCase.sendPhotos(jobId, _currentUserId.value, photos)
        }
    }

    fun sendVoice(localPath: String, durationMs: Long) {
        viewModelScope.launch {
            // Any failure becomes one fixed error event, and the exception details are dropped.
            runCatching {
                sendMediaUseCase.sendVoice(
                    jobId = jobId,
                    senderUserId = _currentUserId.value,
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
                // Same pattern as sendVoice: failure becomes one fixed error event.
                sendMediaUseCase.sendDocument(
                    jobId = jobId,
                    senderUserId = _currentUserId.value,
                    doc = DocumentInput(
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

    fun sendProgress(
        value: Double, unit: String, comment: String?,
        mediaIds: List<UUID>, fieldId: String
    ) {
        viewModelScope.launch {
            try {
                // Catches Throwable and puts the exception message into the error text.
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
        // No rollback happens: if attachPhotosToMessage fails after the progress message is
        // stored, the message stays and only an error event is emitted.
        viewModelScope.launch {
            try {
                // Önce ilerleme mesajı gönderilir, mesaj kimliği döner; fotoğraflıysa mesajı
                // sunucuya fotoğraflarla birlikte yükleme işi gönderir.
                val progressMsgId = sendProgressUseCase(
                    jobId, _currentUserId.value, value, unit, comment,
                    emptyList(), fieldId,
                    skipBackendSend = photos.isNotEmpty()
                )
                // Fotoğrafları aynı message_id ile bağla
                if (photos.isNotEmpty()) {
                    sendMediaUseCase.attachPhotosToMessage(
                        progressMsgId, jobId, _currentUserId.value, photos
                    )
                }
            } catch (e: Throwable) {
                emitEvent(ChatEvent.Error("İlerleme/fotoğraf gönderilemedi"))
            }
        }
    }

    // ── İş işlemleri ──────────────────────────────────────────────────────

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
                if (job != null) {
                    // The local save comes first and stays even if the backend update below fails.
                    val updated = job.copy(status = newStatus)
                    jobRepo.save(updated)
                    // Backend senkronizasyonu IO dispatcher'da; hata yerel kaydı geri almaz.
                    try {
                        withContext(Dispatchers.IO) {
                            updateRemoteJobStatus(job, newStatus)
                        }
                    } catch (e: Exception) {
                        Log.w("ChatVM", "İş durumu backend sync basarisiz (offline-first): ${job.id}", e)
                    }
                    // Emitted whenever the local save succeeded, even when the backend sync
                    // failed.
                    emitEvent(ChatEvent.JobUpdated)
                }
            } catch (e: Throwable) {
                emitEvent(ChatEvent.Error("İş güncellenemedi."))
            }
        }
    }

    /**
     * Only OWNER may block, while updateJobStatus also allows MANAGER. return@runCatching ends the
     * block as a success, so a missing user or job produces no event.
     */
    fun blockJob() {
        viewModelScope.launch {
            runCatching {
                val currentUser = _state.value.currentUser ?: return@runCatching
                if (currentUser.role != UserRole.OWNER) {
                    emitEvent(ChatEvent.Error("Sadece firma sahibi bloke edebilir."))
                    return@runCatching
                }
                val job = _state.value.job ?: return@runCatching
                // The local save runs first, so the job stream through observeJob shows BLOCKED
                // before the backend call finishes.
                jobRepo.save(job.copy(status = JobStatus.BLOCKED))
                // The local save is authoritative; a failed backend sync is only logged.
                try {
                    withContext(Dispatchers.IO) {
                        updateRemoteJobStatus(job, JobStatus.BLOCKED)
                    }
                } catch (e: Exception) {
                    Log.w("ChatVM", "İş bloklama backend sync basarisiz: ${job.id}", e)
                }
                emitEvent(ChatEvent.JobUpdated)
            }.onFailure {
                emitEvent(ChatEvent.Error("İş bloklanamadı."))
            }
        }
    }

    /**
     * Deletion only sets the DELETED status locally and remotely; the job record is kept.
     */
    fun deleteJob() {
        viewModelScope.launch {
            runCatching {
                val currentUser = _state.value.currentUser ?: return@runCatching
                if (currentUser.role != UserRole.OWNER) {
                    emitEvent(ChatEvent.Error("Sadece firma sahibi silebilir."))
                    return@runCatching
                }
                val job = _state.value.job ?: return@runCatching
                // Same order as blockJob: save the local status first, then sync the backend.
                jobRepo.save(job.copy(status = JobStatus.DELETED))
                // The local save is authoritative; a failed backend sync is only logged.
                try {
                    withContext(Dispatchers.IO) {
                        updateRemoteJobStatus(job, JobStatus.DELETED)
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

    /**
     * Results other than the two below produce no event; a recorded decision reaches the screen
     * through the message stream.
     */
    fun approve(forMessageId: UUID, decision: ApprovalDecision, note: String? = null) {
        viewModelScope.launch {
            when (approveUseCase(_currentUserId.value, forMessageId, decision, note)) {
                ApproveResult.Unauthorized     -> emitEvent(ChatEvent.Error("Bu işlem için yetkiniz yok."))
                ApproveResult.MessageNotFound  -> emitEvent(ChatEvent.Error("Mesaj bulunamadı."))
                else -> Unit
            }
        }
    }

    fun checkIn(overrideOutOfRange: Boolean = false) {
        viewModelScope.launch {
            // Uses only the last location passed to setLocation, however old it is.
            val (lat, lng) = _pendingLocation.value ?: run {
                emitEvent(ChatEvent.Error("Konum alınamadı. GPS'inizi açık tutun ve tekrar deneyin."))
                return@launch
            }
            // overrideOutOfRange is passed to the use case unchanged. OutOfRange carries the
            // distance and radius for the UI, and other results produce no event.
            when (val result = checkInUseCase(jobId, _currentUserId.value, lat, lng, overrideOutOfRange)) {
                CheckInResult.Success         -> emitEvent(ChatEvent.CheckInSuccess)
                CheckInResult.AlreadyCheckedIn -> emitEvent(ChatEvent.AlreadyCheckedIn)
                is CheckInResult.OutOfRange   -> emitEvent(ChatEvent.OutOfRange(result.distance, result.radiusMeters))
                else -> Unit
            }
        }
    }

    /**
     * The id is read once before the repository call.
     */
    fun deleteMessage(messageId: UUID) { viewModelScope.launch {
        val currentUserId = _currentUserId.value
        // The repository decides whether deletion is allowed, and any false result is shown as a
        // permission error.
        val ok = chatRepo.softDeleteMessage(messageId, currentUserId)
        if (ok) emitEvent(ChatEvent.MessageDeleted) else emitEvent(ChatEvent.DeleteFailed("Bu mesajı silme yetkiniz yok"))
    } }

    /**
     * Marks the job's messages as seen for the user id held at the time of the call.
     */
    fun markAllAsSeen() { viewModelScope.launch {
        chatRepo.markJobMessagesAsSeen(jobId, _currentUserId.value)
    } }

    // ─── Raporlar ─────────────────────────────────────────────────────────────

    fun generatePdfReport(context: Context) {
        // The report covers only the snapshot of the display window and the job at call time; the
        // caller supplies the Context.
        viewModelScope.launch {
            val job = _state.value.job ?: return@launch
            val messages = _state.value.messages
            try {
                val uri = PdfReportGenerator.generate(context, job, messages, _state.value.organization)
                emitEvent(ChatEvent.PdfReady(uri))
            } catch (e: Exception) {
                emitEvent(ChatEvent.Error("PDF oluşturulamadı: ${e.message}"))
            }
        }
    }

    fun generateExcelReport(context: Context) {
        viewModelScope.launch {
            val job = _state.value.job ?: return@launch
            val messages = _state.value.messages
            try {
                // Same snapshot rules as the PDF report.
                val uri = ExcelReportGenerator.generate(context, job, messages, _state.value.organization)
                emitEvent(ChatEvent.ExcelReady(uri))
            } catch (e: Exception) {
                emitEvent(ChatEvent.Error("Excel oluşturulamadı: ${e.message}"))
            }
        }
    }

    /**
     * Built synchronously from the current snapshot; returns an empty string when no job is
     * loaded.
     */
    fun generatePersonnelSummary(): String {
        val msgs = _state.value.messages
        val job = _state.value.job ?: return ""

        // Counts every message with subtype CHECKIN, from any sender and on any day.
        val checkins = msgs.filter { it.message.subtype == MessageSubtype.CHECKIN }
        // Unlike recomputeProfitLoss, unapproved progress is counted. For example, values 10 and
        // 5.5 give "Toplam: 15.5" followed by plannedUnit, which is not replaced when blank.
        val progress = msgs.filter { it.type == MessageType.PROGRESS }
        // Unreadable progress payloads count as zero
        val totalValue = progress.sumOf { msg ->
            runCatching {
                json.decodeFromString<ProgressPayload>(msg.message.payloadJson).value.toDouble()
            }.getOrDefault(0.0)
        }

        return buildString {
            appendLine("📊 ${job.title} — Özet")
            appendLine("Giriş sayısı: ${checkins.size}")
            appendLine("İlerleme kaydı: ${progress.size}")
            appendLine("Toplam: ${totalValue} ${job.plannedUnit}")
        }
    }

    /**
     * There is one event slot: a newer event replaces one the UI has not cleared yet, so the UI
     * calls clearEvent after handling each one.
     */
    private fun emitEvent(event: ChatEvent) = _state.update { it.copy(event = event) }
    fun clearEvent()  { _state.update { it.copy(event = null) } }
    fun clearToast()  { _state.update { it.copy(toastMessage = null) } }

    private companion object {
        /**
         * The first window shows 15 messages; each loadMoreMessages call adds PAGE_SIZE, so the
         * first call shows 30.
         */
        const val INITIAL_MESSAGE_LIMIT = 15
        const val PAGE_SIZE = 15
        const val POLLING_INTERVAL_MS = 10_000L
    }
}
