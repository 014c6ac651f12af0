/*
 * Backs a detail screen for one trigger. The trigger's id comes from the saved navigation state,
 * and the code loads the trigger, its recent fire logs, the names of users seen in those logs and
 * the assigned users into one immutable state object, then derives a timeline from them. Each load
 * step publishes its own state update, so the screen can fill in piece by piece. Toggling and
 * deleting write to the local repository first, then make a best-effort call to the remote API.
 * Toggling reads the trigger from the current state, so it does nothing until loading has set it.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.entity.TriggerLogEntity
import com.dalvedex.app.data.remote.CreateTriggerRemoteRequest
import com.dalvedex.app.data.remote.TriggerApiService
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.repository.ITriggerRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.presentation.ui.common.StepState
import com.dalvedex.app.presentation.ui.common.TimelineStep
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TriggerDetailViewModel @Inject constructor(
    private val triggerRepo: ITriggerRepository,
    private val userRepo: IUserRepository,
    private val triggerApiService: TriggerApiService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing "triggerId" key yields null without logging here, while a malformed string makes
     * UUID.fromString throw IllegalArgumentException, which is caught and also yields null; in
     * both cases init shows an error instead of loading.
     */
    private val triggerId: UUID? = try {
        savedStateHandle.get<String>("triggerId")?.let { UUID.fromString(it) }
    } catch (e: IllegalArgumentException) {
        Log.e("TriggerDetailVM", "Gecersiz triggerId formati", e)
        null
    }

    /**
     * Single source of screen state: updates go through this private flow and the UI only sees the
     * read-only uiState.
     */
    private val _uiState = MutableStateFlow(TriggerDetailUiState())
    val uiState: StateFlow<TriggerDetailUiState> = _uiState.asStateFlow()

    init {
        if (triggerId == null) {
            Log.e("TriggerDetailVM", "triggerId argument eksik veya gecersiz")
            _uiState.update { it.copy(error = "Tetikleyici bilgisi bulunamadi") }
        } else {
            // Loading starts at construction, so it runs once per ViewModel instance.
            loadTrigger()
        }
    }

    private fun loadTrigger() {
        val id = triggerId ?: return
        viewModelScope.launch {
            // If the trigger is not found, the coroutine just ends: no error is set and logs,
            // names, timeline and assigned users stay at their defaults.
            val trigger = triggerRepo.getById(id) ?: return@launch
            _uiState.update { it.copy(trigger = trigger) }

            // Fire loglarini yukle
            val logs = triggerRepo.getRecentLogs(id, limit = 20)
            _uiState.update { it.copy(logs = logs) }

            // Kullanici adlarini yukle (log-bazli)
            val userNames = mutableMapOf<UUID, String>()
            // Logs without a userId are skipped and distinct() fetches each user once; users whose
            // lookup returns null are absent from the map, and the timeline then labels their logs
            // with the fallback label.
            for (logUserId in logs.mapNotNull { it.userId }.distinct()) {
                userRepo.getById(logUserId)?.let { userNames[logUserId] = it.displayName }
            }
            _uiState.update { it.copy(userNames = userNames) }

            // Timeline olustur
            _uiState.update { it.copy(timelineSteps = buildTimeline(trigger, logs, userNames)) }

            // Atanan kullanicilari yukle
            val assignedIds = trigger.assignedUserIds()
            if (assignedIds.isNotEmpty()) {
                // Users that cannot be found are dropped, so this list can be shorter than
                // assignedIds; with no assigned ids, assignedUsers keeps its default.
                val users = assignedIds.mapNotNull { userRepo.getById(it) }
                _uiState.update { it.copy(assignedUsers = users) }
            }
        }
    }

    /**
     * Tetikleyici durumunu toggle et (ACTIVE <-> PAUSED).
     */
    fun toggleStatus() {
        viewModelScope.launch {
            val trigger = _uiState.value.trigger ?: return@launch
            // Only ACTIVE becomes PAUSED; every other status, including EXPIRED or DELETED,
            // becomes ACTIVE.
            val newStatus = if (trigger.status == TriggerStatus.ACTIVE)
                TriggerStatus.PAUSED else TriggerStatus.ACTIVE

            triggerRepo.updateStatus(trigger.id, newStatus)
            val id = triggerId ?: return@launch
            // The trigger is re-read so the state shows what the repository stored; a null result
            // is written into the state as is.
            val updated = triggerRepo.getById(id)
            _uiState.update { it.copy(trigger = updated) }

            // Backend'e de status guncelle — basarisizsa sessizce yut. The stored fields go out, as
            // an edit made since this screen loaded is in them.
            val stored = updated ?: trigger
            // Any exception from the remote call is caught and ignored, so the local status change
            // stands either way.
            try {
                triggerApiService.updateTrigger(
                    trigger.id.toString(),
                    CreateTriggerRemoteRequest(
                        name = stored.name,
                        triggerType = stored.type.name,
                        jobId = stored.jobId?.toString(),
                        configJson = stored.configJson,
                        actionJson = stored.actionJson,
                        status = newStatus.name,
                    )
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Tetikleyiciyi sil + backend'e bildir.
     */
    fun deleteTrigger() {
        val id = triggerId ?: return
        viewModelScope.launch {
            // Deletion is recorded as the DELETED status through updateStatus.
            triggerRepo.updateStatus(id, TriggerStatus.DELETED)
            // Backend'e de bildir — basarisizsa sessizce yut (yerel silindi)
            try {
                triggerApiService.deleteTrigger(id.toString())
            } catch (e: Exception) {
            }
            // deleted is set only after the backend call returns or throws, so the screen reacts
            // after the network attempt.
            _uiState.update { it.copy(deleted = true) }
        }
    }

    private fun buildTimeline(
        trigger: Trigger,
        logs: List<TriggerLogEntity>,
        userNames: Map<UUID, String>
    ): List<TimelineStep> {
        val steps = mutableListOf<TimelineStep>()
        // Months are formatted with Turkish names, in the device's current time zone.
        val fmt = DateTimeFormatter
            .ofPattern("d MMM yyyy HH:mm", java.util.Locale("tr", "TR"))
            .withZone(ZoneId.systemDefault())

        // 1. Olusturuldu
        steps += TimelineStep(
            label = "Oluşturuldu",
            detail = fmt.format(trigger.createdAt),
            state = StepState.COMPLETED
        )

        // 2. Aktif (baslangic tarihi)
        val isActive = trigger.status == TriggerStatus.ACTIVE
        steps += TimelineStep(
            label = "Aktif",
            detail = trigger.startsAt?.let { fmt.format(it) },
            state = when {
                // COMPLETED when the trigger has fired at least once or is active now, otherwise
                // WAITING.
                trigger.triggerCount > 0 || isActive -> StepState.COMPLETED
                isActive -> StepState.CURRENT
                else -> StepState.WAITING
            }
        )

        // 3. Tetiklendi (en son fire)
        if (logs.isNotEmpty()) {
            // The first log is taken as the latest fire, which holds when getRecentLogs returns
            // newest first; the child steps are then re-sorted oldest to newest.
            val lastLog = logs.first()
            val childSteps = logs
                .sortedBy { it.firedAt }
                .map { log ->
                    val name = log.userId?.let { userNames[it] } ?: ""
                    // A log with no userId, an unknown user or a blank display name gets the
                    // fallback label.
                    val label = name.ifBlank { "Sistem" }
                    TimelineStep(
                        label = label,
                        detail = fmt.format(log.firedAt),
                        state = StepState.COMPLETED
                    )
                }

            // The count comes from triggerCount, not from logs.size: a trigger fired 35 times
            // shows 35 while listing at most 20 child steps.
            steps += TimelineStep(
                label = "Tetiklendi (${trigger.triggerCount} kez)",
                detail = fmt.format(lastLog.firedAt),
                state = if (isActive) StepState.CURRENT else StepState.COMPLETED,
                childSteps = childSteps
            )
        }

        // 4. Pasif / Suresi doldu / Silindi
        when (trigger.status) {
            // Status-specific final step, appended after the fired step when there are logs.
            TriggerStatus.PAUSED -> {
                steps += TimelineStep(label = "Duraklatıldı", state = StepState.CURRENT)
            }
            TriggerStatus.EXPIRED -> {
                steps += TimelineStep(
                    label = "Süresi Doldu",
                    detail = trigger.expiresAt?.let { fmt.format(it) },
                    state = StepState.COMPLETED
                )
            }
            TriggerStatus.DELETED -> {
                steps += TimelineStep(label = "Silindi", state = StepState.FAILED)
            }
            // An ACTIVE trigger that has reached its cap gets an extra completed step, e.g.
            // maxTriggerCount 5 with triggerCount 5; a null maxTriggerCount means no cap and no
            // step.
            TriggerStatus.ACTIVE -> {
                // Max tetikleme sayisina ulasildi mi?
                if (trigger.maxTriggerCount != null &&
                    trigger.triggerCount >= trigger.maxTriggerCount
                ) {
                    steps += TimelineStep(label = "Tamamlandı", state = StepState.COMPLETED)
                }
            }
            else -> {}
        }

        // Order is always created, active, fired (only when there are logs), then at most one
        // status step.
        return steps
    }
}
