/*
 * Lets the user edit an organization's calendar settings (work days, working hours, default
 * calendar view, reminder lead time) and manage its public holidays. The session's organization id
 * is passed to CalendarSettingsViewModel, whose state drives three things: a one-time fill of the
 * form, the holiday list, and a toast after saving. Save reads every widget back into typed
 * values, using defaults for unreadable input, and hands them to the view model. Holidays are
 * added through a dialog and removed from the list; both go straight to the view model.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.dalvedex.app.databinding.FragmentCalendarSettingsBinding
import com.dalvedex.app.domain.model.CalendarSettings
import com.dalvedex.app.domain.model.enums.CalendarViewType
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class CalendarSettingsFragment : Hilt_CalendarSettingsFragment() {

    private var _binding: FragmentCalendarSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val binding get() = _binding!!

    private val viewModel: CalendarSettingsViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    /**
     * Spinner position i maps to viewTypes[i], so the names below must keep the same order and
     * count as the enum entries.
     */
    private val viewTypes = CalendarViewType.entries.toList()
    private val viewTypeNames = listOf("Günlük", "Haftalık", "Aylık")

    /**
     * Used only to show the picked holiday date in the dialog, with Turkish month names.
     */
    private val dateFormat = DateTimeFormatter.ofPattern("d MMM yyyy", Locale("tr", "TR"))

    /**
     * Makes the form fill only from the first non-null settings, so later state emissions such as
     * holiday changes don't overwrite edits the user hasn't saved yet.
     */
    private var formLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalendarSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removal is by holiday id; the list updates when the view model emits new state.
        val holidayAdapter = HolidayAdapter { holiday ->
            viewModel.removeHoliday(holiday.id)
        }
        binding.rvHolidays.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHolidays.adapter = holidayAdapter

        setupSpinner()
        setupTimePickers()

        binding.btnAddHoliday.setOnClickListener { showAddHolidayDialog() }
        binding.btnSave.setOnClickListener { save() }

        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED; they are cancelled on
            // stop and restarted on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Organizasyon ID'sini ViewModel'e geçir
                launch {
                    // A null organization or id is ignored, so the view model keeps its last org
                    // id.
                    sessionVm.organization.collect { org ->
                        org?.id?.let { viewModel.setOrgId(it) }
                    }
                }
                launch {
                    viewModel.state.map { it.settings }.collect { settings ->
                        if (!formLoaded) {
                            settings?.let { fillForm(it); formLoaded = true }
                        }
                    }
                }
                launch {
                    // Null settings become an empty list, which clears the adapter.
                    viewModel.state.map { it.settings?.publicHolidays.orEmpty() }
                        .collect { holidays -> holidayAdapter.submitList(holidays) }
                }
                launch {
                    // distinctUntilChanged keeps the toast to one per switch from false to true,
                    // rather than once per state emission while saved stays true.
                    viewModel.state.map { it.saved }.distinctUntilChanged().collect { isSaved ->
                        if (isSaved) Toast.makeText(requireContext(), "Ayarlar kaydedildi", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun setupSpinner() {
        binding.spinnerDefaultView.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, viewTypeNames
        )
    }

    private fun setupTimePickers() {
        binding.etStartTime.setOnClickListener {
            // LocalTime.toString gives "HH:mm" when seconds are zero; for example 9 and 5 become
            // "09:05", which save() can parse back.
            showTimePicker("Başlangıç Saati") { h, m ->
                binding.etStartTime.setText(LocalTime.of(h, m).toString())
            }
        }
        binding.etEndTime.setOnClickListener {
            showTimePicker("Bitiş Saati") { h, m ->
                binding.etEndTime.setText(LocalTime.of(h, m).toString())
            }
        }
    }

    /**
     * The picker always opens at 08:00 in 24-hour mode, whatever the field currently shows.
     */
    private fun showTimePicker(title: String, onPicked: (Int, Int) -> Unit) {
        val picker = MaterialTimePicker.Builder()
            .setTitleText(title)
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(8).setMinute(0)
            .build()
        picker.addOnPositiveButtonClickListener { onPicked(picker.hour, picker.minute) }
        picker.show(parentFragmentManager, "time")
    }

    private fun fillForm(s: CalendarSettings) {
        binding.chipMon.isChecked = DayOfWeek.MONDAY in s.workDays
        binding.chipTue.isChecked = DayOfWeek.TUESDAY in s.workDays
        binding.chipWed.isChecked = DayOfWeek.WEDNESDAY in s.workDays
        binding.chipThu.isChecked = DayOfWeek.THURSDAY in s.workDays
        binding.chipFri.isChecked = DayOfWeek.FRIDAY in s.workDays
        binding.chipSat.isChecked = DayOfWeek.SATURDAY in s.workDays
        binding.chipSun.isChecked = DayOfWeek.SUNDAY in s.workDays
        binding.etStartTime.setText(s.workStartTime.toString())
        binding.etEndTime.setText(s.workEndTime.toString())
        // indexOf returns -1 for a view missing from the list, which is coerced to position 0.
        binding.spinnerDefaultView.setSelection(viewTypes.indexOf(s.defaultView).coerceAtLeast(0))
        binding.etReminder.setText(s.reminderHoursBefore.toString())
    }

    private fun save() {
        val workDays = buildSet {
            if (binding.chipMon.isChecked) add(DayOfWeek.MONDAY)
            if (binding.chipTue.isChecked) add(DayOfWeek.TUESDAY)
            if (binding.chipWed.isChecked) add(DayOfWeek.WEDNESDAY)
            if (binding.chipThu.isChecked) add(DayOfWeek.THURSDAY)
            if (binding.chipFri.isChecked) add(DayOfWeek.FRIDAY)
            if (binding.chipSat.isChecked) add(DayOfWeek.SATURDAY)
            if (binding.chipSun.isChecked) add(DayOfWeek.SUNDAY)
        }
        // Empty or unparseable text falls back to 08:00 for the start and 18:00 for the end. For
        // example, "8:30" fails to parse because ISO needs a two-digit hour, so it becomes 08:00.
        val startTime = runCatching { LocalTime.parse(binding.etStartTime.text.toString()) }.getOrDefault(LocalTime.of(8, 0))
        val endTime   = runCatching { LocalTime.parse(binding.etEndTime.text.toString())   }.getOrDefault(LocalTime.of(18, 0))
        val defaultView = viewTypes[binding.spinnerDefaultView.selectedItemPosition]
        // Non-numeric or empty text becomes 2; any integer, including a negative one, is passed
        // through.
        val reminder  = binding.etReminder.text.toString().toIntOrNull() ?: 2
        viewModel.save(workDays, startTime, endTime, defaultView, reminder)
    }

    private fun showAddHolidayDialog() {
        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Padding values are raw pixels, not dp.
            setPadding(48, 32, 48, 16)
        }
        val etName = EditText(requireContext()).apply { hint = "Tatil adı" }
        // Not focusable, so a tap opens the date picker instead of the keyboard.
        val etDate = EditText(requireContext()).apply { hint = "Tarih"; isFocusable = false; isClickable = true }
        val cbRecurring = CheckBox(requireContext()).apply { text = "Her yıl tekrarla" }
        // Shared by the picker callback and the Add button; it stays null until a date is
        // confirmed.
        var pickedDate: LocalDate? = null

        etDate.setOnClickListener {
            val picker = MaterialDatePicker.Builder.datePicker().setTitleText("Tarih Seç").build()
            // The picker returns midnight UTC in milliseconds. Converting in UTC keeps the chosen
            // calendar day, whereas a zone behind UTC would move it to the previous day.
            picker.addOnPositiveButtonClickListener { ms ->
                pickedDate = java.time.Instant.ofEpochMilli(ms)
                    .atZone(java.time.ZoneOffset.UTC).toLocalDate()
                etDate.setText(pickedDate!!.format(dateFormat))
            }
            picker.show(parentFragmentManager, "holidayDate")
        }

        layout.addView(etName); layout.addView(etDate); layout.addView(cbRecurring)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Resmi Tatil Ekle")
            .setView(layout)
            .setPositiveButton("Ekle") { _, _ ->
                val name = etName.text.toString().trim()
                // Both a non-blank trimmed name and a picked date are required; otherwise only a
                // toast is shown and the dialog still closes.
                if (name.isNotBlank() && pickedDate != null) {
                    viewModel.addHoliday(name, pickedDate!!, cbRecurring.isChecked)
                } else Toast.makeText(requireContext(), "Ad ve tarih zorunlu", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("İptal", null)
            .show()
    }

    /**
     * The fragment can outlive its view, so the binding is dropped to release view references.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
