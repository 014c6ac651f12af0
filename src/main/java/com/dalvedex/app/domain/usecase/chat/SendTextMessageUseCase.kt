package com.dalvedex.app.domain.usecase.chat

import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Saves a text message locally as PENDING and returns its id; the caller sends it to the backend
 * and updates the delivery state.
 */
class SendTextMessageUseCase @Inject constructor(
    private val chatRepo: IChatRepository,
    private val jobRepo: IJobRepository,
) {
    suspend operator fun invoke(jobId: UUID, senderUserId: UUID?, text: String): UUID {
        val messageId = UUID.randomUUID()
        chatRepo.save(
            ChatMessage(
                id = messageId,
                jobId = jobId,
                type = MessageType.TEXT,
                subtype = null,
                senderUserId = senderUserId,
                createdAt = Instant.now(),
                payloadJson = Json.encodeToString(TextPayload.serializer(), TextPayload(text = text)),
                deliveryState = DeliveryState.PENDING,
            )
        )
        jobRepo.touchActivity(jobId)
        return messageId
    }
}
