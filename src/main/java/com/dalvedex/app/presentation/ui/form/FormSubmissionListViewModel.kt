/*
 * Keeps a filtered, newest-first list of form submissions for the first organization, along with a
 * lookup of templates by id. When the repository emits an organization, the view model starts a
 * backend sync that writes into the local repository, restarts the template collector, and
 * switches to the local submissions flow. The combine step then re-applies the status filter and
 * the template-name search whenever the data or either setter changes.
 */
package com.dalvedex.app.presentation.ui.form

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.FormApiService
import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.repository.IFormRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class FormSubmissionListViewModel @Inject constructor(
    private val formRepo: IFormRepository,
    orgRepo: IOrganizationRepository,
    private val formApiService: FormApiService
) : ViewModel() {

    /**
     * Holds the unfiltered local list, replaced whole on each emission of the repository flow.
     */
    private val _allSubmissions = MutableStateFlow<List<FormSubmission>>(emptyList())

    private val _searchQuery = MutableStateFlow("")
    /**
     * Null means every status passes.
     */
    private val _statusFilter = MutableStateFlow<FormStatus?>(null)

    private val _templateMap = MutableStateFlow<Map<UUID, FormTemplate>>(emptyMap())
    val templateMap: StateFlow<Map<UUID, FormTemplate>> = _templateMap.asStateFlow()

    /**
     * Kept so that a new organization cancels the previous template collector before a new one
     * starts.
     */
    private var templateJob: Job? = null

    /**
     * Runs the status filter, then the search, then the sort. It is shared only while collected
     * and kept for 5 s after the last subscriber leaves.
     */
    val submissions: StateFlow<List<FormSubmission>> = combine(
        _allSubmissions,
        _searchQuery,
        _statusFilter,
        _templateMap
    ) { all, query, statusFilter, templateMap ->
        var filtered = all

        if (statusFilter != null) {
            filtered = filtered.filter { it.status == statusFilter }
        }

        if (query.isNotBlank()) {
            filtered = filtered.filter { sub ->
                val templateName = templateMap[sub.templateId]?.name ?: ""
                templateName.contains(query, ignoreCase = true)
            }
        }

        // Sorts by updatedAt, newest first.
        filtered.sortedByDescending { it.updatedAt }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        viewModelScope.launch {
            // With flatMapLatest, a new organization cancels collection of the previous
            // organization's submissions flow.
            orgRepo.observeFirst()
                .filterNotNull()
                .flatMapLatest { org ->
                    // Backend'den submission çek (arka planda)
                    fetchSubmissionsFromBackend(org.id)

                    templateJob?.cancel()
                    // Launched in the outer init coroutine, not inside the flatMapLatest flow, so
                    // only the explicit cancel above stops it.
                    templateJob = launch {
                        formRepo.observeAllTemplates(org.id).collect { templates ->
                            _templateMap.value = templates.associateBy { it.id }
                        }
                    }

                    // The UI reads only local storage, and backend rows reach it through
                    // saveSubmission.
                    formRepo.observeSubmissions(org.id)
                }
                .collect { _allSubmissions.value = it }
        }
    }

    /**
     * Backend'den form submission'larini cekip yerel depoya yazar.
     */
    private fun fetchSubmissionsFromBackend(orgId: UUID) {
        // Runs on its own in viewModelScope, so an organization change does not cancel a sync that
        // is still running.
        viewModelScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    formApiService.getSubmissions()
                }
                // Results other than Success are dropped without a log.
                if (result is ApiResult.Success) {
                    result.data.content.forEach { dto ->
                        try {
                            // A timestamp that is missing or cannot be parsed falls back to the
                            // current time.
                            val createdAt = dto.createdAt?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: Instant.now()
                            val updatedAt = dto.updatedAt?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: Instant.now()
                            val approvedBy = dto.approvedByUserId?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                            // An unparseable id or templateId makes return@forEach skip this DTO.
                            // An unknown or missing status becomes SUBMITTED, and approvedAt
                            // reuses updatedAt only when an approver parsed.
                            val submission = FormSubmission(
                                id = runCatching { UUID.fromString(dto.id) }.getOrNull() ?: return@forEach,
                                templateId = runCatching { UUID.fromString(dto.formTemplateId) }.getOrNull() ?: return@forEach,
                                organizationId = orgId,
                                jobId = dto.jobId?.let { runCatching { UUID.fromString(it) }.getOrNull() },
                                filledByUserId = dto.submittedByUserId?.let { runCatching { UUID.fromString(it) }.getOrNull() } ?: UUID(0, 0),
                                valuesJson = dto.valuesJson ?: "{}",
                                status = dto.status?.let { runCatching { FormStatus.valueOf(it) }.getOrNull() } ?: FormStatus.SUBMITTED,
                                signatureMediaId = null,
                                rejectionNote = dto.approvalNote,
                                approvedByUserId = approvedBy,
                                submittedAt = createdAt,
                                createdAt = createdAt,
                                updatedAt = updatedAt,
                                approvedAt = if (approvedBy != null) updatedAt else null
                            )
                            formRepo.saveSubmission(submission)
                        } catch (e: Exception) {
                            // A failure on one item is logged and the loop goes on to the rest.
                            Log.w("FormSubListVM", "Submission sync hatasi: ${dto.id}", e)
                        }
                    }
                    // The count covers every DTO received, including skipped and failed ones.
                    Log.d("FormSubListVM", "Backend'den ${result.data.content.size} form submission senkronize edildi")
                }
            } catch (e: Exception) {
                // Any outer failure is only logged, and the local list stays as it was.
                Log.d("FormSubListVM", "Backend fetch hatasi: ${e.message}")
            }
        }
    }

    /**
     * Each setter makes the combined submissions flow re-run.
     */
    fun setSearchQuery(query: String) { _searchQuery.value = query }
    fun setStatusFilter(status: FormStatus?) { _statusFilter.value = status }
}
