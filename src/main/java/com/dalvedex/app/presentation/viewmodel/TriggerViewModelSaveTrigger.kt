package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.remote.CreateTriggerRemoteRequest
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.encodeUuidList
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.update

/**
 * Saves locally first, then mirrors to the remote API. saved is set even when the remote call
 * fails. A null existingId creates a trigger with a fresh random id.
 */
@Suppress("unused") internal suspend fun TriggerViewModel.saveTrigger(existingId: UUID?, organizationId: UUID, name: String, type: TriggerType, configJson: String, actionJson: String, assignedUserIds: List<UUID>, jobId: UUID?, createdByUserId: UUID) {
        val now = Instant.now()
        // A new trigger starts ACTIVE and created now; an edit keeps the stored status and createdAt.
        val stored = existingId?.let { triggerRepo.getById(it) }
        val trigger = Trigger(id = existingId ?: UUID.randomUUID(), organizationId = organizationId, name = name, type = type, configJson = configJson, actionJson = actionJson, status = stored?.status ?: TriggerStatus.ACTIVE, assignedUserIdsJson = encodeUuidList(assignedUserIds), jobId = jobId, createdByUserId = createdByUserId, createdAt = stored?.createdAt ?: now, updatedAt = now)
        triggerRepo.save(trigger)
        // Remote sync is best-effort; the local save has already succeeded. The server keeps the
        // trigger under this same id, so an edit updates that row.
        val request = CreateTriggerRemoteRequest(id = trigger.id.toString(), name = name, triggerType = type.name, jobId = jobId?.toString(), configJson = configJson, actionJson = actionJson, status = trigger.status.name)
        try { if (existingId == null) triggerApiService.createTrigger(request) else triggerApiService.updateTrigger(trigger.id.toString(), request) } catch (_: Exception) {}
        _uiState.update { it.copy(saved = true) }
}
