/*
 * Loads one task by the id in the navigation arguments, then fills a single UI state flow step by
 * step: the task, the names of its assigner and assignee, the titles of any linked job and
 * trigger, and a four-step timeline. updateStatus writes a new status to the local repository
 * first, then tries the remote API, then records an action log entry, and finally rereads the task
 * to refresh state. Both coroutines run in viewModelScope and share _uiState, and updateStatus
 * only acts once loadTask has put a task into it.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.TaskApiService
import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.domain.model.enums.ActionCategory
import com.dalvedex.app.domain.model.enums.ActionCode
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.ITaskRepository
import com.dalvedex.app.domain.repository.ITriggerRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.domain.service.ActionLogger
import com.dalvedex.app.presentation.ui.common.StepState
import com.dalvedex.app.presentation.ui.common.TimelineStep
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Görevin detay alanlarını repository'lerden yükler,
 * durum güncellemesi ve action log kaydı yapar.
 *
 * taskId SavedStateHandle'dan alınır.
 */
@HiltViewModel
class TaskDetailViewModel @Inject constructor(
    private val taskRepo:      ITaskRepository,
    private val userRepo:      IUserRepository,
    private val jobRepo:       IJobRepository,
    private val triggerRepo:   ITriggerRepository,
    private val taskApiService: TaskApiService,
    private val tokenManager:  TokenManager,
    private val actionLogger:  ActionLogger,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Null both when the argument is absent and when it is not a valid UUID string; loadTask and
     * updateStatus return early on null.
     */
    private val taskId: UUID? = try {
        savedStateHandle.get<String>("taskId")?.let { UUID.fromString(it) }
    } catch (e: IllegalArgumentException) {
        Log.e("TaskDetailVM", "Gecersiz taskId formati", e)
        null
    }

    /**
     * Each step writes with update and copy, so fields set by earlier steps are kept.
     */
    private val _uiState = MutableStateFlow(TaskDetailUiState())
    val uiState: StateFlow<TaskDetailUiState> = _uiState.asStateFlow()

    init {
        if (taskId == null) {
            Log.e("TaskDetailVM", "taskId argument eksik veya gecersiz")
            _uiState.update { it.copy(error = "Gorev bilgisi bulunamadi") }
        } else {
            loadTask()
        }
    }

    private fun loadTask() {
        val id = taskId ?: return
        viewModelScope.launch {
            // A missing task ends the coroutine silently, leaving the default state with no error
            // set.
            val task = taskRepo.getById(id) ?: return@launch
            _uiState.update { it.copy(task = task) }

            // Either lookup may return null, in which case the fallback text is shown in place of
            // that name.
            val assigner = userRepo.getById(task.assignerUserId)
            val assignee = userRepo.getById(task.assigneeUserId)
            _uiState.update {
                it.copy(
                    assignerName = assigner?.displayName ?: "Bilinmiyor",
                    assigneeName = assignee?.displayName ?: "Bilinmiyor"
                )
            }

            // The job and trigger are only looked up when the task holds their ids; otherwise
            // those fields keep their defaults.
            task.jobId?.let { jobId ->
                val job = jobRepo.getById(jobId)
                _uiState.update { it.copy(linkedJobTitle = job?.title) }
            }
            task.triggerId?.let { triggerId ->
                val trigger = triggerRepo.getById(triggerId)
                _uiState.update { it.copy(linkedTriggerName = trigger?.name) }
            }

            // Timeline oluştur
            _uiState.update { it.copy(timelineSteps = buildTimeline(task)) }
        }
    }

    fun updateStatus(newStatus: TaskStatus) {
        val id = taskId ?: return
        viewModelScope.launch {
            // The transition check uses the task held in state, not a fresh repository read;
            // before loading finishes this is null and the call does nothing.
            val task = _uiState.value.task ?: return@launch
            if (!task.status.canTransitionTo(newStatus)) return@launch

            // Önce lokal güncelle
            taskRepo.updateStatus(id, newStatus)

            // Sync denemesi
            try {
                // Remote sync runs after the local write and any exception is swallowed, so the
                // local status and the log entry are kept even when the call fails.
                taskApiService.updateStatus(id.toString(), newStatus.name)
            } catch (_: Exception) { /* sync hatası yok sayılır */ }

            // Action log
            actionLogger.log(
                organizationId = tokenManager.getOrganizationId() ?: "",
                actorId = tokenManager.getUserId() ?: "",
                actorRole = tokenManager.getUserRole() ?: "UNKNOWN",
                category = ActionCategory.TASK,
                actionCode = ActionCode.TASK_STATUS_CHANGE,
                resourceId = id.toString(),
                resourceType = "Task"
            )

            // Reread after the write so state reflects what the repository stored; statusUpdated
            // lets the screen react once the change is done.
            val updated = taskRepo.getById(id)
            _uiState.update {
                it.copy(
                    task = updated,
                    timelineSteps = if (updated != null) buildTimeline(updated) else emptyList(),
                    statusUpdated = true
                )
            }
        }
    }

    private fun buildTimeline(task: Task): List<TimelineStep> {
        // Month names are formatted in Turkish and times in the device's time zone.
        val timeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy HH:mm", Locale("tr", "TR"))
            .withZone(ZoneId.systemDefault())
        val steps = mutableListOf<TimelineStep>()

        // 1. Oluşturuldu
        steps.add(TimelineStep("Oluşturuldu", timeFormatter.format(task.createdAt), StepState.COMPLETED))

        // 2. Atandı
        val assignedState = when {
            // The ordinal comparisons here and below depend on the declaration order of
            // TaskStatus.
            task.status.ordinal >= TaskStatus.ASSIGNED.ordinal -> StepState.COMPLETED
            task.status == TaskStatus.PENDING -> StepState.CURRENT
            else -> StepState.WAITING
        }
        steps.add(TimelineStep("Atandı", null, assignedState))

        // 3. Başladı
        val startedState = when {
            // For IN_PROGRESS this step is CURRENT; any other status declared after IN_PROGRESS
            // counts as having passed it.
            task.status == TaskStatus.IN_PROGRESS -> StepState.CURRENT
            task.status == TaskStatus.COMPLETED -> StepState.COMPLETED
            task.status.ordinal >= TaskStatus.IN_PROGRESS.ordinal -> StepState.COMPLETED
            else -> StepState.WAITING
        }
        steps.add(TimelineStep("Başladı", null, startedState))

        // 4. Tamamlandı / İptal
        when (task.status) {
            // Each branch adds exactly one final step, so the list always holds four entries.
            TaskStatus.COMPLETED -> {
                // When completedAt is null, the step carries no time text.
                val completedAt = task.completedAt?.let { timeFormatter.format(it) }
                steps.add(TimelineStep("Tamamlandı", completedAt, StepState.COMPLETED))
            }
            TaskStatus.CANCELLED -> {
                steps.add(TimelineStep("İptal Edildi", null, StepState.FAILED))
            }
            else -> {
                steps.add(TimelineStep("Tamamlandı", null, StepState.WAITING))
            }
        }

        return steps
    }
}
