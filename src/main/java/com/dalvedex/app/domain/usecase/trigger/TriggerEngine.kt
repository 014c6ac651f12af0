/*
 * Runs the actions of automation triggers and reacts to form submission, form approval and
 * check-in events by picking the active event triggers that match. Matching triggers either fire
 * at once through evaluateAndFire or, for submissions with a delay, are handed to a WorkManager
 * job. Firing runs the action, records the firing and a log entry, then posts a TRIGGER_FIRED
 * system message when a job is known. Every chat message follows the same order: it is saved
 * locally as PENDING, sent through the chat API with its id, then marked SENT or FAILED. A network
 * error or exception leaves it PENDING.
 */
package com.dalvedex.app.domain.usecase.trigger

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dalvedex.app.data.local.payload.EventCondition
import com.dalvedex.app.data.local.payload.FormFieldValue
import com.dalvedex.app.data.local.payload.TaskAssignedPayload
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.data.local.payload.TriggerAction
import com.dalvedex.app.data.local.payload.TriggerFiredPayload
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.TaskApiService
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.ITaskRepository
import com.dalvedex.app.domain.repository.ITriggerRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.util.NotificationHelper
import com.dalvedex.app.worker.DelayedTriggerWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * A singleton, so one engine and one Json instance serve the whole app. The application context is
 * used for notifications and for WorkManager.
 */
@Singleton
class TriggerEngine @Inject constructor(
    private val triggerRepo: ITriggerRepository,
    private val taskRepo: ITaskRepository,
    private val chatRepo: IChatRepository,
    private val userRepo: IUserRepository,
    private val chatApiService: ChatApiService,
    private val taskApiService: TaskApiService,
    @param:ApplicationContext private val context: Context
) {
    /**
     * Shared by every payload built here. The code here only encodes, so ignoreUnknownKeys has no
     * effect on it.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Returns without logging when the trigger cannot fire or has no action. The action runs
     * before the firing is recorded, so if executeAction throws, no record or log is written.
     */
    suspend fun evaluateAndFire(trigger: Trigger, userId: UUID? = null, jobId: UUID? = null) {
        if (!trigger.canFire) return
        val action = trigger.action() ?: return
        // Users assigned on the trigger take priority, and the caller's userId is used only when
        // none are assigned. For example, no assigned users and userId U gives [U]. No assigned
        // users and a null userId gives an empty list, so CREATE_TASK creates nothing.
        val targetUserIds = trigger.assignedUserIds().ifEmpty { 
            if (userId != null) listOf(userId) else emptyList() 
        }
        // A jobId from the event overrides the trigger's own jobId.
        val targetJobId = jobId ?: trigger.jobId

        // Execute the action
        executeAction(action, trigger, targetUserIds, targetJobId)

        // Log
        triggerRepo.recordTriggerFired(trigger.id)
        // The log stores the caller's userId, which may be null, and not the resolved target list.
        triggerRepo.insertLog(
            trigger.id,
            userId,
            json.encodeToString(TriggerAction.serializer(), action)
        )

        // Post to chat if jobId is available
        if (targetJobId != null) {
            // actionDetail takes the first non-null of notification title, task title and chat
            // message. A CREATE_TASK action without a notification title therefore shows its task
            // title.
            val payload = TriggerFiredPayload(
                triggerId = trigger.id.toString(),
                triggerName = trigger.name,
                triggerType = trigger.type.name,
                actionType = action.type,
                actionDetail = action.notificationTitle ?: action.taskTitle ?: action.chatMessage
            )
            // The same id keys the local row and is sent to the API, so the delivery-state update
            // below hits this row.
            val msgId = UUID.randomUUID()
            val payloadStr = json.encodeToString(TriggerFiredPayload.serializer(), payload)
            chatRepo.save(ChatMessage(
                id = msgId,
                jobId = targetJobId,
                type = MessageType.SYSTEM,
                subtype = MessageSubtype.TRIGGER_FIRED,
                senderUserId = null,
                createdAt = Instant.now(),
                payloadJson = payloadStr,
                deliveryState = DeliveryState.PENDING
            ))
            // Chat failures are swallowed so a trigger that already ran still finishes normally.
            // NetworkError deliberately leaves the message PENDING.
            try {
                val apiResult = withContext(Dispatchers.IO) { chatApiService.sendMessage(targetJobId.toString(), "SYSTEM", payloadStr, "TRIGGER_FIRED", msgId.toString()) }
                when (apiResult) {
                    is ApiResult.Success -> chatRepo.updateDeliveryState(msgId, DeliveryState.SENT)
                    is ApiResult.Error -> chatRepo.updateDeliveryState(msgId, DeliveryState.FAILED)
                    ApiResult.NetworkError -> {}
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * Dispatches on the action's type string. Any type not listed here does nothing, but the
     * firing is still recorded by the caller.
     */
    private suspend fun executeAction(
        action: TriggerAction, 
        trigger: Trigger, 
        userIds: List<UUID>,
        jobId: UUID?
    ) {
        when (action.type) {
            "SEND_NOTIFICATION" -> {
                // Falls back to the trigger name for the title and to a default body built from
                // that name.
                val title = action.notificationTitle ?: trigger.name
                val body = action.notificationBody ?: "${trigger.name} tetiklendi"
                NotificationHelper.sendTriggerNotification(context, title, body, jobId?.toString())
            }
            "OPEN_FORM" -> {
                // Open form action — notify the user to fill in the form
                val title = action.notificationTitle ?: "Form Doldur"
                val body = action.notificationBody ?: "${trigger.name} tetiklendi"
                // OPEN_FORM only sends a notification, like SEND_NOTIFICATION but with its own
                // default title. The jobId is passed as a string or null.
                NotificationHelper.sendTriggerNotification(context, title, body, jobId?.toString())
            }
            "SEND_CHAT_MESSAGE" -> {
                // Needs both a job to post into and a non-blank text; otherwise the action is
                // skipped silently. The message has no sender.
                if (jobId != null && !action.chatMessage.isNullOrBlank()) {
                    val payload = TextPayload(text = action.chatMessage)
                    val msgId = UUID.randomUUID()
                    val payloadStr = json.encodeToString(TextPayload.serializer(), payload)
                    chatRepo.save(ChatMessage(
                        id = msgId,
                        jobId = jobId,
                        type = MessageType.TEXT,
                        subtype = null,
                        senderUserId = null,
                        createdAt = Instant.now(),
                        payloadJson = payloadStr,
                        deliveryState = DeliveryState.PENDING
                    ))
                    try {
                        val apiResult = withContext(Dispatchers.IO) { chatApiService.sendMessage(jobId.toString(), "TEXT", payloadStr, null, msgId.toString()) }
                        when (apiResult) {
                            is ApiResult.Success -> chatRepo.updateDeliveryState(msgId, DeliveryState.SENT)
                            is ApiResult.Error -> chatRepo.updateDeliveryState(msgId, DeliveryState.FAILED)
                            ApiResult.NetworkError -> {}
                        }
                    } catch (_: Exception) {}
                }
            }
            "CREATE_TASK" -> {
                // Creates one task per target user. return@forEach skips users that the repository
                // cannot find and moves to the next user.
                userIds.forEach { uid ->
                    val user = userRepo.getById(uid) ?: return@forEach
                    // One timestamp is shared by the task's createdAt and updatedAt and the chat
                    // message's createdAt.
                    val now = Instant.now()
                    val task = Task(
                        id = UUID.randomUUID(),
                        organizationId = trigger.organizationId,
                        title = action.taskTitle ?: trigger.name,
                        description = action.taskDescription,
                        assigneeUserId = uid,
                        assignerUserId = trigger.createdByUserId,
                        jobId = jobId,
                        triggerId = trigger.id,
                        status = TaskStatus.ASSIGNED,
                        createdAt = now,
                        updatedAt = now,
                    )
                    // The task is kept locally even if the remote create throws, because that
                    // exception is swallowed.
                    taskRepo.save(task)
                    try { withContext(Dispatchers.IO) { taskApiService.createTask(task, uid, jobId) } } catch (_: Exception) {}
                    // Post TASK_ASSIGNED system message to the job chat
                    if (jobId != null) {
                        // Looked up once per target user inside the loop. If the creator is not
                        // found, the assigner name falls back to "Sistem".
                        val assigner = userRepo.getById(trigger.createdByUserId)
                        // Priority and dueAt are not set when the task is built above, so they
                        // carry the Task defaults.
                        val taskPayload = TaskAssignedPayload(
                            taskId = task.id.toString(),
                            taskTitle = task.title,
                            taskDescription = task.description,
                            assigneeUserId = uid.toString(),
                            assigneeName = user.displayName,
                            assignerName = assigner?.displayName ?: "Sistem",
                            priority = task.priority,
                            dueAt = task.dueAt?.toEpochMilli()
                        )
                        val chatMsgId = UUID.randomUUID()
                        val chatPayload = json.encodeToString(TaskAssignedPayload.serializer(), taskPayload)
                        // Unlike the TRIGGER_FIRED message, this one names the trigger's creator
                        // as sender.
                        chatRepo.save(ChatMessage(
                            id = chatMsgId,
                            jobId = jobId,
                            type = MessageType.SYSTEM,
                            subtype = MessageSubtype.TASK_ASSIGNED,
                            senderUserId = trigger.createdByUserId,
                            createdAt = now,
                            payloadJson = chatPayload,
                            deliveryState = DeliveryState.PENDING
                        ))
                        try {
                            val apiResult = withContext(Dispatchers.IO) { chatApiService.sendMessage(jobId.toString(), "SYSTEM", chatPayload, "TASK_ASSIGNED", chatMsgId.toString()) }
                            when (apiResult) {
                                is ApiResult.Success -> chatRepo.updateDeliveryState(chatMsgId, DeliveryState.SENT)
                                is ApiResult.Error -> chatRepo.updateDeliveryState(chatMsgId, DeliveryState.FAILED)
                                ApiResult.NetworkError -> {}
                            }
                        } catch (_: Exception) {}
                    }
                }
            }
        }
    }

    /**
     * Only triggers whose source event is FORM_SUBMITTED are considered, and triggers without an
     * event config are skipped. A null sourceTemplateId matches any template. An empty condition
     * list always passes.
     */
    suspend fun onFormSubmitted(submissionId: UUID, templateId: UUID, jobId: UUID?, userId: UUID, fieldValues: List<FormFieldValue>) {
        val triggers = triggerRepo.getActiveEventTriggers()
        triggers.forEach { trigger ->
            val config = trigger.eventConfig() ?: return@forEach
            if (config.sourceEvent == "FORM_SUBMITTED") {
                if (config.sourceTemplateId != null && config.sourceTemplateId != templateId.toString()) return@forEach
                if (config.conditions.isNotEmpty()) {
                    // Every condition must hold. A field missing from the submission yields null,
                    // which fails its condition. If a fieldId repeats, find uses the first value.
                    val allConditionsMet = config.conditions.all { cond ->
                        val fieldVal = fieldValues.find { it.fieldId == cond.fieldId }?.value
                        evaluateCondition(cond, fieldVal)
                    }
                    if (!allConditionsMet) return@forEach
                }
                // A delay is used if either part is positive. Zero or negative values fire
                // immediately.
                if (config.delayMinutes > 0 || config.delayDays > 0) {
                    scheduleDelayedTrigger(trigger.id, userId, jobId, config.delayMinutes, config.delayDays)
                } else {
                    evaluateAndFire(trigger, userId, jobId)
                }
            }
        }
    }

    /**
     * Approval triggers match on template alone. Conditions and delays are not checked here, so
     * they fire immediately.
     */
    suspend fun onFormApproved(templateId: UUID, jobId: UUID?, userId: UUID) {
        val triggers = triggerRepo.getActiveEventTriggers()
        triggers.forEach { trigger ->
            val config = trigger.eventConfig() ?: return@forEach
            if (config.sourceEvent == "FORM_APPROVED" &&
                (config.sourceTemplateId == null || config.sourceTemplateId == templateId.toString())
            ) {
                evaluateAndFire(trigger, userId, jobId)
            }
        }
    }

    /**
     * Every active CHECKIN trigger fires, with no template or condition filter. Because jobId is
     * non-null here, a TRIGGER_FIRED message is always attempted.
     */
    suspend fun onCheckIn(jobId: UUID, userId: UUID) {
        val triggers = triggerRepo.getActiveEventTriggers()
        triggers.forEach { trigger ->
            val config = trigger.eventConfig() ?: return@forEach
            if (config.sourceEvent == "CHECKIN") {
                evaluateAndFire(trigger, userId, jobId)
            }
        }
    }

    /**
     * A null value always fails. EQUALS and NOT_EQUALS compare exactly, while CONTAINS ignores
     * case. Numeric operators parse both sides as doubles, and a parse failure returns false. For
     * example, "12.5" GREATER_THAN "10" is true, and "abc" GREATER_THAN "10" is false. Unknown
     * operators are false.
     */
    private fun evaluateCondition(condition: EventCondition, actualValue: String?): Boolean {
        if (actualValue == null) return false
        return when (condition.operator) {
            "EQUALS" -> actualValue == condition.value
            "NOT_EQUALS" -> actualValue != condition.value
            "GREATER_THAN" -> (actualValue.toDoubleOrNull() ?: return false) > (condition.value.toDoubleOrNull() ?: return false)
            "LESS_THAN" -> (actualValue.toDoubleOrNull() ?: return false) < (condition.value.toDoubleOrNull() ?: return false)
            "CONTAINS" -> actualValue.contains(condition.value, ignoreCase = true)
            else -> false
        }
    }

    private fun scheduleDelayedTrigger(triggerId: UUID, userId: UUID, jobId: UUID?, delayMinutes: Int, delayDays: Int) {
        // The Long literals make the multiplication run in Long, so large day counts do not
        // overflow Int. For example, 30 minutes and 2 days gives 1,800,000 + 172,800,000 =
        // 174,600,000 ms.
        val totalDelayMs = (delayMinutes * 60_000L) + (delayDays * 86_400_000L)
        // These keys are what the delayed worker receives. A null jobId is stored as a null
        // string.
        val inputData = Data.Builder()
            .putString("triggerId", triggerId.toString())
            .putString("userId", userId.toString())
            .putString("jobId", jobId?.toString())
            .build()
        // The tag holds the trigger id, so all delayed runs of one trigger share a tag. enqueue is
        // not unique, so repeated submissions schedule separate runs.
        val workRequest = OneTimeWorkRequest.Builder(DelayedTriggerWorker::class.java)
            .setInitialDelay(totalDelayMs, TimeUnit.MILLISECONDS)
            .setInputData(inputData)
            .addTag("delayed_trigger_$triggerId")
            .build()
        WorkManager.getInstance(context).enqueue(workRequest)
    }
}
