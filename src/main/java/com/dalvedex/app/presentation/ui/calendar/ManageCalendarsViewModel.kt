/*
 * Keeps a sorted, live list of one organization's calendars and writes each add, edit and delete
 * first to the local repository, then to the remote calendar API. Calling setOrgId drives the
 * list: each new id switches the repository observation to that organization, and until it is
 * called the list stays empty. Each write runs in one coroutine, so the remote call starts only
 * after the local change is done, and a remote failure leaves the local change in place. Local and
 * remote records share one UUID.
 */
package com.dalvedex.app.presentation.ui.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.CalendarApiService
import com.dalvedex.app.data.remote.CreateCalendarEventRemoteRequest
import com.dalvedex.app.domain.model.Calendar
import com.dalvedex.app.domain.model.enums.CalendarType
import com.dalvedex.app.domain.repository.ICalendarRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlin.comparisons.compareBy
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The calendars list stays subscribed upstream for 5 seconds after its last collector leaves, so a
 * quick re-subscribe reuses the same repository observation. Sort example: A starting 09:00, B
 * starting 08:00 and C with no start time order as B, A, C, because false sorts before true on the
 * null check.
 */
@HiltViewModel
class ManageCalendarsViewModel @Inject constructor(
    private val calendarRepo:      ICalendarRepository,
    private val calendarApiService: CalendarApiService
) : ViewModel() {

    private val _orgId = MutableStateFlow<UUID?>(null)

    // Calendars with a start time first (earliest first), then newest created first
    @OptIn(ExperimentalCoroutinesApi::class)
    val calendars: StateFlow<List<Calendar>> = _orgId
        .flatMapLatest { orgId ->
            if (orgId != null) calendarRepo.observeAll(orgId) else flowOf(emptyList())
        }
        .map { list ->
            list.sortedWith(
                compareBy<Calendar> { it.startTime == null }
                    .thenBy { it.startTime }
                    .thenByDescending { it.createdAt }
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Setting the same id again emits nothing, since StateFlow skips equal values; a different id
     * cancels the previous organization's observation through flatMapLatest.
     */
    fun setOrgId(orgId: UUID) { _orgId.value = orgId }

    /**
     * The calendar is saved under the orgId argument, not the selected _orgId, so it shows in
     * calendars only when the two match. The id is generated here, before anything is stored.
     */
    fun addCalendar(
        name:        String,
        type:        CalendarType,
        orgId:       UUID,
        createdBy:   UUID,
        startTime:   Instant? = null,
        endTime:     Instant? = null,
        allDay:      Boolean = false,
        description: String? = null
    ) {
        viewModelScope.launch {
            val now      = Instant.now()
            val calendar = Calendar(
                id          = UUID.randomUUID(),
                organizationId = orgId,
                name        = name,
                description = description,
                type        = type,
                startTime   = startTime,
                endTime     = endTime,
                allDay      = allDay,
                createdByUserId = createdBy,
                createdAt   = now
            )
            // Saving locally first makes the calendar appear in calendars through the repository
            // observation whether or not the remote call below succeeds.
            calendarRepo.save(calendar)

            // Also create on the remote API; failures are ignored
            try {
                // Instants are sent as ISO-8601 UTC text from Instant.toString, and null times
                // stay null; the type is sent as its enum constant name.
                calendarApiService.createEvent(
                    CreateCalendarEventRemoteRequest(
                        // The server keeps the event under the local id, which edits and deletes name
                        id          = calendar.id.toString(),
                        name        = name,
                        description = description,
                        type        = type.name,
                        startTime   = startTime?.toString(),
                        endTime     = endTime?.toString(),
                        allDay      = allDay
                    )
                )
            } catch (e: Exception) { }
        }
    }

    fun deleteCalendar(id: UUID) {
        viewModelScope.launch {
            // The list updates from the repository observation as soon as this completes,
            // independent of the remote delete.
            calendarRepo.deleteById(id)
            // Also delete on the remote API; failures are ignored
            try {
                calendarApiService.deleteEvent(id.toString())
            } catch (e: Exception) { }
        }
    }

    /**
     * Omitted startTime, endTime and description become null and allDay becomes false, rather than
     * keeping the calendar's old values. Id, organization, creator and createdAt carry over
     * through copy.
     */
    fun updateCalendar(
        calendar:    Calendar,
        newName:     String,
        newType:     CalendarType,
        startTime:   Instant? = null,
        endTime:     Instant? = null,
        allDay:      Boolean = false,
        description: String? = null
    ) {
        viewModelScope.launch {
            calendarRepo.save(calendar.copy(
                name        = newName,
                type        = newType,
                description = description,
                startTime   = startTime,
                endTime     = endTime,
                allDay      = allDay,
                updatedAt   = Instant.now()
            ))
            // Also update on the remote API; failures are ignored
            try {
                // The event id goes in as its own argument here, while the add path puts it inside
                // the request.
                calendarApiService.updateEvent(
                    id  = calendar.id.toString(),
                    req = CreateCalendarEventRemoteRequest(
                        name        = newName,
                        description = description,
                        type        = newType.name,
                        startTime   = startTime?.toString(),
                        endTime     = endTime?.toString(),
                        allDay      = allDay
                    )
                )
            } catch (e: Exception) { }
        }
    }
}
