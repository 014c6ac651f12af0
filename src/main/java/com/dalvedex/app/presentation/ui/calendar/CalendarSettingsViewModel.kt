/*
 * Holds an organization's calendar settings for a settings screen and writes user edits both to a
 * local repository and to a remote API. setOrgId must be called first, because save and addHoliday
 * silently do nothing until an organization id is set. The exposed state follows the repository's
 * stored settings for the current organization and carries a saved flag. Every write goes to the
 * repository first, then makes a remote call whose exceptions are swallowed, so local data wins
 * even when the network fails.
 */
package com.dalvedex.app.presentation.ui.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.AddHolidayRemoteRequest
import com.dalvedex.app.data.remote.CalendarSettingsApiService
import com.dalvedex.app.data.remote.UpdateCalendarSettingsRemoteRequest
import com.dalvedex.app.domain.model.CalendarSettings
import com.dalvedex.app.domain.model.PublicHoliday
import com.dalvedex.app.domain.model.enums.CalendarViewType
import com.dalvedex.app.domain.repository.ICalendarSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CalendarSettingsViewModel @Inject constructor(
    private val repo: ICalendarSettingsRepository,
    private val calendarSettingsApiService: CalendarSettingsApiService
) : ViewModel() {

    private val _orgId = MutableStateFlow<UUID?>(null)
    private val _saved = MutableStateFlow(false)

    /**
     * flatMapLatest drops the previous organization's stream when the id changes, and a null id
     * yields the default state. WhileSubscribed(5000) keeps the upstream alive for five seconds
     * after the last collector leaves.
     */
    val state: StateFlow<CalendarSettingsUiState> =
        _orgId.flatMapLatest { orgId ->
            if (orgId != null)
                combine(repo.observe(orgId), _saved) { settings, saved ->
                    CalendarSettingsUiState(settings, saved)
                }
            else flowOf(CalendarSettingsUiState())
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), CalendarSettingsUiState())

    fun setOrgId(orgId: UUID) { _orgId.value = orgId }

    fun save(
        workDays: Set<DayOfWeek>,
        workStartTime: LocalTime,
        workEndTime: LocalTime,
        defaultView: CalendarViewType,
        reminderHoursBefore: Int
    ) {
        val orgId = _orgId.value ?: return
        // Read before launching, so it reflects whatever state was last emitted; with no settings
        // loaded, a new id is generated and the holiday list starts empty.
        val current = state.value.settings
        viewModelScope.launch {
            // Holidays are carried over from the current settings because this form does not edit
            // them, and a negative reminder such as -3 is stored as 0.
            val settings = CalendarSettings(
                id = current?.id ?: UUID.randomUUID(),
                organizationId = orgId,
                workDays = workDays,
                workStartTime = workStartTime,
                workEndTime = workEndTime,
                defaultView = defaultView,
                reminderHoursBefore = reminderHoursBefore.coerceAtLeast(0),
                publicHolidays = current?.publicHolidays ?: emptyList()
            )
            // The local save finishes before the remote call, so it persists even if the remote
            // update throws.
            repo.save(settings)
            // Remote sync is best-effort; failures are ignored
            try {
                // Days are sent as a comma-joined list of enum names, e.g. {MONDAY, FRIDAY}
                // becomes "MONDAY,FRIDAY", in the set's iteration order.
                calendarSettingsApiService.updateSettings(
                    UpdateCalendarSettingsRemoteRequest(
                        organizationId = orgId.toString(),
                        workDays = workDays.joinToString(",") { it.name },
                        workStartTime = workStartTime.toString(),
                        workEndTime = workEndTime.toString(),
                        defaultView = defaultView.name,
                        reminderHoursBefore = reminderHoursBefore.coerceAtLeast(0)
                    )
                )
            } catch (_: Exception) {}
            // Set even when the remote call failed, since only the local save decides success.
            _saved.value = true
        }
    }

    fun addHoliday(name: String, date: LocalDate, isRecurring: Boolean) {
        val orgId = _orgId.value ?: return
        viewModelScope.launch {
            // The same generated id is sent to the remote API, so both copies can later be removed
            // by it.
            val h = PublicHoliday(id = UUID.randomUUID(), name = name.trim(), date = date, isRecurringYearly = isRecurring)
            repo.addPublicHoliday(orgId, h)
            try {
                calendarSettingsApiService.addHoliday(
                    AddHolidayRemoteRequest(id = h.id.toString(), name = name.trim(), date = date.toString(), isRecurringYearly = isRecurring)
                )
            } catch (_: Exception) {}
        }
    }

    fun removeHoliday(id: UUID) {
        viewModelScope.launch {
            repo.removePublicHoliday(id)
            try { calendarSettingsApiService.removeHoliday(id.toString()) } catch (_: Exception) {}
        }
    }

    /**
     * Resets the one-shot confirmation so a later save can signal again.
     */
    fun clearSaved() { _saved.value = false }
}
