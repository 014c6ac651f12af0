/*
 * Creates or edits a job. Every widget writes its change into JobCreateViewModel, and observeState
 * renders each uiState emission back through render. render runs on every emission, so one-time
 * effects are guarded by fragment flags: prefilled for text fields, conflictDialogShown for the
 * conflict dialog and savedHandled for navigation. Launchers for permissions and the map picker
 * are registered as fields, before the fragment starts. Personnel can be added from existing
 * staff, imported from phone contacts or invited by name and phone number. After a save, a new job
 * opens its chat; an edit only pops back.
 */
package com.dalvedex.app.presentation.ui.jobcreate

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.dalvedex.app.R
import com.dalvedex.app.databinding.BottomSheetAddPersonnelBinding
import com.dalvedex.app.databinding.FragmentJobCreateBinding
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.presentation.ui.jobdetail.ContactPickerAdapter
import com.dalvedex.app.presentation.ui.jobdetail.PersonnelPickerAdapter
import com.dalvedex.app.presentation.ui.location.LocationPickerActivity
import com.dalvedex.app.presentation.viewmodel.JobCreateUiState
import com.dalvedex.app.presentation.viewmodel.JobCreateViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.util.LocationHelper
import com.dalvedex.app.util.PhoneNumberFormatter
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * İş oluştur / düzenle. Argümanlar: `jobId` + `isEdit` (düzenleme), `preselectedTab`
 * (VM SavedStateHandle'dan okur). Kayıttan sonra yeni işin sohbetine geçilir.
 */
@AndroidEntryPoint(Fragment::class)
class JobCreateFragment : Hilt_JobCreateFragment() {

    private var _binding: FragmentJobCreateBinding? = null
    /**
     * Throws when used outside the onCreateView–onDestroyView window; the location coroutine
     * checks _binding instead.
     */
    private val binding get() = _binding!!
    private val viewModel: JobCreateViewModel by viewModels()
    /**
     * Activity-scoped, shared with other screens; only its current user id is forwarded to the job
     * view model.
     */
    private val sessionVm: SessionViewModel by activityViewModels()

    /**
     * Created in setupPersonnel, which onViewCreated calls before observeState, so render always
     * finds it set.
     */
    private lateinit var personnelAdapter: SelectedPersonnelAdapter

    /**
     * Two-digit day, two-digit month and four-digit year, separated by dots.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    /**
     * All conversions between Instant and calendar days, in both directions, use the device's
     * default zone.
     */
    private val zone: ZoneId = ZoneId.systemDefault()

    // Spinner choices; positions index straight into these lists
    private val scheduleTypes = JobScheduleType.entries
    /**
     * Values in meters and minutes; a state value missing from a list is shown as the first
     * option, because indexOf gives -1 and coerceAtLeast(0) turns it into 0.
     */
    private val radiusOptions = listOf(50, 100, 200, 500, 1000)
    private val toleranceOptions = listOf(0, 15, 30, 45, 60)

    /** Edit mode: the form is filled once from the loaded job. */
    private var editJobId: UUID? = null
    /**
     * Text fields are written from state only once, since writing on every render would reset the
     * text and cursor while the user types.
     */
    private var prefilled = false
    /**
     * The tab ids behind the current category adapter; spinner positions index into it, and
     * comparing it with the state avoids rebuilding the adapter on every render.
     */
    private var tabIds: List<String> = emptyList()
    /**
     * True while a conflict dialog is open for the current request, so repeated renders don't
     * stack dialogs.
     */
    private var conflictDialogShown = false
    /**
     * Makes navigation after a save happen once, although isSaved stays true in later emissions.
     */
    private var savedHandled = false

    /**
     * Either fine or coarse permission is enough to fetch the location.
     */
    private val locationPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        if (grants.values.any { it }) fetchCurrentLocation()
        else Toast.makeText(requireContext(), R.string.toast_location_permission, Toast.LENGTH_SHORT).show()
    }

    /**
     * Only RESULT_OK with data is used; missing coordinate extras fall back to 0.0, and the
     * address may be null.
     */
    private val mapPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            viewModel.setManualLocation(
                data.getDoubleExtra(LocationPickerActivity.RESULT_LAT, 0.0),
                data.getDoubleExtra(LocationPickerActivity.RESULT_LNG, 0.0),
                data.getStringExtra(LocationPickerActivity.RESULT_ADDRESS),
            )
        }
    }

    private val contactsPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) showContactsPicker()
        else Toast.makeText(requireContext(), R.string.toast_contacts_permission, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentJobCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // jobId counts only when isEdit is true; an absent or malformed id leaves editJobId null,
        // which means creation mode.
        val isEdit = arguments?.getBoolean("isEdit", false) == true
        editJobId = arguments?.getString("jobId")
            ?.takeIf { isEdit }
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
        // Loads only while the view model holds no edit job yet, so after recreation its restored
        // state is not reloaded over the user's changes.
        editJobId?.let { id ->
            if (viewModel.uiState.value.editJobId == null) viewModel.loadJobForEdit(id)
            binding.btnSave.setText(R.string.save)
        }

        // setupPersonnel must run before observeState, because render uses personnelAdapter.
        setupTexts()
        setupTimeMode()
        setupSpinners()
        setupLocation()
        setupDetails()
        setupPersonnel()

        binding.btnSave.setOnClickListener { viewModel.save() }
        binding.btnSaveAsTemplate.setOnClickListener { showSaveAsTemplateDialog() }

        observeState()
    }

    // ── Form fields ────────────────────────────────────────────────────────────

    private fun setupTexts() {
        // Each keystroke is sent to the view model, which stays the single source of the form
        // values.
        binding.etTitle.doAfterTextChanged { viewModel.onTitleChange(it?.toString().orEmpty()) }
        binding.etDescription.doAfterTextChanged { viewModel.onDescriptionChange(it?.toString().orEmpty()) }
        binding.etScheduleEvery.doAfterTextChanged {
            // Empty or non-numeric input is sent as null, not 0.
            viewModel.onScheduleEveryChange(it?.toString()?.toIntOrNull())
        }
        binding.etPlannedTotal.doAfterTextChanged { viewModel.onPlannedTotalChange(it?.toString().orEmpty()) }
        binding.etPlannedUnit.doAfterTextChanged { viewModel.onPlannedUnitChange(it?.toString().orEmpty()) }

        // Dates and times come from pickers, not the keyboard.
        listOf(binding.etStartDate, binding.etEndDate, binding.etWorkStartTime, binding.etWorkEndTime).forEach {
            it.isFocusable = false
            it.isClickable = true
        }
        binding.etStartDate.setOnClickListener { pickDate(start = true) }
        binding.etEndDate.setOnClickListener { pickDate(start = false) }
        binding.etWorkStartTime.setOnClickListener { pickTime(start = true) }
        binding.etWorkEndTime.setOnClickListener { pickTime(start = false) }
    }

    private fun pickDate(start: Boolean) {
        val s = viewModel.uiState.value
        // When no date is set, the picker opens on today.
        val current = (if (start) s.startAt else s.endAt) ?: Instant.now()
        // The date picker works in UTC millis at midnight.
        val selection = current.atZone(zone).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        // Example: at 00:30 in UTC+3 the UTC date is still the previous day; converting through
        // the local date first makes the picker open on the day the user sees.
        val picker = MaterialDatePicker.Builder.datePicker().setSelection(selection).build()
        // The picker returns UTC midnight, so reading it in UTC gives back exactly the calendar
        // day that was chosen.
        picker.addOnPositiveButtonClickListener { millis ->
            val date = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
            // A start date begins the day; an end date closes it, so one day is a valid range.
            if (start) viewModel.onStartAtChange(date.atStartOfDay(zone).toInstant())
            else viewModel.onEndAtChange(date.atTime(LocalTime.of(23, 59)).atZone(zone).toInstant())
        }
        // The tags tell the start and end picker fragments apart in the child fragment manager.
        picker.show(childFragmentManager, if (start) "start_date" else "end_date")
    }

    private fun pickTime(start: Boolean) {
        val s = viewModel.uiState.value
        // Times are kept as "HH:mm" strings; a null or unparseable value opens the picker at 08:00
        // for start or 17:00 for end.
        val current = (if (start) s.workStartTime else s.workEndTime)
            ?.let { runCatching { LocalTime.parse(it) }.getOrNull() }
            ?: if (start) LocalTime.of(8, 0) else LocalTime.of(17, 0)
        val picker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setHour(current.hour)
            .setMinute(current.minute)
            .build()
        picker.addOnPositiveButtonClickListener {
            // Zero-padded so LocalTime.parse accepts it later: hour 7 and minute 5 give "07:05".
            val text = "%02d:%02d".format(picker.hour, picker.minute)
            if (start) viewModel.onWorkStartTimeChange(text) else viewModel.onWorkEndTimeChange(text)
        }
        picker.show(childFragmentManager, if (start) "work_start" else "work_end")
    }

    private fun setupTimeMode() {
        // Any checked id other than rbTimeboxed, including -1 when the group is cleared, maps to
        // TIMELESS.
        binding.rgTimeMode.setOnCheckedChangeListener { _, checkedId ->
            viewModel.onTimeModeChange(
                if (checkedId == R.id.rbTimeboxed) JobTimeMode.TIMEBOXED else JobTimeMode.TIMELESS
            )
        }
    }

    /**
     * Replaces any earlier listener. Selections made from code with setSelection also reach
     * action, so those writes go to the view model too.
     */
    private fun onItemSelected(spinner: Spinner, action: (Int) -> Unit) {
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) = action(pos)
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
    }

    /**
     * Shared adapter for all spinners, using the app's layouts for the closed item and the
     * dropdown rows.
     */
    private fun spinnerAdapter(items: List<String>) =
        ArrayAdapter(requireContext(), R.layout.spinner_item, items).apply {
            setDropDownViewResource(R.layout.spinner_dropdown_item)
        }

    private fun setupSpinners() {
        // Initial selections come from the current state; render sets them again once an edit job
        // has loaded.
        val s = viewModel.uiState.value

        binding.spinnerSchedule.adapter = spinnerAdapter(scheduleTypes.map { it.displayName })
        // The second argument turns off the selection animation.
        binding.spinnerSchedule.setSelection(scheduleTypes.indexOf(s.scheduleType).coerceAtLeast(0), false)
        onItemSelected(binding.spinnerSchedule) { viewModel.onScheduleTypeChange(scheduleTypes[it]) }

        binding.spinnerTolerance.adapter = spinnerAdapter(toleranceOptions.map { "$it dk" })
        binding.spinnerTolerance.setSelection(toleranceOptions.indexOf(s.checkInToleranceMinutes).coerceAtLeast(0), false)
        onItemSelected(binding.spinnerTolerance) { viewModel.onToleranceChange(toleranceOptions[it]) }

        binding.spinnerRadius.adapter = spinnerAdapter(radiusOptions.map { "$it m" })
        binding.spinnerRadius.setSelection(radiusOptions.indexOf(s.radiusMeters).coerceAtLeast(0), false)
        onItemSelected(binding.spinnerRadius) { viewModel.onRadiusChange(radiusOptions[it]) }

        // The category adapter is built in render from availableTabs; a position outside tabIds is
        // ignored.
        onItemSelected(binding.spinnerCategory) { pos ->
            tabIds.getOrNull(pos)?.let { viewModel.onTabChange(it) }
        }
    }

    // ── Location ───────────────────────────────────────────────────────────────

    private fun setupLocation() {
        binding.switchLocation.setOnCheckedChangeListener { _, checked -> viewModel.onLocationToggle(checked) }
        binding.btnGetLocation.setOnClickListener {
            // Fetches directly if either location permission is already held; otherwise asks for
            // both, and the launcher continues the fetch.
            if (LocationHelper.hasPermission(requireContext())) fetchCurrentLocation()
            else locationPermission.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
        binding.btnEnterLocation.setOnClickListener {
            val s = viewModel.uiState.value
            val intent = Intent(requireContext(), LocationPickerActivity::class.java)
            // Coordinates are passed only when both are known, so the map opens on the current
            // point; otherwise the picker uses its own default.
            if (s.lat != null && s.lng != null) {
                intent.putExtra("initialLat", s.lat)
                intent.putExtra("initialLng", s.lng)
            }
            mapPicker.launch(intent)
        }
    }

    private fun fetchCurrentLocation() {
        val ctx = requireContext()
        // Placeholder until the state emits new coordinates, or the failure path below writes the
        // previous preview back.
        binding.tvLocationPreview.setText(R.string.location_fetching)
        // Runs in the view's lifecycle scope, so the fetch is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            val location = LocationHelper.getCurrentLocation(ctx)
            if (location == null) {
                Toast.makeText(ctx, R.string.toast_gps_error, Toast.LENGTH_SHORT).show()
                // On failure the placeholder is replaced by the stored coordinates, or by an empty
                // text; _binding?.let skips this if the view is gone.
                _binding?.let { bindLocationPreview(viewModel.uiState.value) }
                return@launch
            }
            // Success goes only through the view model; render then shows the new coordinates.
            viewModel.setManualLocation(location.latitude, location.longitude)
        }
    }

    private fun bindLocationPreview(s: JobCreateUiState) {
        // Five decimals, in the device locale's number format: 12.3456789 is shown as 12.34568.
        // Without both values the preview is empty.
        binding.tvLocationPreview.text = if (s.lat != null && s.lng != null) {
            getString(R.string.label_location_coords, "%.5f, %.5f".format(s.lat, s.lng))
        } else ""
    }

    // ── Details (collapsible) ──────────────────────────────────────────────────

    private fun setupDetails() {
        binding.layoutDetailsHeader.setOnClickListener {
            // Toggles the section; the arrow turns 180 degrees while it is open.
            val open = !binding.layoutDetailsContent.isVisible
            binding.layoutDetailsContent.isVisible = open
            binding.ivDetailsArrow.rotation = if (open) 180f else 0f
        }
    }

    // ── Personnel ──────────────────────────────────────────────────────────────

    private fun setupPersonnel() {
        // Removal is by user id; the list itself comes from state.selectedPersonnel in render.
        personnelAdapter = SelectedPersonnelAdapter(onRemove = { userId -> viewModel.removePersonnel(userId) })
        binding.rvPersonnel.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPersonnel.adapter = personnelAdapter
        binding.btnAddNewPersonnel.setOnClickListener { showAddPersonnelSheet() }
    }

    private fun showAddPersonnelSheet() {
        val sheet = BottomSheetDialog(requireContext())
        val sheetBinding = BottomSheetAddPersonnelBinding.inflate(layoutInflater)
        sheet.setContentView(sheetBinding.root)

        val s = viewModel.uiState.value
        // Staff who are already selected are left out, so each id in the picker is new to this
        // job.
        val available = s.availablePersonnel.filter { it.id !in s.selectedPersonnelIds }
        // The set is given to the picker adapter; confirming applies whatever ids it holds when
        // the button is tapped.
        val selected = mutableSetOf<UUID>()

        sheetBinding.cardExistingPersonnel.setOnClickListener {
            // With nobody left to add, a toast replaces the picker, which stays hidden.
            if (available.isEmpty()) {
                Toast.makeText(requireContext(), R.string.toast_no_more_personnel, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            sheetBinding.rvPersonnelPicker.isVisible = true
            sheetBinding.btnConfirmAdd.isVisible = true
            sheetBinding.rvPersonnelPicker.layoutManager = LinearLayoutManager(requireContext())
            sheetBinding.rvPersonnelPicker.adapter = PersonnelPickerAdapter(available, selected)
        }
        sheetBinding.btnConfirmAdd.setOnClickListener {
            // Each id goes through onPersonnelToggle separately, and the toast reports how many
            // were added.
            selected.forEach { viewModel.onPersonnelToggle(it) }
            if (selected.isNotEmpty()) {
                Toast.makeText(
                    requireContext(), getString(R.string.toast_personnel_added, selected.size), Toast.LENGTH_SHORT
                ).show()
            }
            // The sheet closes even when nothing was picked.
            sheet.dismiss()
        }
        sheetBinding.cardImportContacts.setOnClickListener {
            // The sheet closes first; the contacts picker or the permission request follows.
            sheet.dismiss()
            if (requireContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
            ) showContactsPicker()
            else contactsPermission.launch(Manifest.permission.READ_CONTACTS)
        }
        sheetBinding.cardNewPersonnel.setOnClickListener {
            sheet.dismiss()
            showNewPersonnelDialog()
        }
        sheet.show()
    }

    private fun showNewPersonnelDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_new_personnel, null)
        val etName = dialogView.findViewById<EditText>(R.id.etName)
        val etPhone = dialogView.findViewById<EditText>(R.id.etPhone)
        // The watcher formats the phone number as it is typed.
        etPhone.addTextChangedListener(PhoneNumberFormatter(etPhone))

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.add_personnel_new)
            .setView(dialogView)
            .setPositiveButton(R.string.btn_add) { _, _ ->
                val name = etName.text.toString().trim()
                val phone = etPhone.text.toString().trim()
                if (name.isNotBlank() && phone.isNotBlank()) {
                    // The typed number is turned into a full number before the invite; a missing
                    // name or phone only shows a toast.
                    viewModel.inviteAndSelectPersonnel(PhoneNumberFormatter.toFullNumber(phone), name)
                } else {
                    Toast.makeText(requireContext(), R.string.toast_fill_all_fields, Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showContactsPicker() {
        // Reads the whole phone book synchronously when the picker opens; with no entries the
        // sheet is not shown.
        val contacts = loadContacts()
        if (contacts.isEmpty()) {
            Toast.makeText(requireContext(), R.string.toast_no_contacts_found, Toast.LENGTH_SHORT).show()
            return
        }
        val sheet = BottomSheetDialog(requireContext())
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_contacts_picker, null)
        sheet.setContentView(sheetView)

        val etSearch = sheetView.findViewById<EditText>(R.id.etSearch)
        val tvContactCount = sheetView.findViewById<TextView>(R.id.tvContactCount)
        val rvContacts = sheetView.findViewById<RecyclerView>(R.id.rvContacts)
        val btnAdd = sheetView.findViewById<MaterialButton>(R.id.btnAdd)

        // Positions are indices into the full contacts list, and btnAdd reads them that way.
        val selectedPositions = mutableSetOf<Int>()
        tvContactCount.text = getString(R.string.contacts_found, contacts.size)
        // Called on every selection change; the button shows the selected count, or the plain
        // label when nothing is picked.
        val adapter = ContactPickerAdapter(contacts, selectedPositions) {
            btnAdd.text = if (selectedPositions.isEmpty()) getString(R.string.btn_add_selected)
            else getString(R.string.add_selected_count, selectedPositions.size)
        }
        rvContacts.layoutManager = LinearLayoutManager(requireContext())
        rvContacts.adapter = adapter

        etSearch.doAfterTextChanged {
            // The query is trimmed and lowercased before filtering; the count then shows the
            // visible rows, not the total.
            adapter.filter(it?.toString()?.trim()?.lowercase().orEmpty())
            tvContactCount.text = getString(R.string.contacts_showing, adapter.itemCount)
        }
        btnAdd.setOnClickListener {
            val chosen = selectedPositions.map { pos ->
                val (name, raw) = contacts[pos]
                // Each chosen contact's raw number is converted to a full number before the
                // import.
                Pair(name, PhoneNumberFormatter.toFullNumber(raw))
            }
            // With nothing chosen the sheet just closes, without calling the view model.
            if (chosen.isNotEmpty()) viewModel.importContactsAsPersonnel(chosen)
            sheet.dismiss()
        }
        sheet.show()
    }

    /** (name, phone) pairs from the phone book, one per number. */
    private fun loadContacts(): List<Pair<String, String>> {
        // Rows are requested sorted by display name; the list stays empty if query returns null.
        val contacts = mutableListOf<Pair<String, String>>()
        requireContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        )?.use {
            while (it.moveToNext()) {
                // Rows without a name are skipped; a missing number is kept as "".
                val name = it.getString(0) ?: continue
                contacts.add(Pair(name, it.getString(1) ?: ""))
            }
        }
        // Duplicates are removed by digits only, keeping the first row: "(555) 123-4567" and "555
        // 123 4567" both reduce to 5551234567. All numbers without digits reduce to the same empty
        // key, so only the first of them is kept.
        return contacts.distinctBy { it.second.filter { c -> c.isDigit() } }
    }

    // ── Template ───────────────────────────────────────────────────────────────

    private fun showSaveAsTemplateDialog() {
        val til = TextInputLayout(requireContext()).apply { hint = getString(R.string.hint_template_name) }
        val et = TextInputEditText(til.context)
        // The template name starts as the current job title.
        et.setText(viewModel.uiState.value.title)
        til.addView(et)
        val pad = resources.getDimensionPixelSize(R.dimen.spacing_lg)
        til.setPadding(pad, pad / 2, pad, 0)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_save_as_template)
            .setView(til)
            .setPositiveButton(R.string.save) { _, _ ->
                if (viewModel.uiState.value.title.isBlank()) {
                    Toast.makeText(requireContext(), R.string.toast_title_required, Toast.LENGTH_SHORT).show()
                } else {
                    viewModel.saveAsTemplate(et.text?.toString()?.trim().orEmpty())
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    // ── State ──────────────────────────────────────────────────────────────────

    private fun observeState() {
        // All collectors run only while the view is started and restart when it starts again.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null ids are skipped, so the view model keeps the last user it was given.
                    sessionVm.currentUserId.collect { id -> if (id != null) viewModel.setCurrentUser(id) }
                }
                launch {
                    viewModel.uiState.collect { s -> render(s) }
                }
                launch {
                    // Only changes are shown: the same message in consecutive states appears once,
                    // and it shows again only after a different value, such as null, comes
                    // between.
                    viewModel.uiState.map { it.toastMessage }.distinctUntilChanged().collect { msg ->
                        if (msg != null) Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                    }
                }
                launch {
                    // Cleared after showing, so the same result is not shown again when collection
                    // restarts.
                    viewModel.inviteResult.collect { msg ->
                        if (msg != null) {
                            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                            viewModel.clearInviteResult()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs for every state emission, so every one-time effect below is guarded by a flag or by
     * comparing with the widget's current value.
     */
    private fun render(s: JobCreateUiState) {
        // The text fields are filled once: a new job's default unit, or the loaded job (edit).
        if (!prefilled && editJobId == null) {
            // Creation mode: the first render fills only the unit with the state's default value.
            prefilled = true
            binding.etPlannedUnit.setText(s.plannedUnit)
        } else if (!prefilled && s.editJobId == editJobId) {
            // Edit mode waits until the state's editJobId matches the requested id, i.e. until the
            // job has loaded, then fills every field once.
            prefilled = true
            binding.etTitle.setText(s.title)
            binding.etDescription.setText(s.description)
            binding.etScheduleEvery.setText(s.scheduleEvery?.toString().orEmpty())
            binding.etPlannedTotal.setText(s.plannedTotal)
            binding.etPlannedUnit.setText(s.plannedUnit)
            // These setSelection calls also fire the spinner listeners, which write the same
            // values back to the view model.
            binding.spinnerSchedule.setSelection(scheduleTypes.indexOf(s.scheduleType).coerceAtLeast(0))
            binding.spinnerTolerance.setSelection(toleranceOptions.indexOf(s.checkInToleranceMinutes).coerceAtLeast(0))
            binding.spinnerRadius.setSelection(radiusOptions.indexOf(s.radiusMeters).coerceAtLeast(0))
        }

        // Category tabs
        val ids = s.availableTabs.map { it.id }
        // The adapter is replaced only when the tab ids change, since a new adapter resets the
        // selection.
        if (ids != tabIds) {
            tabIds = ids
            binding.spinnerCategory.adapter = spinnerAdapter(s.availableTabs.map { it.displayName })
        }
        // Re-applies the state's tab after an adapter rebuild or an outside change; it is skipped
        // while there are no tabs.
        if (tabIds.isNotEmpty() && binding.spinnerCategory.selectedItemPosition != s.selectedTabIndex) {
            binding.spinnerCategory.setSelection(s.selectedTabIndex)
        }

        // Time mode
        val radio = if (s.timeMode == JobTimeMode.TIMEBOXED) R.id.rbTimeboxed else R.id.rbTimeless
        if (binding.rgTimeMode.checkedRadioButtonId != radio) {
            // Without the listener: only a change the user makes clears the dates
            binding.rgTimeMode.setOnCheckedChangeListener(null)
            // check fires no listener here, because it was removed just above.
            binding.rgTimeMode.check(radio)
            // Puts the listener back so later user taps reach the view model again.
            setupTimeMode()
        }
        binding.layoutTimebox.isVisible = s.timeMode == JobTimeMode.TIMEBOXED
        // Rewritten on every render; safe for typing because these fields take no keyboard input.
        binding.etStartDate.setText(s.startAt?.let { dateFormatter.format(it.atZone(zone)) }.orEmpty())
        binding.etEndDate.setText(s.endAt?.let { dateFormatter.format(it.atZone(zone)) }.orEmpty())
        binding.etWorkStartTime.setText(s.workStartTime.orEmpty())
        binding.etWorkEndTime.setText(s.workEndTime.orEmpty())
        // The interval field is shown only when a repeat type other than NONE is chosen.
        binding.layoutScheduleEvery.isVisible = s.scheduleType != JobScheduleType.NONE

        // Location
        if (binding.switchLocation.isChecked != s.locationEnabled) binding.switchLocation.isChecked = s.locationEnabled
        binding.layoutLocation.isVisible = s.locationEnabled
        bindLocationPreview(s)

        // Personnel
        personnelAdapter.submitList(s.selectedPersonnel)

        // While loading, the spinner is shown and the save button is disabled.
        binding.progressBar.isVisible = s.isLoading
        binding.btnSave.isEnabled = !s.isLoading
        // Dimmed when canSave is false, but it stays clickable; only isLoading disables it.
        binding.btnSave.alpha = if (s.canSave) 1f else 0.5f

        // Shown once: clearError causes a new emission in which error is null.
        s.error?.let {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            viewModel.clearError()
        }

        // The flag resets once the state stops asking for the dialog, so a later conflict can open
        // it again.
        if (s.showConflictDialog && !conflictDialogShown) {
            conflictDialogShown = true
            showConflictDialog(s)
        } else if (!s.showConflictDialog) {
            conflictDialogShown = false
        }

        // Navigation itself is guarded by savedHandled inside onSaved.
        if (s.isSaved) onSaved(s)
    }

    private fun showConflictDialog(s: JobCreateUiState) {
        // Lists a header, then each conflicting person's name followed by their overlapping items,
        // each with its date and time range.
        val text = buildString {
            append(getString(R.string.conflict_personnel_header))
            s.scheduleConflicts.forEach { c ->
                append("\n\n").append(c.userName)
                c.conflictingItems.forEach { item ->
                    append("\n• ")
                    append(getString(R.string.conflict_item_format, item.type, item.title))
                    append(" (${item.dateRange} ${item.timeRange})")
                }
            }
        }
        // Force saves despite the conflicts; Cancel and dismissing with Back both tell the view
        // model to drop the request.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.conflict_dialog_title)
            .setMessage(text)
            .setPositiveButton(R.string.conflict_dialog_force) { _, _ -> viewModel.forceSave() }
            .setNegativeButton(R.string.cancel) { _, _ -> viewModel.dismissConflictDialog() }
            .setOnCancelListener { viewModel.dismissConflictDialog() }
            .show()
    }

    private fun onSaved(s: JobCreateUiState) {
        // isSaved stays true in later emissions, so without this flag every render would navigate
        // again.
        if (savedHandled) return
        savedHandled = true
        val nav = findNavController()
        // A new job with a returned id opens its chat; an edit, or a save that returned no id,
        // only pops back.
        if (editJobId == null && s.savedJobId != null) {
            Toast.makeText(requireContext(), R.string.toast_job_created, Toast.LENGTH_SHORT).show()
            // The action pops this screen, so Back from the chat returns to where the job was created.
            nav.navigate(R.id.action_jobCreate_to_chat, bundleOf("jobId" to s.savedJobId))
        } else {
            nav.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view; personnelAdapter and the flags stay on the fragment instance.
        _binding = null
    }
}
