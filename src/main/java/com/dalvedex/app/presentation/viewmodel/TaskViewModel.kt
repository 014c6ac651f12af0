/*
 * Keeps a cached copy of a repository task stream and publishes a filtered view of it as UI state.
 * Either load method starts collecting a repository flow. Each emission replaces the cache and
 * re-runs the filter, and changing the filter re-runs it over the same cache. Status changes go to
 * the repository first and are then sent to the remote service, so the local flow can re-emit them
 * without waiting on the network.
 */
package com.dalvedex.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvedex.app.data.remote.TaskApiService
import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.domain.repository.ITaskRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TaskViewModel @Inject constructor(
    private val taskRepo: ITaskRepository,
    private val taskApiService: TaskApiService,
) : ViewModel() {

    private val _uiState = MutableStateFlow(TaskUiState())
    val uiState: StateFlow<TaskUiState> = _uiState.asStateFlow()

    /**
     * Last list emitted by the repository flow being collected; filtering always starts from this,
     * not from the already-filtered tasks in uiState.
     */
    private var allTasks: List<Task> = emptyList()

    fun loadTasks(orgId: UUID) {
        viewModelScope.launch {
            taskRepo.observeAll(orgId).collect { list ->
                allTasks = list
                applyFilter()
            }
        }
    }

    fun loadUserTasks(userId: UUID) {
        viewModelScope.launch {
            taskRepo.observeForUser(userId).collect { list ->
                allTasks = list
                applyFilter()
            }
        }
    }

    /**
     * The filter is stored before applyFilter runs because applyFilter reads it back from the
     * state.
     */
    fun setFilter(filter: TaskFilter) {
        _uiState.update { it.copy(filter = filter) }
        applyFilter()
    }

    private fun applyFilter() {
        val filter = _uiState.value.filter
        val filtered = when (filter) {
            TaskFilter.ALL       -> allTasks
            // Pending means any status other than COMPLETED or CANCELLED, so cancelled tasks
            // appear only under ALL.
            TaskFilter.PENDING   -> allTasks.filter { it.status != TaskStatus.COMPLETED && it.status != TaskStatus.CANCELLED }
            TaskFilter.COMPLETED -> allTasks.filter { it.status == TaskStatus.COMPLETED }
        }
        _uiState.update { it.copy(tasks = filtered) }
    }

    /**
     * Marks completion without the transition check that updateStatus applies.
     */
    fun markCompleted(taskId: UUID) {
        viewModelScope.launch {
            taskRepo.markCompleted(taskId)
            // Remote update failures are ignored
            try {
                taskApiService.updateStatus(
                    taskId.toString(),
                    "COMPLETED"
                )
            } catch (e: Exception) { }
        }
    }

    fun updateStatus(taskId: UUID, status: TaskStatus) {
        viewModelScope.launch {
            // Looks the task up in the cached list, so nothing happens until a load method has
            // delivered it.
            val task = allTasks.find { it.id == taskId } ?: return@launch
            if (!task.status.canTransitionTo(status)) return@launch
            taskRepo.updateStatus(taskId, status)
            // Remote update failures are ignored
            try {
                taskApiService.updateStatus(
                    taskId.toString(),
                    status.name
                )
            } catch (e: Exception) { }
        }
    }
}
