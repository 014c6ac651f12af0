package com.dalvedex.app.domain.usecase.chat

import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.repository.IChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves [message] locally first, then sends it with its id as the idempotency key. The server's
 * answer marks it SENT or FAILED; without a network it stays PENDING for the sync worker.
 */
internal suspend fun IChatRepository.saveAndSend(chatApiService: ChatApiService, message: ChatMessage) {
    save(message)
    try {
        val result = withContext(Dispatchers.IO) {
            chatApiService.sendMessage(
                jobId = message.jobId.toString(),
                type = message.type.name,
                payloadJson = message.payloadJson,
                subtype = message.subtype?.name,
                idempotencyKey = message.id.toString(),
            )
        }
        when (result) {
            is ApiResult.Success -> updateDeliveryState(message.id, DeliveryState.SENT)
            is ApiResult.Error -> updateDeliveryState(message.id, DeliveryState.FAILED)
            ApiResult.NetworkError -> { /* stays PENDING */ }
        }
    } catch (_: Exception) { /* already saved locally */ }
}
