/*
 * Turns WebSocket events into stored chat messages and notifications for the chat held by a
 * ChatViewModel. For each received message it parses the ids, infers the message type, looks up
 * the sender's display name and saves a ChatMessage marked SENT through the view model's
 * repository. When the sender is someone other than the current user, it also posts a
 * notification. Connection, disconnection and error events are only logged, and any other event is
 * ignored.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import com.dalvedex.app.data.remote.WsEvent
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.util.NotificationHelper
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

/**
 * WebSocket olaylarını dinleyen FlowCollector implementasyonu.
 *
 * WebSocket'ten gelen mesajları Room'a kaydeder, bildirim gösterir.
 * ChatViewModel.observeWebSocketEvents() içinde kullanılır.
 */
class WebSocketEventCollector(
    private val viewModel: ChatViewModel,
    private val scope: kotlinx.coroutines.CoroutineScope,
) : FlowCollector<WsEvent> {

    override suspend fun emit(value: WsEvent) {
        when (value) {
            is WsEvent.MessageReceived -> {
                val wsMsg = value.message
                // A missing or malformed job id becomes null here instead of throwing, and then
                // falls back to this chat's job.
                val jobIdFromMsg = wsMsg.jobId?.let { runCatching { UUID.fromString(it) }.getOrNull() }

                // Without a parsable message id a random UUID is used, so each such event is saved
                // under a new id.
                val msgId = wsMsg.messageId?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                    ?: UUID.randomUUID()

                val jobId = jobIdFromMsg ?: viewModel.jobId

                // MEDIA mesajlarının alt türü payload içindeki alanlardan çıkarılır
                val msgType = when (wsMsg.type) {
                    "MEDIA" -> {
                        // The media kind is guessed from quoted keys in the raw payload: a payload
                        // containing "durationMs" or "waveform" is VOICE, one containing
                        // "fileName" is DOCUMENT, and anything else is PHOTO; other type strings
                        // that match no MessageType name become TEXT.
                        val p = wsMsg.payload ?: ""
                        when {
                            "\"durationMs\"" in p || "\"waveform\"" in p -> com.dalvedex.app.domain.model.enums.MessageType.VOICE
                            "\"fileName\"" in p -> com.dalvedex.app.domain.model.enums.MessageType.DOCUMENT
                            else -> com.dalvedex.app.domain.model.enums.MessageType.PHOTO
                        }
                    }
                    else -> runCatching { com.dalvedex.app.domain.model.enums.MessageType.valueOf(wsMsg.type) }
                        .getOrDefault(com.dalvedex.app.domain.model.enums.MessageType.TEXT)
                }

                val senderIdFromMsg = wsMsg.senderId?.let { runCatching { UUID.fromString(it) }.getOrNull() }

                // A failed or empty user lookup yields an empty sender name rather than aborting
                // the event.
                val senderName = senderIdFromMsg?.let { id ->
                    try { viewModel.userRepo.getById(id)?.displayName ?: "" } catch (_: Exception) { "" }
                } ?: ""

                // The row is marked SENT because it arrived from the server; a missing timestamp
                // falls back to the current time and an absent payload is stored as "{}".
                val chatMsg = ChatMessage(
                    id             = msgId,
                    jobId          = jobId,
                    type           = msgType,
                    subtype        = null,
                    senderUserId   = senderIdFromMsg,
                    senderName     = senderName,
                    createdAt      = java.time.Instant.ofEpochMilli(wsMsg.timestamp ?: System.currentTimeMillis()),
                    payloadJson    = wsMsg.payload ?: "{}",
                    deliveryState  = com.dalvedex.app.domain.model.enums.DeliveryState.SENT,
                )

                viewModel.chatRepo.save(chatMsg)
                Log.d("ChatVM", "WS mesaj Room'a kaydedildi: ${wsMsg.type}")

                // Messages with no parsable sender, or sent by the current user, raise no
                // notification.
                val isForeignMessage = senderIdFromMsg != null && senderIdFromMsg != viewModel._currentUserId.value
                if (isForeignMessage && msgType in listOf(
                    com.dalvedex.app.domain.model.enums.MessageType.TEXT,
                    com.dalvedex.app.domain.model.enums.MessageType.PHOTO,
                    com.dalvedex.app.domain.model.enums.MessageType.VOICE,
                    com.dalvedex.app.domain.model.enums.MessageType.DOCUMENT,
                )) {
                    val jobTitle = viewModel._state.value.job?.title ?: "Saha"
                    // Media messages get a fixed label, while TEXT shows the first 100 characters
                    // of the raw payload string, so a 250-character payload is cut to 100.
                    val preview = when (msgType) {
                        com.dalvedex.app.domain.model.enums.MessageType.PHOTO -> "📷 Fotoğraf"
                        com.dalvedex.app.domain.model.enums.MessageType.VOICE -> "🎤 Sesli mesaj"
                        com.dalvedex.app.domain.model.enums.MessageType.DOCUMENT -> "📄 Dosya"
                        else -> wsMsg.payload?.take(100) ?: ""
                    }
                    NotificationHelper.sendChatNotification(
                        context = viewModel.appContext,
                        jobName = jobTitle,
                        senderName = senderName,
                        messagePreview = preview,
                        jobId = jobId.toString(),
                    )
                }
            }
            is WsEvent.Connected    -> Log.d("ChatVM", "WebSocket bağlandı")
            is WsEvent.Disconnected -> Log.d("ChatVM", "WebSocket kesildi")
            is WsEvent.Error        -> Log.w("ChatVM", "WebSocket hata: ${value.reason}")
            else -> {}
        }
    }
}
