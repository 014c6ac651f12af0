package com.dalvedex.app.domain.usecase.form

import com.dalvedex.app.data.local.payload.FormPayload
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.usecase.chat.saveAndSend
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Posts a submitted form to the job chat as a FORM message, saved locally first, then sent.
 */
class SendFormMessageUseCase @Inject constructor(
    private val chatRepo: IChatRepository,
    private val chatApiService: ChatApiService,
) {
    suspend operator fun invoke(
        submission: FormSubmission,
        jobId: UUID,
        submittedByUserId: UUID,
        submittedByUserName: String,
        templateName: String,
        totalFields: Int,
        filledFields: Int,
    ): UUID {
        val payloadJson = Json.encodeToString(
            FormPayload.serializer(),
            FormPayload(
                submissionId = submission.id.toString(),
                templateId = submission.templateId.toString(),
                templateName = templateName,
                // The message is posted once the form is submitted.
                status = FormStatus.SUBMITTED.name,
                submittedByName = submittedByUserName,
                fieldCount = totalFields,
                completedFieldCount = filledFields,
            )
        )
        val msgId = UUID.randomUUID()
        chatRepo.saveAndSend(
            chatApiService,
            ChatMessage(
                id = msgId,
                jobId = jobId,
                type = MessageType.FORM,
                subtype = null,
                senderUserId = submittedByUserId,
                createdAt = Instant.now(),
                payloadJson = payloadJson,
                deliveryState = DeliveryState.PENDING,
            )
        )
        return msgId
    }
}
