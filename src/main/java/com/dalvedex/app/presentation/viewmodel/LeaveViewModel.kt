/*
 * Holds the leave screen's UI state, built from a local repository flow and backed by a remote
 * leave API. loadLeaves starts collecting the repository flow: the whole organization for
 * management, otherwise only the given user. It also fetches remote leaves and upserts them into
 * the local DAO. Each emitted list is cached in _allRequests and filtered by the current status
 * filter into uiState.requests, and setFilter re-filters that cache without reloading. Create,
 * approve, reject and cancel each write to the repository first and then call the API on the IO
 * dispatcher, so a failed server call leaves the local change in place.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.dao.LeaveRequestDao
import com.dalvedex.app.data.local.entity.LeaveRequestEntity
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.CreateLeaveRemoteRequest
import com.dalvedex.app.data.remote.LeaveApiService
import com.dalvedex.app.domain.model.LeaveRequest
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.model.enums.LeaveType
import com.dalvedex.app.domain.repository.ILeaveRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class LeaveViewModel @Inject constructor(
    private val leaveRepo: ILeaveRepository,
    private val leaveApiService: LeaveApiService,
    private val leaveDao: LeaveRequestDao,
) : ViewModel() {

    private val _uiState = MutableStateFlow(LeaveUiState())
    val uiState: StateFlow<LeaveUiState> = _uiState.asStateFlow()
    /**
     * Unfiltered copy of the last emitted list; setFilter and the init collector derive the
     * visible list from it.
     */
    private val _allRequests = MutableStateFlow<List<LeaveRequest>>(emptyList())
    /**
     * Held so each loadLeaves call can cancel the previous collection before starting a new one,
     * leaving one collector feeding _allRequests.
     */
    private var observeJob: Job? = null

    init {
        viewModelScope.launch {
            // Reads the filter at emission time, so the list shown always matches whichever filter
            // is current when new data arrives.
            _allRequests.collect { all ->
                val f = _uiState.value.filter
                _uiState.update { it.copy(requests = if (f != null) all.filter { r -> r.status == f } else all) }
            }
        }
    }

    fun loadLeaves(orgId: UUID, userId: UUID, isManagement: Boolean) {
        // isLoading is cleared only by the first emission of the observed flow; if the flow never
        // emits, it stays true.
        _uiState.update { it.copy(isManagement = isManagement, currentUserId = userId, isLoading = true) }

        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            // orgId is used only on the management path; non-management users are observed by
            // userId alone.
            val flow = if (isManagement) leaveRepo.observeAll(orgId)
                       else leaveRepo.observeForUser(userId)
            flow.collect { list ->
                _allRequests.value = list
                val f = _uiState.value.filter
                _uiState.update { it.copy(
                    requests  = if (f != null) list.filter { r -> r.status == f } else list,
                    isLoading = false,
                ) }
            }
        }

        // Pull remote leaves into the local database; unparsable fields fall back to defaults
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val result = if (isManagement) leaveApiService.getLeaves()
                    else leaveApiService.getMyLeaves()
                    // Any non-Success result ends the sync silently with nothing written.
                    if (result !is ApiResult.Success) return@withContext
                    result.data.content.forEach { dto ->
                        val id = runCatching { UUID.fromString(dto.id) }.getOrNull() ?: return@forEach
                        // An unparsable or missing organization or personnel id falls back to the
                        // caller's orgId or userId. For example, a personnelId of "abc" is stored
                        // as userId.
                        val organizationId = dto.organizationId?.let {
                            runCatching { UUID.fromString(it) }.getOrNull()
                        } ?: orgId
                        val personnelId = dto.personnelId?.let {
                            runCatching { UUID.fromString(it) }.getOrNull()
                        } ?: userId
                        val leaveType = LeaveType.fromName(dto.leaveType)
                        // valueOf needs the exact constant name, so an unknown or differently
                        // cased status string becomes PENDING.
                        val leaveStatus = dto.status?.let {
                            runCatching { LeaveStatus.valueOf(it) }.getOrNull()
                        } ?: LeaveStatus.PENDING
                        // Dates are stored as epoch days; an ISO date ten days after the epoch
                        // gives 10. A missing or unparsable date gives 0, which is the epoch day
                        // itself.
                        val startEpoch = dto.startDate?.let {
                            runCatching { LocalDate.parse(it).toEpochDay() }.getOrNull()
                        } ?: 0L
                        val endEpoch = dto.endDate?.let {
                            runCatching { LocalDate.parse(it).toEpochDay() }.getOrNull()
                        } ?: 0L
                        val approverId = dto.approvedBy?.let {
                            runCatching { UUID.fromString(it) }.getOrNull()
                        }
                        // A missing or unparsable timestamp becomes the sync time, so it changes
                        // on every sync.
                        val createdAt = dto.createdAt?.let {
                            runCatching { Instant.parse(it) }.getOrNull()
                        } ?: Instant.now()
                        val updatedAt = dto.updatedAt?.let {
                            runCatching { Instant.parse(it) }.getOrNull()
                        } ?: Instant.now()
                        // Rows are upserted one by one. If one throws, the rest of the loop is
                        // abandoned, but rows already written stay.
                        leaveDao.upsert(
                            LeaveRequestEntity(
                                id,
                                organizationId,
                                personnelId,
                                leaveType,
                                leaveStatus,
                                startEpoch,
                                endEpoch,
                                dto.reason,
                                approverId,
                                dto.rejectionReason,
                                createdAt,
                                updatedAt,
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged at debug level; uiState gets no error and isLoading is
                // unaffected.
                Log.d("LeaveVM", "Backend sync hatasi: ${e.message}")
            }
        }
    }

    /**
     * A null status shows every cached request.
     */
    fun setFilter(status: LeaveStatus?) {
        _uiState.update { state ->
            state.copy(
                filter   = status,
                requests = if (status != null) _allRequests.value.filter { r -> r.status == status }
                           else _allRequests.value,
            )
        }
    }

    fun createRequest(
        orgId: UUID,
        userId: UUID,
        type: LeaveType,
        startDate: LocalDate,
        endDate: LocalDate,
        reason: String?,
    ) {
        // An empty or whitespace-only reason becomes null. Non-blank text is kept unchanged,
        // surrounding spaces included.
        val trimmedReason = reason?.takeIf { it.isNotBlank() }
        viewModelScope.launch {
            val now = Instant.now()
            val request = LeaveRequest(
                id = UUID.randomUUID(),
                organizationId = orgId,
                userId = userId,
                type = type,
                status = LeaveStatus.PENDING,
                startDate = startDate,
                endDate = endDate,
                reason = trimmedReason,
                reviewedByUserId = null,
                reviewNote = null,
                createdAt = now,
                updatedAt = now,
            )
            // The local save happens before the remote call, so the new request is created locally
            // even when the network call fails.
            leaveRepo.save(request)
            // Any exception from createLeave is discarded without logging.
            try {
                withContext(Dispatchers.IO) {
                    // The server keeps the request under the local id, so a reload finds this row.
                    leaveApiService.createLeave(
                        CreateLeaveRemoteRequest(
                            id = request.id.toString(),
                            leaveType = type.name,
                            startDate = startDate.toString(),
                            endDate = endDate.toString(),
                            reason = trimmedReason,
                        )
                    )
                }
            } catch (_: Exception) { }
        }
    }

    fun approve(id: UUID, reviewerId: UUID, note: String?) {
        viewModelScope.launch {
            // The note is stored locally only; the remote approve call receives just the id.
            leaveRepo.approve(id, reviewerId, note)
            try {
                withContext(Dispatchers.IO) { leaveApiService.approve(id.toString()) }
            } catch (e: Exception) {
                Log.w("LeaveVM", "\u0130zin onaylama backend sync basarisiz: $id", e)
            }
        }
    }

    fun reject(id: UUID, reviewerId: UUID, note: String) {
        viewModelScope.launch {
            // Unlike approve, the rejection note is also sent to the server.
            leaveRepo.reject(id, reviewerId, note)
            try {
                withContext(Dispatchers.IO) { leaveApiService.reject(id.toString(), note) }
            } catch (e: Exception) {
                Log.w("LeaveVM", "\u0130zin reddetme backend sync basarisiz: $id", e)
            }
        }
    }

    fun cancel(id: UUID) {
        viewModelScope.launch {
            leaveRepo.cancel(id)
            try {
                // Remote cancel failures are discarded silently, while the local cancel has
                // already been applied.
                withContext(Dispatchers.IO) { leaveApiService.cancelLeave(id.toString()) }
            } catch (_: Exception) { }
        }
    }
}
