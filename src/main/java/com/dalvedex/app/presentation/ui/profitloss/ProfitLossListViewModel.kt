/*
 * Builds one row for each live job in the signed-in user's organization, with the sum of the
 * values its progress messages carry, and publishes the rows through a state flow. setCurrentUser
 * starts a single collector. The collector first resolves the organization. Then, on every
 * emission of the job list, it rebuilds all rows and reads each job's progress messages again.
 * Only one collector runs at a time, because a new user cancels the old one.
 */
package com.dalvedex.app.presentation.ui.profitloss

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Jobs of the organization with the total their progress messages report.
 */
@HiltViewModel
class ProfitLossListViewModel @Inject constructor(
    private val jobRepo: IJobRepository,
    private val chatRepo: IChatRepository,
    private val orgRepo: IOrganizationRepository,
    private val tokenManager: TokenManager,
) : ViewModel() {

    private val json = Json { ignoreUnknownKeys = true }

    private val _state = MutableStateFlow(ProfitLossListState())
    val state: StateFlow<ProfitLossListState> = _state.asStateFlow()

    private var currentUserId: UUID? = null
    private var loadJob: Job? = null

    fun setFilter(filter: String) = _state.update { it.copy(filter = filter) }

    fun setCurrentUser(userId: UUID) {
        // A repeat call for the same user is ignored once a collector exists, so re-emitted users
        // do not restart loading.
        if (userId == currentUserId && loadJob != null) return
        currentUserId = userId
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // The signed-in organization; the first stored one when the token has none.
            val orgId = tokenManager.getOrganizationId()?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                ?: orgRepo.getFirst()?.id
            // With no organization the list becomes empty and loading stops, so the screen does
            // not stay in its loading state.
            if (orgId == null) {
                _state.update { it.copy(rows = emptyList(), isLoading = false) }
                return@launch
            }
            jobRepo.observeAll(orgId).collect { jobs ->
                val rows = jobs
                    .filter { !it.isTemplate && !it.deleted && it.status != JobStatus.DELETED }
                    .map { job ->
                        val progress = chatRepo.getProgressMessages(job.id).filter { !it.isDeleted }
                        // A payload that fails to decode counts as 0.0 and does not abort the
                        // list. For example, values 2.5 and 1.0 plus one unreadable message give a
                        // total of 3.5 and a messageCount of 3.
                        val total = progress.sumOf { msg ->
                            runCatching { json.decodeFromString<ProgressPayload>(msg.payloadJson).value }.getOrDefault(0.0)
                        }
                        JobProfitLossRow(job = job, totalCompleted = total, unit = job.plannedUnit, messageCount = progress.size)
                    }
                _state.update { it.copy(rows = rows, isLoading = false) }
            }
        }
    }
}
