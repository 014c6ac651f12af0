/*
 * Exposes a filtered job list, each job paired with its live participants, and forwards status
 * changes and deletions to both the local repository and the backend. The selected tab, current
 * user id, search query and status filter are four state flows combined into one key. Any change
 * to that key cancels the previous pipeline through flatMapLatest and rebuilds it from
 * getJobsUseCase and userRepo.observeById. The result is shared as uiState through stateIn, which
 * starts from JobListUiState() and keeps the upstream active for 5000 ms after the last subscriber
 * leaves. Deletes and status changes write locally first, then call jobApiService without rolling
 * back the local write.
 */
package com.dalvedex.app.presentation.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.domain.usecase.job.GetJobsUseCase
import com.dalvedex.app.worker.BackendSyncWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class JobListViewModel @Inject constructor(
    private val getJobsUseCase: GetJobsUseCase,
    private val jobRepo: IJobRepository,
    private val userRepo: IUserRepository,
    private val tokenManager: TokenManager,
    private val jobApiService: JobApiService,
    @ApplicationContext private val appContext: Context
) : ViewModel() {

    /**
     * Reads the id from tokenManager and parses it; a missing or malformed id gives UUID(0L, 0L)
     * instead of throwing, and setCurrentUser can replace it later, which re-queries through
     * uiState.
     */
    private val _currentUserId = MutableStateFlow(
        tokenManager.getUserId()?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            ?: UUID(0L, 0L)
    )
    /**
     * A null tab is passed to getJobsUseCase unchanged.
     */
    private val _selectedTab = MutableStateFlow<String?>(null)
    private val _searchQuery = MutableStateFlow("")
    private val _statusFilter = MutableStateFlow<JobStatus?>(null)

    /**
     * Runs once per ViewModel instance, so each newly created list screen enqueues its own sync.
     */
    init {
        // Trigger an immediate backend sync when the list is opened.
        BackendSyncWorker.enqueueImmediate(appContext)
    }

    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    val statusFilter: StateFlow<JobStatus?> = _statusFilter.asStateFlow()

    fun setCurrentUser(userId: UUID) { _currentUserId.value = userId }
    fun selectTab(tab: String?) { _selectedTab.value = tab }
    fun setSearchQuery(query: String) { _searchQuery.value = query }
    fun setStatusFilter(status: JobStatus?) { _statusFilter.value = status }

    /**
     * The local DELETED status is written before the network call, so the list updates at once. A
     * failed remote delete is only logged, and the local status stays DELETED.
     */
    fun deleteJob(jobId: UUID) {
        viewModelScope.launch {
            // 1. Local oncelik (offline-first): once yerel DB'de DELETED isaretle.
            jobRepo.updateStatus(jobId, JobStatus.DELETED)
            // 2. Backend'e senkronize et (best-effort). Basarisiz olursa yerel silme
            //    korunur.
            try {
                // Moves the blocking-capable API call off the main thread; an exception it throws
                // is rethrown here and caught below.
                withContext(Dispatchers.IO) {
                    jobApiService.deleteJob(jobId.toString())
                }
            } catch (e: Exception) {
                Log.w("JobListVM", "Is silme backend sync basarisiz (offline-first): $jobId", e)
            }
        }
    }

    /**
     * The backend receives status.name, the enum constant's declared name, so renaming a JobStatus
     * constant changes what is sent.
     */
    fun updateJobStatus(jobId: UUID, status: JobStatus) {
        viewModelScope.launch {
            // 1. Local oncelik (offline-first): yerel DB durumunu anlik guncelle.
            jobRepo.updateStatus(jobId, status)
            // 2. Backend'e senkronize et (best-effort, deleteJob ile simetrik).
            try {
                withContext(Dispatchers.IO) {
                    jobApiService.updateJobStatus(jobId.toString(), status.name)
                }
            } catch (e: Exception) {
                Log.w("JobListVM", "Is durumu backend sync basarisiz (offline-first): $jobId", e)
            }
        }
    }

    // Composite state: jobs and their participants from DB
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: StateFlow<JobListUiState> = combine(
        _selectedTab,
        _currentUserId,
        _searchQuery,
        _statusFilter
    ) { tab, userId, query, statusFilter -> TabUserQueryStatus(tab, userId, query, statusFilter) }
        .flatMapLatest { (tab, userId, query, statusFilter) ->
            combine(
                getJobsUseCase(userId, tab),
                userRepo.observeById(userId)
            ) { jobs, profile -> jobs to profile }
                .flatMapLatest { (jobs, profile) ->
                    val filtered = jobs.filter { job ->
                        (query.isBlank() || job.title.contains(query, ignoreCase = true) ||
                            (job.description?.contains(query, ignoreCase = true) == true)) &&
                        (statusFilter == null || job.status == statusFilter)
                    }
                    // A combine over an empty list of flows emits nothing, so this branch emits
                    // one state itself; without it an empty result would leave the previous list
                    // on screen. Filtering example: the query "pipe" matches the title "Pipe
                    // repair" because case is ignored, and a null description never matches.
                    if (filtered.isEmpty()) {
                        flowOf(JobListUiState(
                            jobs = emptyList(),
                            currentUser = profile,
                            selectedTab = tab,
                            isLoading = false
                        ))
                    } else {
                        // The combine below waits until every inner flow has emitted; onStart's
                        // empty list lets each job appear before its participants load.
                        val jobParticipantFlows = filtered.map { job ->
                            jobRepo.observeParticipants(job.id)
                                .onStart { emit(emptyList()) }
                                .map { participants ->
                                    JobWithParticipants(job = job, participants = participants)
                                }
                        }
                        // The array keeps the order of filtered, so jobs stay in the order
                        // getJobsUseCase returned them.
                        combine(jobParticipantFlows) { array ->
                            JobListUiState(
                                jobs = array.toList(),
                                currentUser = profile,
                                selectedTab = tab,
                                isLoading = false
                            )
                        }
                    }
                }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), JobListUiState())
}
