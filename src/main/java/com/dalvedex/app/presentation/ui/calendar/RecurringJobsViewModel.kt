/*
 * Keeps the selected organization's recurring jobs as UI state and applies pause, resume and
 * delete actions to both local storage and the server. Setting an organization ID switches the
 * jobs stream to that organization. Each action updates the repository before it calls the API, so
 * the screen reflects the change even when the remote call fails.
 */
package com.dalvedex.app.presentation.ui.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.RecurringJobApiService
import com.dalvedex.app.domain.model.RecurringJob
import com.dalvedex.app.domain.repository.IRecurringJobRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class RecurringJobsViewModel @Inject constructor(
    private val repo: IRecurringJobRepository,
    private val recurringJobApiService: RecurringJobApiService
) : ViewModel() {

    private val _orgId = MutableStateFlow<UUID?>(null)

    /**
     * flatMapLatest drops the previous organization's stream when the ID changes. A null ID yields
     * an empty list. WhileSubscribed(5000) keeps the upstream alive for five seconds after the
     * last collector leaves.
     */
    val jobs: StateFlow<List<RecurringJob>> = _orgId
        .flatMapLatest { orgId ->
            if (orgId != null) repo.observeAll(orgId) else flowOf(emptyList())
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * jobs stays empty until this is called.
     */
    fun setOrgId(orgId: UUID) { _orgId.value = orgId }

    fun toggleActive(id: UUID, active: Boolean) {
        viewModelScope.launch {
            // The local write finishes before the remote call starts. A remote error therefore
            // never rolls it back.
            repo.setActive(id, active)
            // Remote failures are ignored; the local change is kept.
            try {
                if (active) recurringJobApiService.resume(id.toString())
                else recurringJobApiService.pause(id.toString())
            } catch (_: Exception) {}
        }
    }

    fun delete(id: UUID) {
        viewModelScope.launch {
            repo.delete(id)
            // Remote failures are ignored; the local delete is kept.
            try { recurringJobApiService.delete(id.toString()) } catch (_: Exception) {}
        }
    }
}
