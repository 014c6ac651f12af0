/*
 * Creates a task, saving it locally before a best-effort server call. When a job id is given, it
 * also stores a system chat message announcing the assignment and tries to send it. Each local
 * save comes before its remote call, so the task and message stay on the device if the network
 * fails. Remote exceptions are caught, and the caller still gets the task back. The message's
 * delivery state starts PENDING and then follows the send result.
 */
package com.dalvedex.app.domain.usecase.task

import com.dalvedex.app.data.local.payload.TaskAssignedPayload
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.TaskApiService
import com.dalvedex.app.data.remote.TaskCreateRemoteRequest
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.ITaskRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class CreateTaskUseCase @Inject constructor(
    private val taskRepo: ITaskRepository,
    private val chatRepo: IChatRepository,
    private val userRepo: IUserRepository,
    private val chatApiService: ChatApiService,
    private val taskApiService: TaskApiService
) {
    /**
     * encodeDefaults makes payload fields that hold default values still appear in the JSON;
     * ignoreUnknownKeys only matters when decoding.
     */
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    suspend operator fun invoke(
        organizationId: UUID, title: String, description: String?,
        assigneeUserId: UUID, assignerUserId: UUID,
        jobId: UUID? = null, priority: Int = 0, dueAt: Instant? = null
    ): Task {
        val now = Instant.now()
        val task = Task(UUID.randomUUID(), organizationId, title, description,
            assigneeUserId, assignerUserId, jobId,
            status = TaskStatus.ASSIGNED, priority = priority, dueAt = dueAt,
            createdAt = now, updatedAt = now)
        // Saved first, so a failed or throwing server call still leaves the task stored locally.
        taskRepo.save(task)
        try {
            withContext(Dispatchers.IO) {
                taskApiService.createTask(TaskCreateRemoteRequest(title, description,
                    assigneeUserId.toString(), jobId?.toString(), priority, dueAt?.toString()))
            }
        } catch (_: Exception) { /* already saved locally */ }

        // The job id doubles as the chat target: it is the message's conversation id and the first
        // argument to sendMessage.
        if (jobId != null) {
            val assignee = userRepo.getById(assigneeUserId)
            val assigner = userRepo.getById(assignerUserId)
            // Unknown users become empty display names instead of failing; a null dueAt stays null
            // rather than becoming epoch millis.
            val payload = TaskAssignedPayload(task.id.toString(), title, description,
                assigneeUserId.toString(), assignee?.displayName ?: "", assigner?.displayName ?: "",
                priority, dueAt?.toEpochMilli())
            // One id is used for the local row, the sent message and the later delivery-state
            // updates.
            val msgId = UUID.randomUUID()
            val payloadJson = json.encodeToString(TaskAssignedPayload.serializer(), payload)
            chatRepo.save(ChatMessage(msgId, jobId, MessageType.SYSTEM, MessageSubtype.TASK_ASSIGNED,
                assignerUserId, createdAt = now, payloadJson = payloadJson,
                deliveryState = DeliveryState.PENDING))
            try {
                val result = withContext(Dispatchers.IO) {
                    chatApiService.sendMessage(jobId.toString(), "SYSTEM", payloadJson,
                        "TASK_ASSIGNED", msgId.toString())
                }
                // Error marks the message FAILED, but NetworkError or an exception from
                // sendMessage leaves it PENDING.
                when (result) {
                    is ApiResult.Success -> chatRepo.updateDeliveryState(msgId, DeliveryState.SENT)
                    is ApiResult.Error -> chatRepo.updateDeliveryState(msgId, DeliveryState.FAILED)
                    ApiResult.NetworkError -> { /* stays PENDING */ }
                }
            } catch (_: Exception) { /* silent */ }
        }
        return task
    }
}
