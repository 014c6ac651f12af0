/*
 * Resends a stored chat message through the API and writes the outcome back as its delivery state;
 * a network error leaves the state as it was.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.DeliveryState
import java.util.UUID

/**
 * State updates go to the row keyed by messageId, while msg.id serves as the idempotency key.
 */
suspend fun ChatViewModel.retryMessage(msg: ChatMessage, messageId: UUID) {
    val result = chatApiService.sendMessage(
        jobId = msg.jobId.toString(), type = msg.type.name,
        payloadJson = msg.payloadJson, subtype = msg.subtype?.name,
        idempotencyKey = msg.id.toString()
    )
    when (result) {
        is ApiResult.Success -> chatRepo.updateDeliveryState(messageId, DeliveryState.SENT)
        is ApiResult.Error -> chatRepo.updateDeliveryState(messageId, DeliveryState.FAILED)
        is ApiResult.NetworkError -> { }
    }
}
