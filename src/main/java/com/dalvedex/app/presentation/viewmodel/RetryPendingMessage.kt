/*
 * Resends a queued chat message and records the result on its own row, keyed by msg.id: success
 * becomes SENT and is logged, a server error becomes FAILED, and a network error changes nothing.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.DeliveryState

suspend fun ChatViewModel.retryPendingMessage(msg: ChatMessage) {
    // Using msg.id as the idempotency key means repeated retries of one message always carry the
    // same key.
    when (val result = chatApiService.sendMessage(
        jobId = msg.jobId.toString(), type = msg.type.name,
        payloadJson = msg.payloadJson, subtype = msg.subtype?.name,
        idempotencyKey = msg.id.toString()
    )) {
        is ApiResult.Success -> {
            chatRepo.updateDeliveryState(msg.id, DeliveryState.SENT)
            android.util.Log.d("ChatVM", "Polling retry basarili: ${msg.id}")
        }
        is ApiResult.Error -> chatRepo.updateDeliveryState(msg.id, DeliveryState.FAILED)
        is ApiResult.NetworkError -> { }
    }
}
