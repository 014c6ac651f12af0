package com.dalvedex.app.domain.usecase.job

import com.dalvedex.app.data.local.payload.JobCreatedPayload
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.domain.usecase.chat.saveAndSend
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.json.Json

/**
 * Creates a job locally: the job, its participants (the creator as SUPERVISOR, the others as
 * ASSIGNEE) and the JOB_CREATED system message that opens its chat, which is then sent.
 */
class CreateJobUseCase @Inject constructor(
    private val jobRepo: IJobRepository,
    private val chatRepo: IChatRepository,
    private val userRepo: IUserRepository,
    private val chatApiService: ChatApiService,
) {
    suspend operator fun invoke(job: Job, participantIds: List<UUID>, currentUserId: UUID) {
        val saved = if (job.createdByUserId == null) job.copy(createdByUserId = currentUserId) else job
        jobRepo.save(saved)

        val participants = buildList {
            add(JobParticipant(id = UUID.randomUUID(), jobId = job.id, userId = currentUserId, roleInJob = RoleInJob.SUPERVISOR))
            // The creator already has the SUPERVISOR row.
            participantIds.distinct().filter { it != currentUserId }.forEach { userId ->
                add(JobParticipant(id = UUID.randomUUID(), jobId = job.id, userId = userId, roleInJob = RoleInJob.ASSIGNEE))
            }
        }
        jobRepo.addParticipants(participants)

        val creatorName = userRepo.getById(currentUserId)?.displayName ?: ""
        val payloadJson = Json.encodeToString(
            JobCreatedPayload.serializer(),
            JobCreatedPayload(jobTitle = job.title, createdByUserId = currentUserId.toString(), createdByName = creatorName)
        )
        val msgId = UUID.randomUUID()
        chatRepo.saveAndSend(
            chatApiService,
            ChatMessage(
                id = msgId,
                jobId = job.id,
                type = MessageType.SYSTEM,
                subtype = MessageSubtype.JOB_CREATED,
                senderUserId = null,
                createdAt = Instant.now(),
                payloadJson = payloadJson,
                deliveryState = DeliveryState.PENDING,
            )
        )
        jobRepo.touchActivity(job.id)
    }
}
