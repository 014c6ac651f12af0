/*
 * Records a progress entry for a job as a chat message, then re-evaluates the job's status and
 * raises an alarm when the entry falls outside the configured limits. The use case sums earlier
 * progress payloads to stamp the running total, saves the message locally as PENDING, and
 * optionally posts the same JSON to the backend, mapping the result onto the stored delivery
 * state. checkAlarms then reads the organization's progress field and the job, recomputes the
 * delivered sum and updates the job's status. On a breach it stores a SYSTEM alarm message,
 * forwards it and shows a local notification. Each local save comes before its network call, so
 * the message exists even when sending fails.
 */
package com.dalvedex.app.domain.usecase.chat

import android.content.Context
import com.dalvedex.app.data.local.payload.AlarmPayload
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.util.NotificationHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Offline-first progress send.
 *
 * Order of operations:
 *   1. Create + save local ChatMessage (PENDING) — user sees it immediately.
 *   2. Attempt to forward the progress to the backend.
 *      - SUCCESS → update DeliveryState.SENT
 *      - ERROR   → update DeliveryState.FAILED
 *   3. Check alarm conditions → save alarm message if breach detected.
 */
class SendProgressMessageUseCase @Inject constructor(
    private val chatRepo:      IChatRepository,
    private val jobRepo:       IJobRepository,
    private val orgRepo:       IOrganizationRepository,
    private val chatApiService: ChatApiService,
    @ApplicationContext private val context: Context,
) {
    /**
     * Shared by every encode and decode here; ignoreUnknownKeys lets stored payloads that carry
     * extra fields still decode as ProgressPayload.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Returns the new message's id once the alarm check has finished, whatever the delivery
     * outcome; skipBackendSend suppresses only the progress post, not the alarm check or the
     * alarm's own post.
     */
    suspend operator fun invoke(
        jobId:      UUID,
        senderUserId: UUID,
        value:      Double,
        unit:       String,
        comment:    String? = null,
        mediaIds:   List<UUID> = emptyList(),
        fieldId:    String = "f1",
        skipBackendSend: Boolean = false,
    ): UUID {
        // Read before this message is saved, so the sum excludes the new value, and a payload that
        // fails to decode adds 0.0: with earlier entries 4 and 6 and a new value of 3,
        // previousTotal is 10.
        val currentTotal = chatRepo.getProgressMessages(jobId)
            .sumOf { runCatching { json.decodeFromString<ProgressPayload>(it.payloadJson).value }.getOrDefault(0.0) }

        // This id is both the local key and the idempotency key sent to the backend.
        val messageId = UUID.randomUUID()
        val payloadStr = json.encodeToString(
            ProgressPayload(
                value               = value,
                unit                = unit,
                comment             = comment,
                mediaIds            = mediaIds.map { it.toString() },
                previousTotal       = currentTotal,
            ),
        )

        // Step 1: Save locally first (offline-first) — PENDING delivery
        val message = ChatMessage(
            id             = messageId,
            jobId          = jobId,
            type           = MessageType.PROGRESS,
            subtype        = null,
            senderUserId   = senderUserId,
            createdAt      = Instant.now(),
            payloadJson    = payloadStr,
            deliveryState  = DeliveryState.PENDING,
        )
        // Saved before the network attempt so the entry is persisted and visible even if the
        // request throws.
        chatRepo.save(message)

        // Step 2: Try backend forward (best-effort — don't block if it fails)
        if (!skipBackendSend) {
            try {
                // The request is built and sent on the IO dispatcher; the delivery-state update
                // runs back on the caller's context.
                val response = withContext(Dispatchers.IO) {
                    val body = payloadStr.toRequestBody("application/json".toMediaType())
                    chatApiService.sendProgress(jobId.toString(), body, idempotencyKey = messageId.toString())
                }
                // Only Success and Error change the stored state; a thrown exception leaves the
                // message PENDING, just as NetworkError does.
                when (response) {
                    is ApiResult.Success ->
                        chatRepo.updateDeliveryState(messageId, DeliveryState.SENT)
                    is ApiResult.Error ->
                        chatRepo.updateDeliveryState(messageId, DeliveryState.FAILED)
                    ApiResult.NetworkError -> {
                        // stay PENDING
                    }
                }
            } catch (e: Exception) {
                // backend failure must not stop the alarm check
            }
        }

        // Step 3: Alarm check
        checkAlarms(jobId, fieldId, value, unit)

        return messageId
    }

    private suspend fun checkAlarms(
        jobId:   UUID,
        fieldId: String,
        value:   Double,
        unit:    String,
    ) {
        // Each early return (no organization, profit/loss disabled, unknown fieldId, missing job)
        // skips the status update, the activity touch and any alarm.
        val org = orgRepo.getFirst() ?: return
        if (!org.profitLossEnabled) return

        val field = org.activeProgressFields().find { it.id == fieldId } ?: return
        val job   = jobRepo.getById(jobId) ?: return

        // Both limits are strict: a value equal to alarmBelow or alarmAbove is no breach, and a
        // null limit never triggers.
        val breachBelow = field.alarmBelow != null && value < field.alarmBelow
        val breachAbove = field.alarmAbove != null && value > field.alarmAbove

        // Recomputed after the save, so unlike previousTotal this sum includes the current value.
        val delivered = chatRepo.getProgressMessages(jobId)
            .sumOf { runCatching { json.decodeFromString<ProgressPayload>(it.payloadJson).value }.getOrDefault(0.0) }

        // Completion takes precedence over a breach: with plannedTotal 100, delivered 105 and a
        // value under alarmBelow, the status becomes SUCCESS, yet the alarm is still raised below.
        // A plannedTotal of 0 or less never yields SUCCESS.
        val newStatus = when {
            job.plannedTotal > 0 && delivered >= job.plannedTotal -> JobStatus.SUCCESS
            breachBelow || breachAbove                            -> JobStatus.CRITICAL
            else                                                  -> JobStatus.ACTIVE
        }
        // The status is written only when it changes, but the activity is touched on every check
        // that gets this far.
        if (newStatus != job.status) jobRepo.updateStatus(jobId, newStatus)
        jobRepo.touchActivity(jobId)

        // Without a breach the method ends here, with status and activity already handled.
        if (!breachBelow && !breachAbove) return

        // The limit that was breached is used as the threshold. delta is
        // threshold minus actual: with a threshold of 10 and a value of 7, delta is 3.
        val thresholdVal = if (breachBelow) field.alarmBelow ?: 0.0 else field.alarmAbove ?: 0.0
        val alarmId      = UUID.randomUUID()
        // The breached limit goes into dailyTarget, and for an upper breach the deficit is
        // negative: a threshold of 50 and a value of 58 give -8.
        val alarmPayload = json.encodeToString(
            AlarmPayload(
                dailyTarget    = thresholdVal,
                actualProgress = value,
                deficit        = thresholdVal - value,
                unit           = unit,
            ),
        )

        val alarmMsg = ChatMessage(
            id            = alarmId,
            jobId         = jobId,
            type          = MessageType.SYSTEM,
            subtype       = MessageSubtype.ALARM,
            senderUserId  = null,
            createdAt     = Instant.now(),
            payloadJson   = alarmPayload,
            deliveryState = DeliveryState.PENDING,
        )
        // Persisted before the backend attempt, the same way as the progress message.
        chatRepo.save(alarmMsg)

        // Try to notify backend
        try {
            // Sent whatever skipBackendSend is, keyed by the alarm's own id rather than the
            // progress message's.
            val alarmResult = withContext(Dispatchers.IO) {
                val body = alarmPayload.toRequestBody("application/json".toMediaType())
                chatApiService.sendAlarm(jobId.toString(), body, idempotencyKey = alarmId.toString())
            }
            when (alarmResult) {
                is ApiResult.Success -> chatRepo.updateDeliveryState(alarmId, DeliveryState.SENT)
                is ApiResult.Error   -> chatRepo.updateDeliveryState(alarmId, DeliveryState.FAILED)
                ApiResult.NetworkError -> {
                    // stay PENDING
                }
            }
        } catch (e: Exception) {
            // the local notification is shown regardless
        }

        // Local push notification
        NotificationHelper.sendAlarmNotification(
            context        = context,
            jobTitle       = job.title,
            fieldLabel     = field.label,
            value          = value,
            threshold      = thresholdVal,
            unit           = unit,
            jobId          = jobId.toString(),
        )
    }
}
