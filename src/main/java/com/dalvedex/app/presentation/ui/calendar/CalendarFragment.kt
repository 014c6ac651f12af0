/*
 * Shows a month calendar grid and a panel for the selected day, which switches between a job and
 * event view and a progress report view. The session view model supplies the organization id to
 * CalendarViewModel. That view model's flows for month, selection, jobs, mode, progress dates,
 * leave dates and events are merged into one CalendarUiState, and each state redraws the header,
 * the grid and the job list. Two more collectors drive the progress list and the event list on
 * their own. Clicks either navigate to the chat screen or open an event editor sheet that saves
 * through ManageCalendarsViewModel.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentCalendarBinding
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class CalendarFragment : Hilt_CalendarFragment() {

    private var _binding: FragmentCalendarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is cleared on destroy
     * and the non-null assertion throws outside that window.
     */
    private val binding get() = _binding!!
    private val viewModel: CalendarViewModel by viewModels()
    /**
     * Used here only to save edits made in the event editor sheet.
     */
    private val manageCalendarsVm: ManageCalendarsViewModel by viewModels()
    /**
     * Scoped to the activity, so the organization it exposes is shared with other fragments in
     * that activity.
     */
    private val sessionVm: SessionViewModel by activityViewModels()

    /**
     * Turkish locale, used for the month name in the header and for both date formatters.
     */
    private val trLocale = Locale("tr", "TR")
    private val dateFormat = DateTimeFormatter.ofPattern("d MMMM yyyy, EEEE", trLocale)
    private val timeFormat = DateTimeFormatter.ofPattern("HH:mm", trLocale)

    /**
     * Read lazily by jobAdapter through a lambda, so changing it alone does not redraw rows that
     * are already bound.
     */
    private var showDurations = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes a lambda rather than a value, so the adapter reads the current mode each time it
        // binds a cell.
        val dayAdapter = DayAdapter(
            showProgressMode = { viewModel.showProgressMode.value },
            onDayClick = { viewModel.selectDate(it) },
        )
        // Seven columns, one per weekday, which match the Monday-first leading offset built in
        // buildCalendarDays.
        binding.rvCalendar.layoutManager = GridLayoutManager(requireContext(), 7)
        binding.rvCalendar.adapter = dayAdapter

        val jobAdapter = DayJobAdapter(
            showDurations = { showDurations },
            onJobClick = { job ->
                findNavController().navigate(
                    R.id.action_calendar_to_chat,
                    bundleOf("jobId" to job.id.toString()),
                )
            },
        )
        binding.rvDayJobs.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDayJobs.adapter = jobAdapter

        val eventAdapter = DayEventAdapter(
            onEventClick = { event ->
                val sheet = CalendarEventEditorSheet.newInstance(event)
                // Saved as the manage-calendars screen saves an edit.
                sheet.onSave = { title, type, start, end, allDay, description ->
                    manageCalendarsVm.updateCalendar(event, title, type, start, end, allDay, description)
                }
                sheet.show(childFragmentManager, "event_editor")
            },
        )
        binding.rvDayEvents.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDayEvents.adapter = eventAdapter

        // A progress item opens the same chat as a job and also passes the message to highlight,
        // both as strings.
        val progressAdapter = DayProgressAdapter { item ->
            findNavController().navigate(
                R.id.action_calendar_to_chat,
                bundleOf(
                    "jobId" to item.jobId.toString(),
                    "highlightMessageId" to item.messageId.toString(),
                ),
            )
        }
        binding.rvDayProgress.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDayProgress.adapter = progressAdapter

        binding.btnPrevMonth.setOnClickListener { viewModel.prevMonth() }
        binding.btnNextMonth.setOnClickListener { viewModel.nextMonth() }

        // The switch being checked means the job view, so progress mode is set to the opposite of
        // the checked state.
        binding.switchJobs.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleProgressMode(!isChecked)
        }

        binding.switchDurations.setOnCheckedChangeListener { _, isChecked ->
            showDurations = isChecked
            // The list contents are unchanged and only the rendering flag flipped, so every row is
            // rebound to show or hide durations.
            jobAdapter.notifyDataSetChanged()
        }

        // Scoped to the view lifecycle, and the collectors are cancelled below STARTED and
        // restarted when the view is started again. This stops them from touching binding after
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    // A null organization or id is skipped, which leaves the previously set
                    // organization id in place.
                    sessionVm.organization.collect { org ->
                        org?.id?.let { viewModel.setOrganizationId(it) }
                    }
                }

                launch {
                    // The typed combine overload takes at most five flows, so the progress dates,
                    // leave dates and events are packed into a Triple and unpacked in the lambda's
                    // parameters.
                    combine(
                        viewModel.currentMonth,
                        viewModel.selectedDate,
                        viewModel.monthJobs,
                        viewModel.showProgressMode,
                        combine(
                            viewModel.progressDatesInMonth,
                            viewModel.leaveApprovedDates,
                            viewModel.monthEvents,
                        ) { p, l, e -> Triple(p, l, e) },
                    ){ month: YearMonth, selected: LocalDate, jobs: List<Job>, progressOn: Boolean, (progressDates: Set<LocalDate>, leaveDates: Set<LocalDate>, events: List<com.dalvedex.app.domain.model.Calendar>) ->
                        CalendarUiState(month, selected, jobs, progressOn, progressDates, leaveDates, events)
                    }.collect { state ->
                        var monthStr = state.month.month.getDisplayName(TextStyle.FULL, trLocale)
                        // Guards against an empty name before first() is called, which would throw
                        // on an empty string.
                        if (monthStr.isNotEmpty()) {
                            // Only the first character is title-cased, and it uses the Turkish
                            // locale so that the i and İ mapping follows Turkish rules.
                            monthStr = monthStr.first().titlecase(trLocale) + monthStr.substring(1)
                        }
                        binding.tvMonthYear.text = "$monthStr ${state.month.year}"

                        val days = buildCalendarDays(
                            month = state.month,
                            selected = state.selected,
                            jobs = state.jobs,
                            progressDates = state.progressDates,
                            showProgressMode = state.progressMode,
                            leaveDates = state.leaveDates,
                            events = state.events,
                        )
                        dayAdapter.submitList(days)

                        binding.tvSelectedDate.text = dateFormat.format(state.selected)

                        // In progress mode the job, event and duration views are hidden, and the
                        // progress collector below sets the list and the empty state.
                        if (state.progressMode) {
                            // Rapor modu
                            binding.rvDayJobs.visibility = View.GONE
                            binding.rvDayEvents.visibility = View.GONE
                            binding.rvDayProgress.visibility = View.VISIBLE
                            binding.switchDurations.visibility = View.GONE
                            // Adapter ve empty state'i dayProgressItems flow'u yönetiyor
                        } else {
                            // Takvim modu
                            binding.rvDayProgress.visibility = View.GONE
                            binding.rvDayJobs.visibility = View.VISIBLE
                            binding.switchDurations.visibility = View.VISIBLE

                            // A job matches when the selected day falls within its start to end
                            // dates, inclusive. A missing end counts as the start day, and jobs
                            // without startAt never match. For example, a job from day 3 to day 5
                            // shows on days 3, 4 and 5 but not on day 6. buildCalendarDays applies
                            // the same rule.
                            val filtered = state.jobs.filter { job ->
                                val startDate = job.startAt?.atZone(ZoneId.systemDefault())?.toLocalDate()
                                val endDate = job.endAt?.atZone(ZoneId.systemDefault())?.toLocalDate()
                                startDate != null && !state.selected.isBefore(startDate) && !state.selected.isAfter(endDate ?: startDate)
                            }
                            jobAdapter.submitList(filtered)

                            // Empty state: iş veya event varsa gösterme
                            val noJobs = filtered.isEmpty()
                            // Reads a snapshot of the day's events taken at the moment this state
                            // is emitted, instead of collecting them.
                            val noEvents = viewModel.dayEvents.value.isEmpty()
                            binding.layoutCalendarEmpty.visibility = if (noJobs && noEvents) View.VISIBLE else View.GONE
                            binding.tvNoJobs.text = getString(R.string.calendar_no_jobs)
                        }
                    }
                }

                launch {
                    // Acts only in progress mode. In calendar mode the progress adapter keeps its
                    // last list and the empty state is left to the main collector.
                    combine(viewModel.dayProgressItems, viewModel.showProgressMode) { items, mode -> items to mode }.collect { (items, mode) ->
                        if (mode) {
                            progressAdapter.submitList(items)
                            binding.layoutCalendarEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                            // The text is cleared when there are items, so no stale message stays
                            // behind the list.
                            binding.tvNoJobs.text = if (items.isEmpty()) getString(R.string.calendar_no_progress) else ""
                        }
                    }
                }

                launch {
                    // The event list is visible only outside progress mode and only when the
                    // selected day has events.
                    combine(viewModel.dayEvents, viewModel.showProgressMode) { events, mode -> events to mode }.collect { (events, mode) ->
                        if (!mode) {
                            eventAdapter.submitList(events)
                            binding.rvDayEvents.visibility = if (events.isNotEmpty()) View.VISIBLE else View.GONE
                        } else {
                            binding.rvDayEvents.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    // ── Merkezi takvim hücre hesaplayıcı ──

    internal fun buildCalendarDays(
        month: YearMonth,
        selected: LocalDate,
        jobs: List<Job>,
        progressDates: Set<LocalDate>,
        showProgressMode: Boolean,
        leaveDates: Set<LocalDate> = emptySet(),
        events: List<com.dalvedex.app.domain.model.Calendar> = emptyList(),
    ): List<CalendarDay> {
        // Computes "today" once per call, so every cell in one build compares against the same
        // date. The grid holds leading blank cells and then one cell per day of the month.
        val today = LocalDate.now()
        val firstDay = month.atDay(1)
        // DayOfWeek values run from Monday as 1 to Sunday as 7, so the offset runs from 0 to 6.
        // For example, a month that starts on a Wednesday (3) gets 2 blank cells.
        val startOffset = firstDay.dayOfWeek.value - 1
        // lengthOfMonth accounts for leap years, giving 28 or 29 for February.
        val lastDay = month.lengthOfMonth()
        val zone = ZoneId.systemDefault()
        val list = mutableListOf<CalendarDay>()

        for (i in 0 until startOffset) {
            // Padding cells have a null date and isCurrentMonth set to false. No trailing padding
            // is added, so the last row can be shorter than seven cells.
            list.add(CalendarDay(null, false))
        }

        for (day in 1..lastDay) {
            val date = month.atDay(day)

            // Jobs are counted only outside progress mode, using the same inclusive start to end
            // rule as the day filter. In progress mode the count is 0.
            val jobCount = if (!showProgressMode) {
                jobs.count { job ->
                    val startDate = job.startAt?.atZone(zone)?.toLocalDate()
                    val endDate = job.endAt?.atZone(zone)?.toLocalDate()
                    startDate != null && !date.isBefore(startDate) && !date.isAfter(endDate ?: startDate)
                }
            } else 0

            // progressCount and leaveCount are flags of 0 or 1 that record whether the date is in
            // the set. They do not count items.
            val progressCount = if (showProgressMode && date in progressDates) 1 else 0
            val leaveCount = if (date in leaveDates) 1 else 0

            // Events are counted in both modes, using startTime and endTime with the end falling
            // back to the start. Events without a startTime are never counted.
            val eventCount = events.count { cal ->
                val startDate = cal.startTime?.atZone(zone)?.toLocalDate()
                startDate != null && !date.isBefore(startDate) && !date.isAfter(cal.endTime?.atZone(zone)?.toLocalDate() ?: startDate)
            }

            list.add(
                CalendarDay(
                    date = date,
                    isCurrentMonth = true,
                    jobCount = jobCount,
                    progressCount = progressCount,
                    leaveCount = leaveCount,
                    eventCount = eventCount,
                    isToday = date == today,
                    isSelected = date == selected,
                )
            )
        }
        // The size equals the offset plus the month length. For example, 2 blank cells plus 31
        // days gives 33 cells.
        return list
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references. Any later access through binding throws.
        _binding = null
    }

    // ── Tek state: takvim ekranının tüm veri kaynaklarını bir arada tutar ──

    private data class CalendarUiState(
        val month: YearMonth,
        val selected: LocalDate,
        val jobs: List<Job>,
        val progressMode: Boolean,
        val progressDates: Set<LocalDate>,
        val leaveDates: Set<LocalDate> = emptySet(),
        val events: List<com.dalvedex.app.domain.model.Calendar> = emptyList(),
    )
}
