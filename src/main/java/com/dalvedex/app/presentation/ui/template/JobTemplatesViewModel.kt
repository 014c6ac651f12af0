/*
 * Holds the templates of the first organization and lets the screen search them, start a job from
 * one, or clear a template flag. The init collector follows the organization flow and switches to
 * that organization's template flow, writing each list into a private state flow. templates
 * combines that list with the search query. Creating a job saves a copy locally through the use
 * case, then sends it to the server with the creator as supervisor.
 */
package com.dalvedex.app.presentation.ui.template

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.toCreateRemoteRequest
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.usecase.job.CreateJobUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.Instant
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class JobTemplatesViewModel @Inject constructor(
    private val jobRepo: IJobRepository,
    private val orgRepo: IOrganizationRepository,
    private val createJobUseCase: CreateJobUseCase,
    private val jobApiService: JobApiService
) : ViewModel() {

    private val _allTemplates = MutableStateFlow<List<Job>>(emptyList())
    private val _searchQuery = MutableStateFlow("")

    /**
     * A blank query passes the full list. Otherwise it matches templateName, or title when that is
     * null, ignoring case. Upstream stays active for 5 seconds after the last subscriber leaves.
     */
    val templates: StateFlow<List<Job>> = combine(_allTemplates, _searchQuery) { list, query ->
        if (query.isBlank()) list
        else list.filter {
            (it.templateName ?: it.title).contains(query, ignoreCase = true)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        viewModelScope.launch {
            // Null organizations are dropped, and flatMapLatest cancels the previous
            // organization's template flow when a new one arrives.
            orgRepo.observeFirst()
                .filterNotNull()
                .flatMapLatest { org -> jobRepo.observeTemplates(org.id) }
                .collect { _allTemplates.value = it }
        }
    }

    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun createJobFromTemplate(template: Job, creatorId: UUID) {
        viewModelScope.launch {
            // With no organization, nothing is created.
            val org = orgRepo.getFirst() ?: return@launch
            // Şablondan yeni iş oluştur
            val newJob = template.copy(
                id = UUID.randomUUID(),
                organizationId = org.id,
                isTemplate = false,
                status = JobStatus.ACTIVE,
                startAt = Instant.now(),
                endAt = if (template.endAt != null && template.startAt != null) {
                    // Keeps the template's span: a template running from 09:00 to 11:00 gives a
                    // job ending two hours after now.
                    Instant.now().plusMillis(
                        template.endAt!!.toEpochMilli() - template.startAt!!.toEpochMilli()
                    )
                } else null,
                createdAt = Instant.now(),
                lastActivityAt = null,
                unreadCount = 0,
                templateName = null,
                createdByUserId = creatorId
            )
            // The copy has a fresh id, so the template record itself is left unchanged. Like every
            // new job: the creator on it, then the job and its supervisor on the server (best-effort).
            createJobUseCase(job = newJob, participantIds = emptyList(), currentUserId = creatorId)
            // Remote errors are swallowed, so the local job stays either way. A failing createJob
            // also skips addParticipant.
            try {
                jobApiService.createJob(newJob.toCreateRemoteRequest())
                jobApiService.addParticipant(newJob.id.toString(), creatorId.toString(), "SUPERVISOR")
            } catch (_: Exception) {}
        }
    }

    fun deleteTemplate(job: Job) {
        viewModelScope.launch {
            // Şablonundan isTemplate flag'ini kaldır
            jobRepo.save(job.copy(isTemplate = false))
        }
    }
}
