/*
 * This view model backs a form for creating or editing a recurring job. loadJob puts a stored job
 * into the state, and save builds a RecurringJob from the form fields, writes it to the repository
 * and then sends it to the remote service. Progress is reported through the isSaving and saved
 * flags. save takes the job that loadJob placed in state, so an edit needs loadJob to finish
 * first, otherwise a new job is created. The state flow is the only state the two methods share.
 */
package com.dalvedex.app.presentation.ui.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.RecurringJobApiService
import com.dalvedex.app.data.remote.RecurringJobCreateRemoteRequest
import com.dalvedex.app.domain.model.RecurrenceRule
import com.dalvedex.app.domain.model.RecurringJob
import com.dalvedex.app.domain.model.enums.EndType
import com.dalvedex.app.domain.model.enums.RecurrenceFrequency
import com.dalvedex.app.domain.repository.IRecurringJobRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository and the remote API service through constructor injection.
 */
@HiltViewModel
class RecurringJobFormViewModel @Inject constructor(
    private val repo: IRecurringJobRepository,
    private val recurringJobApiService: RecurringJobApiService
) : ViewModel() {

    private val _state = MutableStateFlow(RecurringJobFormState())
    /**
     * This is the same flow exposed as read-only, so only this class can change the form state.
     */
    val state: StateFlow<RecurringJobFormState> = _state

    fun loadJob(jobId: String?) {
        // A null or blank id leaves the state untouched, so the form stays in create mode.
        if (jobId.isNullOrBlank()) return
        viewModelScope.launch {
            // A malformed id, or an id the repository doesn't know, ends the coroutine quietly
            // with no error put into the state.
            val uuid = runCatching { UUID.fromString(jobId) }.getOrNull() ?: return@launch
            val job = repo.getById(uuid) ?: return@launch
            // The copy swaps only the job and keeps the isSaving and saved flags as they are.
            _state.value = _state.value.copy(job = job)
        }
    }

    fun save(
        orgId: UUID,
        userId: UUID,
        title: String,
        description: String?,
        frequency: RecurrenceFrequency,
        interval: Int,
        daysOfWeek: Set<DayOfWeek>,
        dayOfMonth: Int?,
        endType: EndType,
        endDate: LocalDate?,
        endCount: Int?,
        estimatedDurationMinutes: Int?,
        locationName: String?,
        notes: String?,
        autoCreate: Boolean,
        advanceCreateDays: Int
    ) {
        // A blank title returns before isSaving is set, so the rejection shows no change in the
        // state.
        if (title.isBlank()) return
        _state.value = _state.value.copy(isSaving = true)
        viewModelScope.launch {
            // When no job has been loaded yet, existing is null and every carried-over field below
            // falls back to its default.
            val existing = _state.value.job
            val now = Instant.now()
            // Reusing the loaded job's id makes an edit overwrite the same record, here and on the
            // server, which keeps the rule under this id; only a new job gets a random id.
            val jobId = existing?.id ?: UUID.randomUUID()

            // Text fields are trimmed, and optional ones that end up blank become null. interval
            // and advanceCreateDays are raised to at least 1, so 0 or -3 becomes 1. isActive,
            // totalCreatedCount, createdByUserId and createdAt come from the existing job, or else
            // default to true, 0, userId and now.
            val job = RecurringJob(
                id = jobId,
                organizationId = orgId,
                title = title.trim(),
                description = description?.trim()?.ifBlank { null },
                recurrenceRule = RecurrenceRule(
                    frequency = frequency,
                    interval = interval.coerceAtLeast(1),
                    daysOfWeek = daysOfWeek,
                    dayOfMonth = dayOfMonth,
                    endType = endType,
                    endDate = endDate,
                    endCount = endCount
                ),
                estimatedDurationMinutes = estimatedDurationMinutes,
                locationName = locationName?.trim()?.ifBlank { null },
                autoCreate = autoCreate,
                advanceCreateDays = advanceCreateDays.coerceAtLeast(1),
                isActive = existing?.isActive ?: true,
                notes = notes?.trim()?.ifBlank { null },
                totalCreatedCount = existing?.totalCreatedCount ?: 0,
                createdByUserId = existing?.createdByUserId ?: userId,
                createdAt = existing?.createdAt ?: now,
                updatedAt = now
            )

            // The local write is awaited first, so the remote request starts only after it
            // returns.
            repo.save(job)

            // Push to remote; failures are ignored
            try {
                // Enums are sent by name, and endDate is sent as LocalDate's ISO year-month-day
                // text. The coerced values match the local copy, so both records agree.
                recurringJobApiService.create(
                    RecurringJobCreateRemoteRequest(
                        id = jobId.toString(),
                        title = job.title,
                        description = job.description,
                        recurrenceFrequency = frequency.name,
                        recurrenceInterval = interval.coerceAtLeast(1),
                        daysOfWeek = daysOfWeek.map { it.name },
                        dayOfMonth = dayOfMonth,
                        endType = endType.name,
                        endDate = endDate?.toString(),
                        endCount = endCount,
                        estimatedDurationMinutes = estimatedDurationMinutes,
                        locationName = job.locationName,
                        autoCreate = autoCreate,
                        advanceCreateDays = advanceCreateDays.coerceAtLeast(1),
                        notes = job.notes
                    )
                )
            } catch (_: Exception) {
                // Ignored; the job is already saved locally
            }

            // saved becomes true whether or not the remote call succeeded, so it reflects only the
            // local save.
            _state.value = _state.value.copy(isSaving = false, saved = true)
        }
    }
}
