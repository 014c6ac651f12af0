/*
 * Flips a trigger between ACTIVE and PAUSED, stores the new status locally, then sends the stored
 * trigger with that status to the remote API.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.remote.CreateTriggerRemoteRequest
import com.dalvedex.app.domain.model.enums.TriggerStatus
import java.util.UUID

@Suppress("unused") internal suspend fun TriggerViewModel.toggleStatus(currentStatus: TriggerStatus, triggerId: UUID) {
        // Any status other than ACTIVE, PAUSED included, becomes ACTIVE.
        val newStatus = if (currentStatus == TriggerStatus.ACTIVE) TriggerStatus.PAUSED else TriggerStatus.ACTIVE
        triggerRepo.updateStatus(triggerId, newStatus)
        // Remote sync is best-effort; failures are ignored.
        try {
            // Read after the local update; a missing trigger skips the remote call.
            val trigger = triggerRepo.getById(triggerId) ?: return
            triggerApiService.updateTrigger(triggerId.toString(), CreateTriggerRemoteRequest(
                name = trigger.name, triggerType = trigger.type.name, jobId = trigger.jobId?.toString(), configJson = trigger.configJson, actionJson = trigger.actionJson,
                status = newStatus.name,
            ))
        } catch (_: Exception) {}
}
