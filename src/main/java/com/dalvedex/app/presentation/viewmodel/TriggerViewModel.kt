/*
 * Holds the organization's trigger list, plus a map from assignee id to display name, in one state
 * flow, and starts status changes and deletes. loadTriggers keeps a single collector on the
 * repository, and every emission rebuilds both the list and the name map. _uiState and two of the
 * dependencies are internal, so other code in the same module can write state and reach the
 * repository and the server.
 */
package com.dalvedex.app.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.TriggerApiService
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.repository.ITriggerRepository
import com.dalvedex.app.domain.repository.IUserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Trigger list of an organization (ManageTriggersFragment). Saving and toggling live in
 * TriggerViewModelSaveTrigger.kt and TriggerViewModelToggleStatus.kt.
 */
@HiltViewModel
class TriggerViewModel @Inject constructor(
    internal val triggerRepo: ITriggerRepository,
    internal val triggerApiService: TriggerApiService,
    private val userRepo: IUserRepository,
) : ViewModel() {

    internal val _uiState = MutableStateFlow(TriggerUiState())
    val uiState: StateFlow<TriggerUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    // Observes the organization's triggers (deleted ones left out) with the names of their assignees.
    fun loadTriggers(organizationId: UUID) {
        // Cancelling first means only the latest organization's stream writes the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            triggerRepo.observeAll(organizationId).collect { list ->
                val triggers = list.filter { it.status != TriggerStatus.DELETED }
                val names = mutableMapOf<UUID, String>()
                // Each assignee is looked up once, even when several triggers share it. Ids
                // without a stored user get no entry in the name map.
                for (id in triggers.flatMap { it.assignedUserIds() }.distinct()) {
                    userRepo.getById(id)?.let { names[id] = it.displayName }
                }
                _uiState.update { it.copy(triggers = triggers, userNames = names) }
            }
        }
    }

    fun toggleStatus(triggerId: UUID, currentStatus: TriggerStatus) {
        // Delegates to the overload that takes the status first, running it in the view model
        // scope.
        viewModelScope.launch { toggleStatus(currentStatus, triggerId) }
    }

    // Marks the trigger DELETED locally, then tells the server (best effort).
    fun deleteTrigger(triggerId: UUID) {
        viewModelScope.launch {
            triggerRepo.updateStatus(triggerId, TriggerStatus.DELETED)
            // A failed server call is ignored. The local row stays DELETED, and loadTriggers keeps
            // it out of the list.
            try { triggerApiService.deleteTrigger(triggerId.toString()) } catch (_: Exception) {}
        }
    }
}
