/*
 * Renders chat messages in a RecyclerView using one of seven row layouts and passes this adapter
 * to every view holder as its callbacks object. Updates go through the overloaded submitList. It
 * snapshots the user, role and organization, adds the targets of approval system messages to the
 * finalized set and records the full list, then hands that list to ListAdapter's differ. Voice
 * playback is shared across rows through one MediaPlayer, the ID of the message it plays and the
 * active voice holder. A main-thread handler polls progress while audio plays. Holder actions
 * leave through the constructor lambdas.
 */
package com.dalvedex.app.presentation.ui.chat

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.databinding.ItemChatFileBinding
import com.dalvedex.app.databinding.ItemChatFormBinding
import com.dalvedex.app.databinding.ItemChatPhotoBinding
import com.dalvedex.app.databinding.ItemChatProgressBinding
import com.dalvedex.app.databinding.ItemChatSystemBinding
import com.dalvedex.app.databinding.ItemChatTextBinding
import com.dalvedex.app.databinding.ItemChatVoiceBinding
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.util.DisplayMapper
import kotlinx.serialization.json.Json
import java.io.File
import java.util.UUID

/**
 * View-type codes are returned by getItemViewType and switched on in onCreateViewHolder, so each
 * value must stay distinct.
 */
private const val VIEW_TEXT     = 0
private const val VIEW_PHOTO    = 1
private const val VIEW_VOICE    = 2
private const val VIEW_PROGRESS = 3
private const val VIEW_SYSTEM   = 4
private const val VIEW_FORM     = 5
private const val VIEW_FILE     = 6

/**
 * The callback overrides below forward one-for-one to these lambdas. The optional ones default to
 * no-ops, a null participant role or an empty auth token.
 */
class ChatAdapter(
    private val getCurrentUserId:      () -> UUID,
    private val getCurrentUserRole:    () -> UserRole,
    private val getOrganization:       () -> Organization?,
    private val _canApprove:           () -> Boolean,
    private val _onApprove:            (UUID) -> Unit,
    private val _onReject:             (UUID) -> Unit,
    private val _onPhotoClick:         (List<String>, Int) -> Unit,
    private val _onDeleteMessage:      (UUID) -> Unit,
    private val _onCheckInMapClick:    (Double, Double, Double?, Double?, Int?) -> Unit = { _, _, _, _, _ -> },
    private val getParticipantRole:    (UUID) -> String? = { null },
    private val _onFormClick:          (String, String) -> Unit = { _, _ -> },
    private val _onFormApprove:        (String) -> Unit = {},
    private val _onFormReject:         (String) -> Unit = {},
    private val _onTriggerClick:       (String) -> Unit = {},
    private val _onTaskClick:          (String) -> Unit = {},
    private val _onRetryMessage:       (UUID) -> Unit = {},
    private val _getAuthToken:         () -> String = { "" }
) : ListAdapter<ChatMessageWithMedia, RecyclerView.ViewHolder>(DIFF), ChatViewHolderCallbacks {

    // Unknown JSON keys are skipped, so payloads carrying extra fields still decode here and in
    // the holders that share this instance.
    override val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    // Assigned only in the overloaded submitList, just before the list reaches the differ. Holders
    // read it through the callbacks interface.
    override var allMessages: List<ChatMessageWithMedia> = emptyList()
        private set
    // These are message IDs that an APPROVAL system message targets. This class only adds to the
    // set. It is shared with the view holders through the callbacks interface.
    override val finalizedIds = mutableSetOf<UUID>()
    // Keyed by message ID. It is handed to the view holders through the callbacks interface and is
    // not touched directly in this class.
    override val pendingDecisions = mutableMapOf<UUID, Pair<ApprovalDecision, Int>>()
    // Mesaj başına geri sayım zamanlayıcıları: messageId → CountDownTimer
    override val pendingTimers    = mutableMapOf<UUID, android.os.CountDownTimer>()

    // playAudio sets mediaPlayer and playingMessageId together, and stopAudio clears them
    // together. So a non-null playingMessageId means a player exists.
    override var mediaPlayer: MediaPlayer? = null
        private set
    override var playingMessageId: UUID? = null
        private set
    private var activeVoiceVH: VoiceVH? = null

    // Uses the main looper so progress updates touch views on the UI thread.
    private val progressHandler = Handler(Looper.getMainLooper())
    // Reschedules itself every 200 ms only while the player reports playing. It stops on its own
    // once playback pauses or ends, or the player is gone. Pause and stop also remove it
    // explicitly.
    private val progressRunnable = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            if (mp.isPlaying) {
                activeVoiceVH?.updateProgress(mp)
                progressHandler.postDelayed(this, 200)
            }
        }
    }

    /**
     * Onay mesajlarının hedeflediği mesaj kimliklerini kesinleşmiş olarak işaretler
     * ve listeyi gönderir.
     */
    fun submitList(
        messages: List<ChatMessageWithMedia>,
        userId: UUID?,
        commitCallback: Runnable? = null
    ) {
        // The user ID comes from the argument, while role and organization are read from their
        // getters once per submit. Binding uses these snapshots rather than calling the lambdas.
        currentUserId = userId
        currentUserRole = getCurrentUserRole()
        organization = getOrganization()

        // DB'deki onay mesajlarının hedef kimliklerini topla
        val approvedFromDb = messages
            .filter { it.message.type == MessageType.SYSTEM && it.message.subtype == MessageSubtype.APPROVAL }
            .mapNotNull { approval ->
                runCatching {
                    // A payload that fails to decode, or whose forMessageId is not a valid UUID,
                    // is dropped by runCatching instead of aborting the submit. For example, two
                    // APPROVAL messages with one bad target add just one ID.
                    val payload = json.decodeFromString<ApprovalPayload>(approval.message.payloadJson)
                    UUID.fromString(payload.forMessageId)
                }.getOrNull()
            }
        finalizedIds.addAll(approvedFromDb)
        allMessages = messages

        // Listeyi gönder
        submitList(messages, commitCallback)
    }

    // submitList ile güncellenir
    override var currentUserId:    UUID? = null
        private set
    override var currentUserRole:  UserRole? = null
        private set
    override var organization: Organization? = null
        private set

    override fun playAudio(msgId: UUID, rawPath: String, voiceVH: VoiceVH?) {
        // Tapping the message that already owns the player toggles pause and resume on it instead
        // of reloading the file.
        if (playingMessageId == msgId) {
            val mp = mediaPlayer ?: return
            if (mp.isPlaying) {
                mp.pause()
                progressHandler.removeCallbacks(progressRunnable)
                voiceVH?.setPlaying(false)
            } else {
                mp.start()
                progressHandler.post(progressRunnable)
                voiceVH?.setPlaying(true)
            }
            return
        }

        // The previous holder is captured before stopAudio nulls activeVoiceVH, so its UI can be
        // reset once the old player is released.
        val prevVH = activeVoiceVH
        stopAudio()
        prevVH?.resetToIdle()

        Log.d("ChatAdapter", "Ses oynatılıyor: $rawPath")
        val cleanPath = rawPath.removePrefix("file://").trim()
        val file = File(cleanPath)
        if (!file.exists()) {
            Log.e("ChatAdapter", "Ses dosyası bulunamadı: $cleanPath")
            return
        }
        if (file.length() == 0L) {
            Log.e("ChatAdapter", "Ses dosyası boş: $cleanPath")
            return
        }

        try {
            val player = MediaPlayer()
            player.setAudioAttributes(
                android.media.AudioAttributes.Builder()
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            player.setDataSource(cleanPath)
            player.setOnPreparedListener { mp ->
                mp.start()
                voiceVH?.setPlaying(true)
                progressHandler.post(progressRunnable)
            }
            // Completion reads activeVoiceVH when it fires, and setActiveVoiceVH may have changed
            // it since playAudio. It then releases the player and resets that holder.
            player.setOnCompletionListener {
                val vh = activeVoiceVH
                stopAudio()
                vh?.resetToIdle()
            }
            player.setOnErrorListener { _, what, extra ->
                Log.e("ChatAdapter", "MediaPlayer hata: what=$what extra=$extra")
                val vh = activeVoiceVH
                stopAudio()
                vh?.resetToIdle()
                // Returning true marks the error as handled, so MediaPlayer does not also invoke
                // the completion listener.
                true
            }
            // prepareAsync returns at once. Playback and the progress loop start only in the
            // prepared listener, after the state fields below are set.
            player.prepareAsync()
            mediaPlayer = player
            playingMessageId = msgId
            activeVoiceVH = voiceVH
        } catch (e: Exception) {
            Log.e("ChatAdapter", "MediaPlayer başlatılamadı: ${e.message}")
            // Setup exceptions are logged, and the handler and playback fields are cleared.
            stopAudio()
        }
    }

    // Exposes stopAudio to callers outside the adapter. It does not reset any holder's UI.
    fun releasePlayer() = stopAudio()

    // Stops the player only while it is playing. Any exception from stop or release is swallowed,
    // so the three fields are always cleared afterwards.
    private fun stopAudio() {
        progressHandler.removeCallbacks(progressRunnable)
        try {
            mediaPlayer?.let { mp ->
                if (mp.isPlaying) mp.stop()
                mp.release()
            }
        } catch (_: Exception) {}
        mediaPlayer = null
        playingMessageId = null
        activeVoiceVH = null
    }

    // View types must match the branches in onCreateViewHolder. A TEXT payload containing
    // "__doc__:" gets the file layout (VIEW_FILE), the same as DOCUMENT.
    override fun getItemViewType(position: Int): Int {
        val msg = getItem(position)
        if (msg.type == MessageType.TEXT && msg.message.payloadJson.contains("__doc__:")) return VIEW_FILE
        // The when covers every MessageType without an else, so a new enum value will not compile
        // until it has a view type.
        return when (msg.type) {
            MessageType.TEXT     -> VIEW_TEXT
            MessageType.PHOTO    -> VIEW_PHOTO
            MessageType.VOICE    -> VIEW_VOICE
            MessageType.PROGRESS -> VIEW_PROGRESS
            MessageType.SYSTEM   -> VIEW_SYSTEM
            MessageType.FORM     -> VIEW_FORM
            MessageType.DOCUMENT -> VIEW_FILE
        }
    }

    // Any unlisted view type falls through to the system layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TEXT     -> TextVH(ItemChatTextBinding.inflate(inf, parent, false), this)
            VIEW_PHOTO    -> PhotoVH(ItemChatPhotoBinding.inflate(inf, parent, false), this)
            VIEW_VOICE    -> VoiceVH(ItemChatVoiceBinding.inflate(inf, parent, false), this)
            VIEW_PROGRESS -> ProgressVH(ItemChatProgressBinding.inflate(inf, parent, false), this)
            VIEW_FORM     -> FormVH(ItemChatFormBinding.inflate(inf, parent, false), this)
            VIEW_FILE     -> FileVH(ItemChatFileBinding.inflate(inf, parent, false), this)
            else          -> SystemVH(ItemChatSystemBinding.inflate(inf, parent, false), this)
        }
    }

    // These overrides pass holder actions straight to the constructor lambdas.
    override fun canApprove(): Boolean = _canApprove()
    override fun onApprove(messageId: UUID) { _onApprove(messageId) }
    override fun onReject(messageId: UUID) { _onReject(messageId) }
    override fun onPhotoClick(paths: List<String>, index: Int) { _onPhotoClick(paths, index) }
    override fun onDeleteMessage(messageId: UUID) { _onDeleteMessage(messageId) }
    override fun onCheckInMapClick(lat: Double, lng: Double, jobLat: Double?, jobLng: Double?, radius: Int?) {
        _onCheckInMapClick(lat, lng, jobLat, jobLng, radius)
    }
    override fun onFormClick(submissionId: String, templateId: String) { _onFormClick(submissionId, templateId) }
    override fun onFormApprove(submissionId: String) { _onFormApprove(submissionId) }
    override fun onFormReject(submissionId: String) { _onFormReject(submissionId) }
    override fun onTriggerClick(triggerId: String) { _onTriggerClick(triggerId) }
    override fun onTaskClick(taskId: String) { _onTaskClick(taskId) }
    override fun onRetryMessage(messageId: UUID) { _onRetryMessage(messageId) }
    override val authToken: String? get() = _getAuthToken()

    /**
     * Gönderen adına, varsa katılımcının rolünü ekler.
     */
    override fun senderWithRole(name: String, userId: UUID?): String {
        // Name X with role Y gives "X · Y". A null user ID or an unknown role returns the name
        // unchanged.
        val roleName = userId?.let(getParticipantRole)
        return if (roleName != null) "$name · $roleName" else name
    }

    // PENDING and SENDING share the clock icon. Only SEEN uses the blue double check.
    override fun deliveryIcon(state: DeliveryState): Int = when (state) {
        DeliveryState.PENDING -> R.drawable.ic_clock
        DeliveryState.SENDING -> R.drawable.ic_clock
        DeliveryState.SENT    -> R.drawable.ic_check_double
        DeliveryState.SEEN    -> R.drawable.ic_check_double_blue
        DeliveryState.FAILED  -> R.drawable.ic_error
    }

    // Returns a label only for the user's own messages in SEEN state with at least one viewer. One
    // viewer gives the plain label, and three give it with "(3)".
    override fun seenLabel(item: ChatMessageWithMedia, isOwn: Boolean): String? {
        if (!isOwn) return null
        val msg = item.message
        val seenCount = msg.seenByUserIds.size
        return if (msg.deliveryState == DeliveryState.SEEN && seenCount > 0) {
            if (seenCount == 1) "Görüldü" else "Görüldü ($seenCount)"
        } else null
    }

    // The long press is consumed on every row, but the menu opens only for non-system, non-deleted
    // messages. Delete is offered only on own messages, and copy on all of them.
    override fun setupLongPress(view: View, item: ChatMessageWithMedia, isOwn: Boolean) {
        view.setOnLongClickListener {
            val msg = item.message
            if (!msg.isSystemMessage && !msg.isDeleted) {
                val messageId = msg.id
                val popup = PopupMenu(view.context, view)
                if (isOwn) popup.menu.add(0, MENU_DELETE, 0, "🗑 Mesajı sil")
                popup.menu.add(0, MENU_COPY, 1, "📋 Kopyala")
                popup.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        MENU_DELETE -> { _onDeleteMessage(messageId); true }
                        MENU_COPY -> {
                            val cm = view.context.getSystemService(
                                Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                            // Text messages copy their decoded text, or an empty string if the
                            // payload does not decode. Other types copy the sender name plus a
                            // bracketed type label.
                            val text = when (msg.type) {
                                MessageType.TEXT -> runCatching {
                                    json.decodeFromString(TextPayload.serializer(), msg.payloadJson).text
                                }.getOrDefault("")
                                else -> "${msg.senderName}: [${DisplayMapper.messageTypeToDisplay(msg.type.name)}]"
                            }
                            cm.setPrimaryClip(android.content.ClipData.newPlainText("mesaj", text))
                            true
                        }
                        else -> false
                    }
                }
                popup.show()
            }
            true
        }
    }

    // The title and button text come from resources, while the body text is fixed in code.
    override fun showManipulationWarning(anchor: View) {
        com.google.android.material.dialog.MaterialAlertDialogBuilder(anchor.context)
            .setTitle("⚠ ${anchor.context.getString(R.string.dialog_photo_tamper_title)}")
            .setMessage(
                "Bu fotoğrafın bütünlük hash'i kayıtlı hash ile uyuşmuyor.\n\n" +
                "Fotoğraf çekildikten sonra düzenlenmiş, kırpılmış veya damgası değiştirilmiş olabilir.\n\n" +
                "Orijinal fotoğraf ile karşılaştırma yapmanız önerilir."
            )
            .setPositiveButton(anchor.context.getString(R.string.dialog_photo_tamper_understood), null)
            .show()
    }

    // Lets a holder claim or release the active voice slot. The progress loop and the completion
    // and error handlers read that slot.
    override fun setActiveVoiceVH(vh: VoiceVH?)  { activeVoiceVH = vh }
    // Rebinds every row without diffing. It is exposed to holders through the callbacks interface.
    override fun notifyChanged()                = notifyDataSetChanged()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val myId = currentUserId
        // Before the first submit, or with a null user, isOwn is false for any message that has a
        // non-null sender.
        val isOwn = item.message.senderUserId == myId

        // Tarih ayracını yönet (varsa)
        val dateHeader = holder.itemView.findViewById<android.widget.TextView>(
            R.id.tvDateHeader
        )
        // Only layouts containing tvDateHeader get a divider. It shows on the first row and
        // wherever the Istanbul calendar date differs from the previous row's, so messages at
        // 23:50 and 00:10 local time sit under separate headers.
        if (dateHeader != null) {
            val zone = java.time.ZoneId.of("Europe/Istanbul")
            val msgDate = item.message.createdAt.atZone(zone).toLocalDate()
            val showHeader = if (position == 0) {
                true
            } else {
                val prevDate = getItem(position - 1).message.createdAt
                    .atZone(zone).toLocalDate()
                msgDate != prevDate
            }
            if (showHeader) {
                dateHeader.visibility = View.VISIBLE
                dateHeader.text = formatDateHeader(msgDate)
            } else {
                dateHeader.visibility = View.GONE
            }
        }

        // Progress and system rows bind without the ownership flag.
        when (holder) {
            is TextVH   -> holder.bind(item, isOwn)
            is PhotoVH  -> holder.bind(item, isOwn)
            is VoiceVH  -> holder.bind(item, isOwn)
            is ProgressVH -> holder.bind(item)
            is SystemVH -> holder.bind(item)
            is FormVH   -> holder.bind(item, isOwn)
            is FileVH   -> holder.bind(item, isOwn)
        }
    }

    // Clearing the Glide target on the item view stops a pending image load from landing in a
    // holder that has been reused for another message.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // PhotoVH'de bekleyen Glide yükünü iptal et
        if (holder is PhotoVH) {
            com.bumptech.glide.Glide.with(holder.itemView.context).clear(holder.itemView)
        }
    }

    companion object {
        /**
         * These menu item IDs are used only by the popup built in setupLongPress.
         */
        private const val MENU_DELETE   = 1001
        private const val MENU_COPY     = 1002

        /**
         * The Turkish locale gives Turkish month names, and the day of month is not zero-padded.
         */
        private val dateFmt = java.time.format.DateTimeFormatter.ofPattern(
            "d MMMM yyyy", java.util.Locale("tr", "TR")
        )

        /**
         * today is taken from LocalDate.now() on each call, so a header reads Bugün only until it
         * is rebound on a later day.
         */
        private fun formatDateHeader(date: java.time.LocalDate): String {
            val today     = java.time.LocalDate.now()
            val yesterday = today.minusDays(1)
            return when {
                date == today     -> "Bugün"
                date == yesterday -> "Dün"
                else              -> date.format(dateFmt)
            }
        }

        /**
         * Rows are matched by message ID and compared with equals, so any difference in the
         * wrapped message or its media rebinds the row.
         */
        private val DIFF = object : DiffUtil.ItemCallback<ChatMessageWithMedia>() {
            override fun areItemsTheSame(o: ChatMessageWithMedia, n: ChatMessageWithMedia) =
                o.message.id == n.message.id
            override fun areContentsTheSame(o: ChatMessageWithMedia, n: ChatMessageWithMedia) =
                o == n
        }
    }
}
