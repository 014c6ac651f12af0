/*
 * Builds a form for creating or editing a recurring job. The optional "jobId" argument goes to the
 * view model, and each state emission that carries a job fills the widgets. Save reads the widgets
 * back, adds the organization and user from the activity-scoped session, and passes everything to
 * the view model; a saved state shows a toast and pops the back stack. Each spinner position
 * indexes a pair of parallel lists: one holds enum entries, the other holds labels. The selected
 * end date lives in a field shared by the picker, fillForm and save.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.datepicker.MaterialDatePicker
import com.dalvedex.app.databinding.FragmentRecurringJobFormBinding
import com.dalvedex.app.domain.model.RecurringJob
import com.dalvedex.app.domain.model.enums.EndType
import com.dalvedex.app.domain.model.enums.RecurrenceFrequency
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class RecurringJobFormFragment : Hilt_RecurringJobFormFragment() {

    /**
     * Scoped to this fragment, while sessionVm is shared at activity scope and supplies the
     * organization and current user id for save.
     */
    private val viewModel: RecurringJobFormViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    private var _binding: FragmentRecurringJobFormBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null there.
     */
    private val binding get() = _binding!!

    /**
     * Formats as day without padding, abbreviated Turkish month name and four-digit year; used
     * both for picked dates and loaded dates.
     */
    internal val dateFormat = DateTimeFormatter.ofPattern("d MMM yyyy", Locale("tr", "TR"))
    /**
     * Set by the date picker or fillForm and read only by save, which passes it whatever end type
     * is selected.
     */
    private var selectedEndDate: LocalDate? = null

    /**
     * Spinner position i maps to frequencies[i], so the four labels must follow the enum's
     * declaration order and count.
     */
    private val frequencies = RecurrenceFrequency.entries.toList()
    private val frequencyNames = listOf("Günlük", "Haftalık", "Aylık", "Özel")
    /**
     * Same position mapping as frequencies, with three labels in EndType declaration order.
     */
    private val endTypes = EndType.entries.toList()
    private val endTypeNames = listOf("Süresiz", "Tarihe kadar", "Tekrar sayısına kadar")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRecurringJobFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the argument is absent; loadJob receives it unchanged on every view creation.
        val jobId = arguments?.getString("jobId")
        viewModel.loadJob(jobId)
        setupSpinners()
        // Gives the weekly and monthly sections their starting state; end-type sections only
        // change when the end-type spinner reports a selection.
        setupFrequencyVisibility()
        setupEndDatePicker()
        binding.btnSave.setOnClickListener { save() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the fragment's own lifecycle while launched in the view's scope
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    if (state.saved) {
                        Toast.makeText(requireContext(), "Kaydedildi", Toast.LENGTH_SHORT).show()
                        findNavController().popBackStack()
                        return@collect
                    }
                    // Runs for every emission with a job, so each such emission rewrites all
                    // fields with the job's values.
                    state.job?.let { fillForm(it) }
                }
            }
        }
    }

    private fun setupSpinners() {
        binding.spinnerFrequency.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, frequencyNames)
        binding.spinnerFrequency.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // pos indexes frequencies directly; Spinner also reports its initial selection,
                // which syncs visibility after setup.
                updateFrequencyVisibility(frequencies[pos])
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.spinnerEndType.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, endTypeNames)
        binding.spinnerEndType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                updateEndTypeVisibility(endTypes[pos])
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupFrequencyVisibility() {
        // Until the spinner reports, the form behaves as DAILY, so both the weekday chips and the
        // day-of-month field start hidden.
        updateFrequencyVisibility(RecurrenceFrequency.DAILY)
    }

    private fun updateFrequencyVisibility(freq: RecurrenceFrequency) {
        // Only WEEKLY shows weekday chips and only MONTHLY shows the day field; DAILY and the
        // fourth entry hide both.
        binding.layoutDaysOfWeek.isVisible = freq == RecurrenceFrequency.WEEKLY
        binding.layoutDayOfMonth.isVisible = freq == RecurrenceFrequency.MONTHLY
    }

    private fun updateEndTypeVisibility(type: EndType) {
        // Only UNTIL_DATE shows the date field and only AFTER_COUNT shows the count; the remaining
        // type hides both.
        binding.tilEndDate.isVisible = type == EndType.UNTIL_DATE
        binding.layoutEndCount.isVisible = type == EndType.AFTER_COUNT
    }

    private fun setupEndDatePicker() {
        binding.etEndDate.setOnClickListener {
            // A fresh picker with no preselected date is built on each tap.
            val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Bitiş Tarihi")
                .build()
            // The chosen millis are UTC midnight and become a LocalDate in UTC.
            picker.addOnPositiveButtonClickListener { millis ->
                selectedEndDate = Instant.ofEpochMilli(millis)
                    .atZone(ZoneOffset.UTC)
                    .toLocalDate()
                // Uses the value assigned just above.
                binding.etEndDate.setText(selectedEndDate!!.format(dateFormat))
            }
            picker.show(parentFragmentManager, "endDate")
        }
    }

    private fun fillForm(job: RecurringJob) {
        binding.etTitle.setText(job.title)
        binding.etDescription.setText(job.description ?: "")

        // indexOf yields -1 for a value absent from the list; coerceAtLeast(0) turns that into 0,
        // selecting the first entry.
        val freqIndex = frequencies.indexOf(job.recurrenceRule.frequency).coerceAtLeast(0)
        // setSelection makes the spinner call its listener, which updates section visibility.
        binding.spinnerFrequency.setSelection(freqIndex)
        binding.etInterval.setText(job.recurrenceRule.interval.toString())

        // Each chip is checked exactly when its day is in the set, so chips from earlier input are
        // cleared too.
        job.recurrenceRule.daysOfWeek.let { days ->
            binding.chipMon.isChecked = DayOfWeek.MONDAY in days
            binding.chipTue.isChecked = DayOfWeek.TUESDAY in days
            binding.chipWed.isChecked = DayOfWeek.WEDNESDAY in days
            binding.chipThu.isChecked = DayOfWeek.THURSDAY in days
            binding.chipFri.isChecked = DayOfWeek.FRIDAY in days
            binding.chipSat.isChecked = DayOfWeek.SATURDAY in days
            binding.chipSun.isChecked = DayOfWeek.SUNDAY in days
        }
        // A null value leaves whatever text the field already had.
        job.recurrenceRule.dayOfMonth?.let { binding.etDayOfMonth.setText(it.toString()) }

        val endIndex = endTypes.indexOf(job.recurrenceRule.endType).coerceAtLeast(0)
        binding.spinnerEndType.setSelection(endIndex)
        // A loaded end date also replaces selectedEndDate, so save sends it unless the picker
        // changes it.
        job.recurrenceRule.endDate?.let { d ->
            selectedEndDate = d
            binding.etEndDate.setText(d.format(dateFormat))
        }
        job.recurrenceRule.endCount?.let { binding.etEndCount.setText(it.toString()) }

        job.estimatedDurationMinutes?.let { binding.etDuration.setText(it.toString()) }
        binding.etLocation.setText(job.locationName ?: "")
        binding.etNotes.setText(job.notes ?: "")
        binding.switchAutoCreate.isChecked = job.autoCreate
        binding.etAdvanceDays.setText(job.advanceCreateDays.toString())
    }

    private fun save() {
        val title = binding.etTitle.text.toString()
        // Whitespace-only titles count as blank, so a title of three spaces is rejected here.
        if (title.isBlank()) {
            binding.tilTitle.error = "Başlık zorunlu"
            return
        }
        // Clears an error left by a previous failed attempt.
        binding.tilTitle.error = null

        // Without an organization or user id in the session, save stops silently with no message.
        val org = sessionVm.organization.value ?: return
        val orgId = org.id
        val userId = sessionVm.currentUserId.value ?: return

        val freqPos = binding.spinnerFrequency.selectedItemPosition
        // selectedItemPosition indexes the same list the listener uses, so spinner and saved
        // frequency agree.
        val frequency = frequencies[freqPos]
        // Empty or non-numeric text falls back to 1, so "abc" gives 1 and "3" gives 3.
        val interval = binding.etInterval.text.toString().toIntOrNull() ?: 1

        // Checked chips are collected even when the frequency hides them.
        val daysOfWeek = mutableSetOf<DayOfWeek>()
        if (binding.chipMon.isChecked) daysOfWeek.add(DayOfWeek.MONDAY)
        if (binding.chipTue.isChecked) daysOfWeek.add(DayOfWeek.TUESDAY)
        if (binding.chipWed.isChecked) daysOfWeek.add(DayOfWeek.WEDNESDAY)
        if (binding.chipThu.isChecked) daysOfWeek.add(DayOfWeek.THURSDAY)
        if (binding.chipFri.isChecked) daysOfWeek.add(DayOfWeek.FRIDAY)
        if (binding.chipSat.isChecked) daysOfWeek.add(DayOfWeek.SATURDAY)
        if (binding.chipSun.isChecked) daysOfWeek.add(DayOfWeek.SUNDAY)

        // Null when the field is empty or not an integer, as with endCount and duration below.
        val dayOfMonth = binding.etDayOfMonth.text.toString().toIntOrNull()

        val endTypePos = binding.spinnerEndType.selectedItemPosition
        val endType = endTypes[endTypePos]
        val endCount = binding.etEndCount.text.toString().toIntOrNull()
        val duration = binding.etDuration.text.toString().toIntOrNull()

        // Text fields go through as strings, so an empty description, location or notes field is
        // sent as an empty string; advance days default to 7 when unparsable.
        viewModel.save(
            orgId = orgId,
            userId = userId,
            title = title,
            description = binding.etDescription.text.toString(),
            frequency = frequency,
            interval = interval,
            daysOfWeek = daysOfWeek,
            dayOfMonth = dayOfMonth,
            endType = endType,
            endDate = selectedEndDate,
            endCount = endCount,
            estimatedDurationMinutes = duration,
            locationName = binding.etLocation.text.toString(),
            notes = binding.etNotes.text.toString(),
            autoCreate = binding.switchAutoCreate.isChecked,
            advanceCreateDays = binding.etAdvanceDays.text.toString().toIntOrNull() ?: 7
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }
}
