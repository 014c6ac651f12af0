/*
 * Adds users to a job as assignees: first in the local job repository, then one by one on the
 * server, then as a system chat message announcing the addition. The message is saved locally as
 * PENDING before any send, so it exists even when the network call throws. The send result then
 * moves its delivery state forward. Local participant rows get fresh random IDs, which differ from
 * the users' IDs.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.local.payload.ParticipantAddedPayload
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.RoleInJob
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * id is the job's UUID; each entry in userIds becomes one ASSIGNEE participant object.
 */
internal suspend fun JobDetailViewModel.addParticipantsAndNotify(userIds: List<UUID>, id: UUID, addedByName: String) {
        val participants = userIds.map { uid ->
                JobParticipant(id = UUID.randomUUID(), jobId = id, userId = uid, roleInJob = RoleInJob.ASSIGNEE)
            }
            jobRepo.addParticipants(participants)

            // Participant'ları sunucuya da kaydet
            userIds.forEach { uid ->
                try { jobApiService.addParticipant(id.toString(), uid.toString()) } catch (_: Exception) {}
            }

            // Users without a stored display name are dropped, so addedNames may be shorter
            // than addedUserIds and not index-aligned.
            val names = userIds.mapNotNull { userRepo.getById(it)?.displayName }
            val payload = ParticipantAddedPayload(
                addedUserIds = userIds.map { it.toString() },
                addedNames = names,
                addedByName = addedByName
            )
            // The same msgId keys the local row, goes to the server send and targets the later
            // delivery-state update.
            val msgId = UUID.randomUUID()
            val payloadJson = json.encodeToString(ParticipantAddedPayload.serializer(), payload)
            chatRepo.save(ChatMessage(msgId, id, MessageType.SYSTEM,
                MessageSubtype.PARTICIPANT_ADDED, null,
                createdAt = Instant.now(), payloadJson = payloadJson,
                deliveryState = DeliveryState.PENDING))
            try {
                // Only the network send is moved to Dispatchers.IO; the repository writes above
                // run on the caller's context.
                val sendResult = withContext(Dispatchers.IO) {
                    chatApiService.sendMessage(id.toString(), "SYSTEM", payloadJson, "PARTICIPANT_ADDED", msgId.toString())
                }
                // A server rejection marks it FAILED; only NetworkError or a thrown exception
                // leaves it PENDING.
                when (sendResult) {
                    is ApiResult.Success -> chatRepo.updateDeliveryState(msgId, DeliveryState.SENT)
                    is ApiResult.Error   -> chatRepo.updateDeliveryState(msgId, DeliveryState.FAILED)
                    is ApiResult.NetworkError -> Unit
                }
            } catch (_: Exception) {}
}
