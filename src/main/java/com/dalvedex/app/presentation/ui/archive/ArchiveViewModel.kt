package com.dalvedex.app.presentation.ui.archive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.repository.IJobRepository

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

/**
 * Silinmiş İşler Arşiv ViewModel
 *
 * Akış:
 * 1. deletedJobs → seçili organizasyonun silinmiş işlerini Flow olarak izler.
 * 2. restoreJob(jobId) → jobRepository.updateStatus(jobId, ACTIVE), sunucuda da → ana listeye döner.
 * 3. permanentDeleteJob(jobId) → jobRepository.permanentDeleteJob(jobId).
 */
@HiltViewModel
class ArchiveViewModel @Inject constructor(
    private val jobRepo: IJobRepository,
    private val jobApiService: JobApiService,
) : ViewModel() {

    /**
     * Null until setOrganizationId is called. While it is null, deletedJobs emits an empty list.
     */
    private val _orgId = MutableStateFlow<UUID?>(null)

    /**
     * Silinmiş işler, Flow olarak izlenir.
     * organizationId atanmadan önce boş liste döner.
     */
    val deletedJobs: StateFlow<List<Job>> = _orgId.flatMapLatest { orgId ->
        if (orgId != null) {
            // flatMapLatest cancels the previous organization's observation when the id changes.
            // The upstream stays active 5 s after the last subscriber leaves.
            jobRepo.observeDeletedJobs(orgId)
        } else {
            flowOf(emptyList())
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Organization ID'yi ViewModel'e bildir.
     */
    fun setOrganizationId(orgId: UUID) {
        // Setting the same id again emits nothing, because StateFlow skips equal values.
        _orgId.value = orgId
    }

    /**
     * İşi ACTIVE duruma geri al → ana listeye döner.
     */
    fun restoreJob(jobId: UUID) {
        // Cancelled if the ViewModel is cleared. A failed server call leaves the local restore in place.
        viewModelScope.launch {
            jobRepo.updateStatus(jobId, JobStatus.ACTIVE)
            try { jobApiService.updateJobStatus(jobId.toString(), JobStatus.ACTIVE.name) } catch (e: Exception) { }
        }
    }

    /**
     * İşi kalıcı olarak sil.
     */
    fun permanentDeleteJob(jobId: UUID) {
        viewModelScope.launch {
            jobRepo.permanentDeleteJob(jobId)
        }
    }
}
