package com.dalvedex.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.DalveDexApiClient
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

class ChatViewModel(
    private val apiClient: DalveDexApiClient,
    private val chatRepo: IChatRepository,
    private val userRepo: IUserRepository,
    private val jobId: UUID
) : ViewModel() {

    private companion object

    /**
     * Backend'den sunucu mesajlarini ceker ve yerel depoya kaydeder.
     */
    fun fetchMessagesFromBackend() {
        viewModelScope.launch {
            try {
                val result = kotlinx.coroutines.withContext(Dispatchers.IO) {
                    apiClient.listMessages(jobId.toString())
                }
                // Non-success results are ignored without logging, and local data stays unchanged.
                if (result is ApiResult.Success) {
                    val messages = result.data.content
                    for (dto in messages) {
                        // A server message whose id is not a valid UUID is skipped entirely and
                        // never stored locally.
                        val msgId = runCatching { UUID.fromString(dto.id) }.getOrNull() ?: continue
                        // Zaten yerelde varsa ve PENDING/SENDING ise SENT'e guncelle
                        val existing = chatRepo.getById(msgId)
                        // A message already stored locally is never re-saved. Only its delivery
                        // state, its type and its media files are touched, and the loop then moves
                        // on at the continue.
                        if (existing != null) {
                            // Only PENDING and SENDING are promoted to SENT. Any other local state
                            // is left as it is.
                            if (existing.deliveryState == DeliveryState.PENDING ||
                                existing.deliveryState == DeliveryState.SENDING
                            ) {
                                chatRepo.updateDeliveryState(msgId, DeliveryState.SENT)
                            }
                            // Backend MEDIA diyorsa yerel tipi payload icerigine gore duzelt
                            if (dto.messageType == "MEDIA" &&
                                (existing.type == MessageType.TEXT || existing.type == MessageType.PHOTO || existing.type == MessageType.VOICE)
                            ) {
                                val payload = dto.payloadJson ?: ""
                                val correctedType = when {
                                    // The type is guessed from raw substrings of the JSON text,
                                    // not by parsing it. A "durationMs" or "waveform" key means
                                    // VOICE, and anything else becomes PHOTO. This branch never
                                    // yields DOCUMENT.
                                    payload.contains("\"durationMs\"") || payload.contains("\"waveform\"") ->
                                        MessageType.VOICE
                                    else -> MessageType.PHOTO
                                }
                                // Nothing is downloaded when the corrected type equals the stored
                                // one.
                                if (correctedType != existing.type) {
                                    chatRepo.updateMessageType(msgId, correctedType)
                                    // Type guncellendigi icin media dosyasi da lokale indirilmeli
                                    downloadMediaForMessage(msgId, payload, correctedType)
                                }
                            }
                            // Yerelde PHOTO/VOICE mevcut ama dosyalar eksikse yeniden indir
                            if (existing.type == MessageType.PHOTO || existing.type == MessageType.VOICE) {
                            if (dto.messageType == "MEDIA") {
                                val existingMedia = kotlinx.coroutines.withContext(Dispatchers.IO) {
                                    loadExistingMedia(msgId)
                                }
                                    // Eğer medyalardan herhangi biri bozuk/silinmiş veya hiç yoksa indir
                                    val allFilesExist = existingMedia.isNotEmpty() && existingMedia.all { it.exists }
                                    if (!allFilesExist) {
                                        existingMedia.filter { !it.exists }.forEach { m ->
                                            kotlinx.coroutines.withContext(Dispatchers.IO) {
                                                downloadExistingMedia(m)
                                            }
                                        }
                                        // Mesajin medyasini payload'a gore yeniden indir
                                        val dlPayload = dto.payloadJson ?: "{}"
                                        val dlType = if (dto.messageType == "MEDIA") {
                                            when {
                                                // The voice keys are tested first. A payload holding
                                                // both "durationMs" and "fileName" is therefore
                                                // VOICE, not DOCUMENT.
                                                dlPayload.contains("\"durationMs\"") || dlPayload.contains("\"waveform\"") ->
                                                    MessageType.VOICE
                                                dlPayload.contains("\"fileName\"") -> MessageType.DOCUMENT
                                                else -> existing.type
                                            }
                                        } else {
                                            existing.type
                                        }
                                        downloadMediaForMessage(msgId, dlPayload, dlType)
                                    }
                                }
                            }
                            continue
                        }

                        // An unparsable job id falls back to this screen's jobId, so the message
                        // is still stored under the current job.
                        val msgJobId = runCatching { UUID.fromString(dto.jobId) }.getOrNull() ?: jobId
                        val senderId = dto.senderUserId?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                        // The same key order applies here. Voice keys win, then "fileName" gives
                        // DOCUMENT, and PHOTO is the fallback.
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
                                    // Unknown type names become TEXT instead of failing the whole
                                    // sync.
                                    MessageType.valueOf(dto.messageType)
                                }.getOrDefault(MessageType.TEXT)
                            }
                        // An unknown or missing subtype becomes null.
                        val subtype = dto.subtype?.let { runCatching { MessageSubtype.valueOf(it) }.getOrNull() }

                        // A missing or unparsable createdAt is replaced with the current time. New
                        // server messages are always stored as SENT.
                        val saved = ChatMessage(
                            id = msgId,
                            jobId = msgJobId,
                            type = msgType,
                            subtype = subtype,
                            senderUserId = senderId,
                            senderName = if (senderId != null) {
                                // A failed or empty user lookup leaves the sender name blank and
                                // does not drop the message.
                                try {
                                    userRepo.getById(senderId)?.displayName ?: ""
                                } catch (e: Exception) {
                                    ""
                                }
                            } else "",
                            createdAt = dto.createdAt?.let { runCatching { Instant.parse(it) }.getOrNull() }
                                ?: java.time.Instant.now(),
                            payloadJson = dto.payloadJson ?: "{}",
                            deliveryState = DeliveryState.SENT
                        )
                        chatRepo.save(saved)

                        // Medya mesajlarinin dosyasini kaydettikten sonra indir
                        if (msgType == MessageType.PHOTO || msgType == MessageType.VOICE ||
                            msgType == MessageType.DOCUMENT || msgType == MessageType.PROGRESS
                        ) {
                            downloadMediaForMessage(
                                messageId = msgId,
                                payloadJson = dto.payloadJson ?: "{}",
                                msgType = msgType
                            )
                        }
                    }
                    // The count covers every DTO received, including skipped and already-known
                    // messages.
                    android.util.Log.d("ChatVM", "Backend'den ${messages.size} mesaj senkronize edildi")
                }
            } catch (e: Exception) {
                // Arkaplan yenileme hatasi; yerel veriyle devam edilir
                android.util.Log.d("ChatVM", "Backend mesaj fetch hatasi (offline-first devam): ${e.message}")
            }
        }
    }

}
