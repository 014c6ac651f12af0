/*
 * Holds the calendar screen's state for one organization: the shown month, the selected day and a
 * progress-mode switch. From these it derives month jobs, user events, day events, progress marker
 * dates and approved-leave dates, all read from the repositories. The organization id starts null,
 * and nothing loads until setOrganizationId supplies it. monthJobs and monthEvents re-query
 * whenever the month or organization changes, while dayEvents only filters the cached month
 * events. Three collectors started in init push results into the mutable overlay flows.
 */
package com.dalvedex.app.presentation.ui.calendar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.domain.model.Calendar
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.enums.CalendarType
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.repository.ICalendarRepository
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.ILeaveRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@HiltViewModel
class CalendarViewModel @Inject constructor(
    private val jobRepo: IJobRepository,
    private val chatRepo: IChatRepository,
    private val leaveRepo: ILeaveRepository,
    private val calendarRepo: ICalendarRepository
) : ViewModel() {

    /**
     * Null until setOrganizationId is called; every query and loader below checks it, and while it
     * is null the derived lists stay empty.
     */
    private val _orgId = MutableStateFlow<UUID?>(null)

    // ── Month/day selection ────────────────────────────────────────────────────
    private val _currentMonth  = MutableStateFlow(YearMonth.now())
    val currentMonth: StateFlow<YearMonth> = _currentMonth.asStateFlow()

    private val _selectedDate  = MutableStateFlow(LocalDate.now())
    val selectedDate: StateFlow<LocalDate> = _selectedDate.asStateFlow()

    private val _showProgressMode = MutableStateFlow(false)
    val showProgressMode: StateFlow<Boolean> = _showProgressMode.asStateFlow()

    // ── Overlay data ───────────────────────────────────────────────────────────
    private val _dayProgressItems = MutableStateFlow<List<DayProgressItem>>(emptyList())
    val dayProgressItems: StateFlow<List<DayProgressItem>> = _dayProgressItems.asStateFlow()

    private val _progressDatesInMonth = MutableStateFlow<Set<LocalDate>>(emptySet())
    val progressDatesInMonth: StateFlow<Set<LocalDate>> = _progressDatesInMonth.asStateFlow()

    private val _leaveApprovedDates = MutableStateFlow<Set<LocalDate>>(emptySet())
    val leaveApprovedDates: StateFlow<Set<LocalDate>> = _leaveApprovedDates.asStateFlow()

    /**
     * Read once at construction, so every conversion between instants and local dates uses this
     * zone even if the device zone changes later.
     */
    private val zone = ZoneId.systemDefault()

    /**
     * Unknown keys are ignored so that progress payloads carrying extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // ── Jobs for current month ────────────────────────────────────────────────
    @OptIn(ExperimentalCoroutinesApi::class)
    val monthJobs: StateFlow<List<Job>> = combine(_orgId, _currentMonth) { orgId, month ->
        orgId to month
    }.flatMapLatest { (orgId, month) ->
        if (orgId == null) kotlinx.coroutines.flow.flowOf(emptyList())
        else {
            // Both bounds are inclusive local dates, so a 30-day month keeps jobs starting on days
            // 1 through 30. Only the start date counts, and jobs with a null startAt are dropped.
            val from = month.atDay(1)
            val to   = month.atEndOfMonth()
            jobRepo.observeAll(orgId).map { jobs ->
                jobs.filter { val startDate = it.startAt?.atZone(zone)?.toLocalDate(); startDate != null && !startDate.isBefore(from) && !startDate.isAfter(to) }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // ── User instant events (Meeting, Reminder, …) ────────────────────────────
    private val userEventTypes = setOf(
        CalendarType.MEETING, CalendarType.REMINDER, CalendarType.BLOCKED,
        CalendarType.OTHER, CalendarType.APPOINTMENT, CalendarType.CUSTOM
    )

    /**
     * Only calendar entries whose type is in userEventTypes reach the UI; other types returned by
     * the range query are filtered out here.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val monthEvents: StateFlow<List<Calendar>> = combine(_orgId, _currentMonth) { orgId, month ->
        orgId to month
    }.flatMapLatest { (orgId, month) ->
        if (orgId == null) kotlinx.coroutines.flow.flowOf(emptyList())
        else {
            // The range runs from midnight at the start of day 1 to midnight after the last day.
            // For a 31-day month, the end is the first instant of the following month.
            val from = month.atDay(1).atStartOfDay(zone).toInstant()
            val to   = month.atEndOfMonth().plusDays(1).atStartOfDay(zone).toInstant()
            calendarRepo.observeByDateRange(orgId, from, to)
                .map { list -> list.filter { it.type in userEventTypes } }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    // ── Day events: filtered from the cached month events ──
    val dayEvents: StateFlow<List<Calendar>> = combine(_selectedDate, monthEvents) { date, events ->
        events.filter { cal ->
            val start = cal.startTime?.atZone(zone)?.toLocalDate() ?: return@filter false
            // An event with no end time counts as a single-day event. One spanning days 3 to 5
            // appears on days 3, 4 and 5. Events with no start time never appear.
            val end   = cal.endTime?.atZone(zone)?.toLocalDate() ?: start
            !date.isBefore(start) && !date.isAfter(end)
        }.sortedBy { it.startTime }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Setting the id triggers the month queries and all three init collectors.
     */
    fun setOrganizationId(orgId: UUID) { _orgId.value = orgId }

    /**
     * YearMonth arithmetic rolls over the year, so one month before January is December of the
     * previous year.
     */
    fun prevMonth() { _currentMonth.value = _currentMonth.value.minusMonths(1) }
    fun nextMonth() { _currentMonth.value = _currentMonth.value.plusMonths(1) }

    fun selectDate(date: LocalDate) { _selectedDate.value = date }

    fun toggleProgressMode(enabled: Boolean) { _showProgressMode.value = enabled }

    /**
     * Loads the progress messages in the half-open window from this day's midnight to the next
     * day's midnight.
     */
    private suspend fun loadDayProgress(date: LocalDate, orgId: UUID) {
        val from = date.atStartOfDay(zone).toInstant()
        val to   = date.plusDays(1).atStartOfDay(zone).toInstant()
        val messages = chatRepo.getProgressMessagesForDay(orgId, from, to)
        val items = messages.mapNotNull { msg ->
            val payload = try {
                // A message whose payload cannot be decoded is skipped, so one bad message does
                // not empty the whole list.
                json.decodeFromString<ProgressPayload>(msg.payloadJson)
            } catch (_: Exception) { return@mapNotNull null }
            // Makes one job lookup per message. A job that is not found shows a dash as its title.
            val job = jobRepo.getById(msg.jobId)
            DayProgressItem(
                messageId   = msg.id,
                jobId       = msg.jobId,
                jobTitle    = job?.title ?: "—",
                senderName  = msg.senderName,
                value       = payload.value,
                unit        = payload.unit,
                comment     = payload.comment,
                createdAt   = msg.createdAt
            )
        }
        _dayProgressItems.value = items
    }

    private suspend fun loadProgressDatesForMonth(month: YearMonth, orgId: UUID) {
        val from = month.atDay(1).atStartOfDay(zone).toInstant()
        val to   = month.atEndOfMonth().plusDays(1).atStartOfDay(zone).toInstant()
        val instants = chatRepo.getProgressDatesInRange(orgId, from, to)
        // Several messages on the same local day collapse into one marker date through the set.
        _progressDatesInMonth.value = instants
            .map { it.atZone(zone).toLocalDate() }
            .toSet()
    }

    private suspend fun loadLeaveDatesForMonth(month: YearMonth, orgId: UUID) {
        val from = month.atDay(1)
        val to   = month.atEndOfMonth()
        // The observed flow is collected, so this call does not return while the flow stays
        // active. The next month or organization change cancels it through collectLatest in init.
        leaveRepo.observeInRange(orgId, from, to).collect { leaves ->
            val dates = mutableSetOf<LocalDate>()
            // Walks every day of the month and checks it against all leaves. Leave approved from
            // day 30 of the previous month to day 2 marks days 1 and 2 only.
            var d = from
            while (!d.isAfter(to)) {
                // A date is marked when any approved leave covers it, with
                // both start and end dates included.
                leaves.any { req ->
                    req.status == LeaveStatus.APPROVED && d in req.startDate..req.endDate
                }.let { if (it) dates.add(d) }
                d = d.plusDays(1)
            }
            // Replaced on each emission, so revoked or newly approved leave updates the markers.
            _leaveApprovedDates.value = dates.toSortedSet()
        }
    }

    init {
        // Reactively load day progress items when date/orgId/mode changes
        viewModelScope.launch {
            // Uses collect rather than collectLatest, so each load finishes before the next
            // selection is handled.
            combine(_selectedDate, _showProgressMode, _orgId) { date, showProgress, orgId ->
                Triple(date, showProgress, orgId)
            }.collect { (date, showProgress, orgId) ->
                if (showProgress && orgId != null) loadDayProgress(date, orgId)
                else _dayProgressItems.value = emptyList()
            }
        }
        // Reactively load month data when month/orgId changes
        viewModelScope.launch {
            combine(_currentMonth, _orgId) { month, orgId -> month to orgId }
                .collectLatest { (month, orgId) ->
                    if (orgId != null) {
                        // Runs before the leave load because that call keeps collecting and does
                        // not return.
                        loadProgressDatesForMonth(month, orgId)
                        loadLeaveDatesForMonth(month, orgId)
                    }
                }
        }
        // Reactively reload progress dates when toggling mode on current month
        viewModelScope.launch {
            // Turning progress mode on reloads the month's progress dates, so the markers reflect
            // messages added since the month was loaded.
            combine(_currentMonth, _showProgressMode, _orgId) { month, showProgress, orgId ->
                Triple(month, showProgress, orgId)
            }.collect { (month, showProgress, orgId) ->
                if (showProgress && orgId != null) loadProgressDatesForMonth(month, orgId)
            }
        }
    }
}
