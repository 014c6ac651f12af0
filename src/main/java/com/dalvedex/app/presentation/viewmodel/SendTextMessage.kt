/*
 * Sends chat text as hand-built JSON and records the outcome on the stored message: success marks
 * it sent and is audited, a server error marks it failed, and a network error leaves it unchanged.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.domain.model.enums.ActionCategory
import com.dalvedex.app.domain.model.enums.ActionCode
import com.dalvedex.app.domain.model.enums.DeliveryState
import java.util.UUID

internal suspend fun ChatViewModel.sendTextMessage(text: String, messageId: UUID) {
    val escapedText = text
        .replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("\n", "\\n")
        .replace(Regex("[\\u0000-\\u001F]")) { "\\u%04x".format(it.value[0].code) }
    val content = """{"text":"$escapedText"}"""

    // The message id doubles as the idempotency key, so resending the same message reuses the same
    // key.
    when (
        val result = chatApiService.sendMessage(
            jobId = jobId.toString(),
            type = "TEXT",
            payloadJson = content,
            idempotencyKey = messageId.toString()
        )
    ) {
        is ApiResult.Success -> {
            chatRepo.updateDeliveryState(messageId, DeliveryState.SENT)
        }

        is ApiResult.Error -> {
            Log.w("ChatVM", "Mesaj gonderilemedi: ${result.message} (code=${result.code})")
            chatRepo.updateDeliveryState(messageId, DeliveryState.FAILED)
            return
        }

        ApiResult.NetworkError -> {
            Log.d("ChatVM", "Mesaj network hatasi — PENDING kalir, retry edilecek")
            return
        }
    }

    // This is reached only after a success, since both error branches return.
    actionLogger.log(
        organizationId = tokenManager.getOrganizationId() ?: "",
        actorId = _currentUserId.value.toString(),
        actorRole = tokenManager.getUserRole() ?: "UNKNOWN",
        category = ActionCategory.CHAT,
        actionCode = ActionCode.CHAT_SEND_MESSAGE,
        resourceId = messageId.toString(),
        resourceType = "ChatMessage"
    )
}
