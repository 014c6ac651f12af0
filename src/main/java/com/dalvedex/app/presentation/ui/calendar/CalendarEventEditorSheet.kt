/*
 * Shows a bottom sheet that creates or edits one calendar entry and hands the result to the caller
 * through onSave. newInstance stores the entry to edit, and onViewCreated wires the type spinner,
 * the date and time pickers and the all-day switch before it fills the fields, either from that
 * entry in the device time zone or with defaults for a new one. The pickers write into four
 * nullable date and time fields and their text boxes, and a new start can push the end later. save
 * checks the title and start date, turns the fields back into Instants, calls onSave and closes
 * the sheet.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentCalendarEventEditorBinding
import com.dalvedex.app.domain.model.Calendar
import com.dalvedex.app.domain.model.enums.CalendarType

import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class CalendarEventEditorSheet : BottomSheetDialogFragment() {

    private var _binding: FragmentCalendarEventEditorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var editingCalendar: Calendar? = null
    private val trLocale = Locale("tr", "TR")
    private val dateFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", trLocale)
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", trLocale)

    /**
     * The spinner shows this list in this order; indexOf and selectedItemPosition both index into
     * it, so the adapter and this list must stay the same.
     */
    private val userTypes = listOf(CalendarType.MEETING, CalendarType.REMINDER, CalendarType.BLOCKED, CalendarType.OTHER)

    /**
     * Null means the user has not set the value; save then falls back to fixed defaults.
     */
    private var startDate: LocalDate? = null
    private var startTime: LocalTime? = null
    private var endDate: LocalDate? = null
    private var endTime: LocalTime? = null

    /**
     * The sheet still closes when this is null, so nothing is delivered.
     */
    var onSave: ((title: String, type: CalendarType, start: Instant, end: Instant, isAllDay: Boolean, description: String?) -> Unit)? = null

    companion object {
        fun newInstance(calendar: Calendar? = null): CalendarEventEditorSheet {
            // The entry lives in a plain field, not in fragment arguments; null opens the sheet
            // for a new entry.
            return CalendarEventEditorSheet().apply { editingCalendar = calendar }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, a restored process), it has neither the calendar it
        // edits nor onSave, so it closes rather than save nothing or make a new entry
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCalendarEventEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner needs its adapter before setSelection runs below.
        setupSpinner()
        setupDateTimePickers()
        setupAllDaySwitch()

        val cal = editingCalendar
        if (cal != null) {
            binding.tvSheetTitle.text = getString(R.string.dialog_edit_calendar)
            binding.etTitle.setText(cal.name)
            binding.etDescription.setText(cal.description.orEmpty())
            binding.switchAllDay.isChecked = cal.allDay
            // A type missing from userTypes gives -1, which is raised to 0, so the first type is
            // shown and will be saved.
            val typeIndex = userTypes.indexOf(cal.type).coerceAtLeast(0)
            binding.spinnerType.setSelection(typeIndex)

            val zone = ZoneId.systemDefault()
            // With no start time the date stays null and the fields stay empty, so save asks for a
            // date.
            cal.startTime?.let { inst ->
                val zdt = inst.atZone(zone)
                startDate = zdt.toLocalDate()
                startTime = zdt.toLocalTime()
                binding.etStartDate.setText(startDate!!.format(dateFormatter))
                binding.etStartTime.setText(startTime!!.format(timeFormatter))
            }
            cal.endTime?.let { inst ->
                val zdt = inst.atZone(zone)
                endDate = zdt.toLocalDate()
                endTime = zdt.toLocalTime()
                binding.etEndDate.setText(endDate!!.format(dateFormatter))
                binding.etEndTime.setText(endTime!!.format(timeFormatter))
            }

            updateTimeFieldsVisibility(cal.allDay)
        } else {
            binding.tvSheetTitle.text = getString(R.string.dialog_new_calendar)
            val now = LocalDate.now()
            startDate = now
            // The start rounds down to the hour after adding one hour. At 14:35 the start is 15:00
            // and the end is 16:00.
            startTime = LocalTime.now().plusHours(1).withMinute(0)
            endDate = now
            endTime = startTime!!.plusHours(1)

            binding.etStartDate.setText(startDate!!.format(dateFormatter))
            binding.etStartTime.setText(startTime!!.format(timeFormatter))
            binding.etEndDate.setText(endDate!!.format(dateFormatter))
            binding.etEndTime.setText(endTime!!.format(timeFormatter))
        }

        binding.btnSave.setOnClickListener { save() }
    }

    private fun setupSpinner() {
        binding.spinnerType.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            userTypes.map { it.displayName }
        )
    }

    private fun setupAllDaySwitch() {
        binding.switchAllDay.setOnCheckedChangeListener { _, isChecked ->
            updateTimeFieldsVisibility(isChecked)
        }
    }

    private fun updateTimeFieldsVisibility(allDay: Boolean) {
        // Hidden times stay stored, but save ignores them when all day is on.
        val vis = if (allDay) View.GONE else View.VISIBLE
        binding.tilStartTime.visibility = vis
        binding.tilEndTime.visibility = vis
    }

    private fun setupDateTimePickers() {
        binding.etStartDate.setOnClickListener {
            pickDate(startDate ?: LocalDate.now()) { date ->
                startDate = date
                binding.etStartDate.setText(date.format(dateFormatter))
                // Keep the end date from falling before the new start date
                if (endDate == null || endDate!!.isBefore(date)) {
                    endDate = date
                    binding.etEndDate.setText(date.format(dateFormatter))
                }
            }
        }
        binding.etStartTime.setOnClickListener {
            pickTime(startTime ?: LocalTime.of(9, 0)) { time ->
                startTime = time
                binding.etStartTime.setText(time.format(timeFormatter))
                // An unset end time, or one before the new start time on the same date, is moved
                // to one hour after the start, held at 23:59 so it stays on that date.
                if (endTime == null || (endDate == startDate && endTime!!.isBefore(time))) {
                    val next = time.plusHours(1)
                    // When the next hour wraps past midnight it is no longer after the start.
                    // 10:00 gives an end of 11:00, while 23:30 gives 00:30, which fails the check,
                    // so the end is 23:59.
                    endTime = if (next.isAfter(time)) next else LocalTime.of(23, 59)
                    binding.etEndTime.setText(endTime!!.format(timeFormatter))
                }
            }
        }
        binding.etEndDate.setOnClickListener {
            // The start is not changed here, whatever date is picked for the end.
            pickDate(endDate ?: startDate ?: LocalDate.now()) { date ->
                endDate = date
                binding.etEndDate.setText(date.format(dateFormatter))
            }
        }
        binding.etEndTime.setOnClickListener {
            pickTime(endTime ?: LocalTime.of(17, 0)) { time ->
                endTime = time
                binding.etEndTime.setText(time.format(timeFormatter))
            }
        }
    }

    private fun pickDate(initial: LocalDate, onPicked: (LocalDate) -> Unit) {
        DatePickerDialog(requireContext(), { _, y, m, d ->
            onPicked(LocalDate.of(y, m + 1, d))
        }, initial.year, initial.monthValue - 1, initial.dayOfMonth).show()
    }

    private fun pickTime(initial: LocalTime, onPicked: (LocalTime) -> Unit) {
        TimePickerDialog(requireContext(), { _, h, m ->
            onPicked(LocalTime.of(h, m))
        }, initial.hour, initial.minute, true).show()
    }

    private fun save() {
        // The title is trimmed first, so a title of only spaces counts as missing.
        val title = binding.etTitle.text?.toString()?.trim().orEmpty()
        if (title.isBlank()) {
            Toast.makeText(requireContext(), getString(R.string.toast_title_required), Toast.LENGTH_SHORT).show()
            return
        }
        if (startDate == null) {
            Toast.makeText(requireContext(), getString(R.string.toast_date_required), Toast.LENGTH_SHORT).show()
            return
        }
        val allDay = binding.switchAllDay.isChecked
        val type = userTypes[binding.spinnerType.selectedItemPosition]
        // A blank description is sent as null rather than an empty string.
        val description = binding.etDescription.text?.toString()?.trim()?.takeIf { it.isNotBlank() }

        val zone = ZoneId.systemDefault()
        // An all-day entry runs from midnight on the start date to 23:59:59 on the end date in the
        // device zone. An all-day entry from 5 to 6 March is saved as 5 March 00:00 to 6 March
        // 23:59:59.
        val start = if (allDay) {
            startDate!!.atStartOfDay(zone).toInstant()
        } else {
            startDate!!.atTime(startTime ?: LocalTime.of(9, 0)).atZone(zone).toInstant()
        }
        val end = if (allDay) {
            val ed = endDate ?: startDate!!
            ed.atTime(23, 59, 59).atZone(zone).toInstant()
        } else {
            val ed = endDate ?: startDate!!
            // The end falls back to one hour after the start, or to 10:00 when no start time was
            // chosen. 10:00 pairs with the 9:00 default start.
            val et = endTime ?: startTime?.plusHours(1) ?: LocalTime.of(10, 0)
            ed.atTime(et).atZone(zone).toInstant()
        }

        onSave?.invoke(title, type, start, end, allDay, description)
        // Closing runs after the callback, so the caller receives the values before the sheet goes
        // away.
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it from holding the
        // destroyed views.
        _binding = null
    }
}
