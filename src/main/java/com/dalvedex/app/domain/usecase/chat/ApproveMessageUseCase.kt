package com.dalvedex.app.domain.usecase.chat

import android.content.Context
import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.util.NotificationHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Records an approval or rejection of a message as a SYSTEM/APPROVAL message that points at it
 * (ApprovalPayload.forMessageId), sends it, and shows the local approval notification.
 */
class ApproveMessageUseCase @Inject constructor(
    private val chatRepo: IChatRepository,
    private val userRepo: IUserRepository,
    private val jobRepo: IJobRepository,
    private val chatApiService: ChatApiService,
    @ApplicationContext private val context: Context,
) {
    suspend operator fun invoke(
        approverId: UUID,
        forMessageId: UUID,
        decision: ApprovalDecision,
        note: String?,
    ): ApproveResult {
        val approver = userRepo.getById(approverId)
        if (approver == null || !approver.role.canApprove()) return ApproveResult.Unauthorized
        val target = chatRepo.getById(forMessageId) ?: return ApproveResult.MessageNotFound

        val payloadJson = Json.encodeToString(
            ApprovalPayload.serializer(),
            ApprovalPayload(
                decision = decision,
                forMessageId = forMessageId.toString(),
                note = note,
                approvedByUserId = approverId.toString(),
                approvedByName = approver.displayName,
            )
        )
        val msgId = UUID.randomUUID()
        // Saved as PENDING first, like the other system messages.
        chatRepo.saveAndSend(
            chatApiService,
            ChatMessage(
                id = msgId,
                jobId = target.jobId,
                type = MessageType.SYSTEM,
                subtype = MessageSubtype.APPROVAL,
                senderUserId = approverId,
                createdAt = Instant.now(),
                payloadJson = payloadJson,
                deliveryState = DeliveryState.PENDING,
            )
        )
        jobRepo.touchActivity(target.jobId)

        NotificationHelper.sendApprovalNotification(
            context = context,
            jobTitle = jobRepo.getById(target.jobId)?.title ?: "",
            approverName = approver.displayName,
            isApproved = decision == ApprovalDecision.APPROVED,
            jobId = target.jobId.toString(),
        )
        return ApproveResult.Success
    }
}
