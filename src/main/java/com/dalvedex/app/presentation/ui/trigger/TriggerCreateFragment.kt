/*
 * Collects a trigger's name, type, type-specific settings and action from a form, turns them into
 * JSON config and action strings and hands them to TriggerViewModel's saveTrigger. With a
 * triggerId argument, it loads the organization's triggers and fills the form once from the
 * matching one. On save it keeps that trigger's id, assignees, job and creator. Location comes
 * from the device (after a permission request and reverse geocoding) or from a map picker
 * activity. Both paths end in setLocation, and save reads latitude and longitude back from the
 * text fields. When the state reports saved, the screen shows a toast and pops itself once.
 */
package com.dalvedex.app.presentation.ui.trigger

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.chip.Chip
import com.dalvedex.app.R
import com.dalvedex.app.data.local.payload.EventConfig
import com.dalvedex.app.data.local.payload.GeofenceConfig
import com.dalvedex.app.data.local.payload.TimeConfig
import com.dalvedex.app.data.local.payload.TriggerAction
import com.dalvedex.app.databinding.FragmentTriggerCreateBinding
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.enums.TriggerType
import com.dalvedex.app.presentation.ui.location.LocationPickerActivity
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.presentation.viewmodel.TriggerViewModel
import com.dalvedex.app.presentation.viewmodel.saveTrigger
import com.dalvedex.app.util.DisplayMapper
import com.dalvedex.app.util.GeofenceService
import com.dalvedex.app.util.GeocoderCompat
import com.dalvedex.app.util.LocationHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Tetikleyici oluştur / düzenle (`triggerId` argümanı ile): ad, tür (zaman / konum / olay),
 * türün ayarları ve eylem.
 */
@AndroidEntryPoint(Fragment::class)
class TriggerCreateFragment : Hilt_TriggerCreateFragment() {

    private var _binding: FragmentTriggerCreateBinding? = null
    private val binding get() = _binding!!
    private val viewModel: TriggerViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    /**
     * encodeDefaults writes fields left at their default values into the stored JSON as well.
     */
    private val json = Json { encodeDefaults = true }

    /** The trigger being edited, once found in the organization's list. */
    private var existing: Trigger? = null
    private var editId: UUID? = null
    /**
     * Ensures the form is filled from the trigger only once, so later list emissions do not
     * overwrite what the user has typed.
     */
    private var prefilled = false
    /** Back once after the save; later states (the reloaded list) keep saved set. */
    private var closed = false

    // Day chips, 1 = Monday … 7 = Sunday (as TimeConfig and TriggerDetail read them)
    private val dayLabels = listOf(1 to "Pzt", 2 to "Sal", 3 to "Çar", 4 to "Per", 5 to "Cum", 6 to "Cmt", 7 to "Paz")
    /**
     * Filled by setupDays and read by prefill and save. It is cleared with the view, since the
     * chips belong to that view.
     */
    private val dayChips = mutableMapOf<Int, Chip>()

    // Events the trigger engine listens to
    private val sourceEvents = listOf("FORM_SUBMITTED", "FORM_APPROVED", "CHECKIN")
    // Actions whose payload the form's title/body fields fill
    private val actionTypes = listOf(
        TriggerAction.TYPE_SEND_NOTIFICATION,
        TriggerAction.TYPE_SEND_CHAT_MESSAGE,
        TriggerAction.TYPE_CREATE_TASK,
    )

    /**
     * Either permission being granted is enough, so approximate location alone still fetches a
     * position.
     */
    private val locationPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        if (grants.values.any { it }) fetchCurrentLocation()
        else Toast.makeText(requireContext(), R.string.toast_location_permission, Toast.LENGTH_SHORT).show()
    }

    private val mapPicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // The result can arrive after the view was destroyed, so the binding is checked before any
        // field is written.
        if (result.resultCode == Activity.RESULT_OK && data != null && _binding != null) {
            // Missing extras read as 0.0.
            val lat = data.getDoubleExtra(LocationPickerActivity.RESULT_LAT, 0.0)
            val lng = data.getDoubleExtra(LocationPickerActivity.RESULT_LNG, 0.0)
            setLocation(lat, lng, data.getStringExtra(LocationPickerActivity.RESULT_ADDRESS))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTriggerCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An id that is not a valid UUID is treated as absent, so the screen then behaves as
        // create.
        editId = arguments?.getString("triggerId")?.let { runCatching { UUID.fromString(it) }.getOrNull() }

        setupDays()
        setupSpinners()

        binding.chipGroupType.setOnCheckedStateChangeListener { _, _ -> updateTypeSections() }
        // Called once directly so the visible sections match the initially checked chip before any
        // change happens.
        updateTypeSections()

        binding.btnGetLocation.setOnClickListener {
            if (LocationHelper.hasPermission(requireContext())) fetchCurrentLocation()
            else locationPermission.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
        binding.btnPickFromMap.setOnClickListener {
            val intent = Intent(requireContext(), LocationPickerActivity::class.java)
            // When valid coordinates are already typed in, the picker opens at them.
            currentLatLng()?.let { (lat, lng) ->
                intent.putExtra("initialLat", lat)
                intent.putExtra("initialLng", lng)
            }
            mapPicker.launch(intent)
        }

        binding.btnSave.setOnClickListener { save() }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The edited trigger comes from the organization's list.
                    sessionVm.currentUser.collect { user ->
                        if (user != null && editId != null) viewModel.loadTriggers(user.organizationId)
                    }
                }
                launch {
                    viewModel.uiState.collect { state ->
                        val id = editId
                        if (id != null && !prefilled) {
                            state.triggers.find { it.id == id }?.let {
                                existing = it
                                prefill(it)
                                prefilled = true
                            }
                        }
                        // saved stays true in later states, such as the reloaded list, so closed
                        // makes the toast and popBackStack happen only once.
                        if (state.saved && !closed) {
                            closed = true
                            Toast.makeText(requireContext(), R.string.trigger_saved, Toast.LENGTH_SHORT).show()
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
    }

    private fun setupDays() {
        // Starts from an empty group and map so that each day ends up with exactly one chip.
        binding.chipGroupDays.removeAllViews()
        dayChips.clear()
        dayLabels.forEach { (day, label) ->
            val chip = Chip(requireContext()).apply {
                text = label
                isCheckable = true
                // TimeConfig's default days: weekdays
                isChecked = day in 1..5
            }
            dayChips[day] = chip
            binding.chipGroupDays.addView(chip)
        }
    }

    private fun setupSpinners() {
        binding.spinnerSourceEvent.adapter = ArrayAdapter(
            requireContext(), R.layout.spinner_item,
            sourceEvents.map { DisplayMapper.sourceEventToDisplay(it) }
        ).apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }

        binding.spinnerAction.adapter = ArrayAdapter(
            requireContext(), R.layout.spinner_item,
            listOf(
                getString(R.string.trigger_action_notification),
                getString(R.string.trigger_action_chat),
                getString(R.string.trigger_action_task),
            )
        ).apply { setDropDownViewResource(R.layout.spinner_dropdown_item) }

        binding.spinnerAction.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // A chat message has only a body.
                binding.layoutActionTitle.isVisible = actionTypes[pos] != TriggerAction.TYPE_SEND_CHAT_MESSAGE
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
    }

    /**
     * Any chip other than geofence or event, including no chip checked, counts as TIME.
     */
    private fun selectedType(): TriggerType = when (binding.chipGroupType.checkedChipId) {
        R.id.chipGeofence -> TriggerType.GEOFENCE
        R.id.chipEvent -> TriggerType.EVENT
        else -> TriggerType.TIME
    }

    private fun updateTypeSections() {
        val type = selectedType()
        binding.layoutTimeConfig.isVisible = type == TriggerType.TIME
        binding.layoutGeofenceConfig.isVisible = type == TriggerType.GEOFENCE
        binding.layoutEventConfig.isVisible = type == TriggerType.EVENT
    }

    // ── Location ───────────────────────────────────────────────────────────────

    private fun currentLatLng(): Pair<Double, Double>? {
        // Both fields must parse as numbers; an empty or partial entry in either gives null.
        val lat = binding.etLat.text?.toString()?.toDoubleOrNull() ?: return null
        val lng = binding.etLng.text?.toString()?.toDoubleOrNull() ?: return null
        return lat to lng
    }

    private fun fetchCurrentLocation() {
        val ctx = requireContext()
        Toast.makeText(ctx, R.string.toast_location_fetching, Toast.LENGTH_SHORT).show()
        // The fetch runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val location = LocationHelper.getCurrentLocation(ctx)
            if (location == null) {
                Toast.makeText(ctx, R.string.toast_gps_error, Toast.LENGTH_SHORT).show()
                return@launch
            }
            // Reverse geocoding may give no address. setLocation then leaves the address field as
            // it was.
            val address = GeocoderCompat.reverseGeocode(ctx, location.latitude, location.longitude)
            setLocation(location.latitude, location.longitude, address?.getAddressLine(0))
        }
    }

    private fun setLocation(lat: Double, lng: Double, address: String?) {
        binding.etLat.setText(lat.toString())
        binding.etLng.setText(lng.toString())
        if (!address.isNullOrBlank()) binding.etAddress.setText(address)
        // Coordinates are shown with five decimals; for example, 41.0082376 is shown as 41.00824.
        binding.tvSelectedLocation.text =
            "${getString(R.string.trigger_location_selected)}: %.5f, %.5f".format(lat, lng)
    }

    // ── Prefill (edit) ─────────────────────────────────────────────────────────

    private fun prefill(trigger: Trigger) {
        binding.etName.setText(trigger.name)
        binding.chipGroupType.check(
            when (trigger.type) {
                TriggerType.GEOFENCE -> R.id.chipGeofence
                TriggerType.EVENT -> R.id.chipEvent
                TriggerType.TIME -> R.id.chipTime
            }
        )
        // Keeps the visible sections in step with the type just checked.
        updateTypeSections()

        trigger.timeConfig()?.let { cfg ->
            binding.etTimeOfDay.setText(cfg.timeOfDay)
            // Days not in the stored list are unchecked, so the chips mirror the stored set
            // exactly rather than adding to the weekday defaults.
            dayChips.forEach { (day, chip) -> chip.isChecked = day in cfg.daysOfWeek }
        }
        trigger.geofenceConfig()?.let { cfg ->
            binding.etRadius.setText(cfg.radiusMeters.toString())
            setLocation(cfg.lat, cfg.lng, null)
        }
        trigger.eventConfig()?.let { cfg ->
            val idx = sourceEvents.indexOf(cfg.sourceEvent)
            if (idx >= 0) binding.spinnerSourceEvent.setSelection(idx)
            // A zero delay leaves the field empty, which save reads back as 0.
            if (cfg.delayMinutes > 0) binding.etDelayMinutes.setText(cfg.delayMinutes.toString())
        }
        trigger.action()?.let { action ->
            val idx = actionTypes.indexOf(action.type)
            // An unknown action type keeps the spinner's current item and fills none of the text
            // fields below.
            if (idx >= 0) binding.spinnerAction.setSelection(idx)
            when (action.type) {
                TriggerAction.TYPE_SEND_NOTIFICATION -> {
                    binding.etActionTitle.setText(action.notificationTitle)
                    binding.etActionBody.setText(action.notificationBody)
                }
                TriggerAction.TYPE_SEND_CHAT_MESSAGE -> binding.etActionBody.setText(action.chatMessage)
                TriggerAction.TYPE_CREATE_TASK -> {
                    binding.etActionTitle.setText(action.taskTitle)
                    binding.etActionBody.setText(action.taskDescription)
                }
            }
        }
    }

    // ── Save ───────────────────────────────────────────────────────────────────

    private fun save() {
        // Without a loaded user, nothing is saved and no message is shown.
        val user = sessionVm.currentUser.value ?: return
        val name = binding.etName.text?.toString()?.trim().orEmpty()
        if (name.isBlank()) {
            Toast.makeText(requireContext(), R.string.toast_name_required, Toast.LENGTH_SHORT).show()
            return
        }

        val type = selectedType()
        val configJson = when (type) {
            TriggerType.TIME -> {
                val time = binding.etTimeOfDay.text?.toString()?.trim().orEmpty()
                // Requires 24-hour HH:mm with two-digit hours. For example, 07:30 and 23:59 pass,
                // while 7:30 and 24:00 fail.
                if (!Regex("^([01]\\d|2[0-3]):[0-5]\\d$").matches(time)) {
                    binding.etTimeOfDay.error = getString(R.string.trigger_time_hint)
                    return
                }
                // Days are stored in ascending order; for example, Friday and Monday checked give
                // [1, 5].
                val days = dayChips.filterValues { it.isChecked }.keys.sorted()
                if (days.isEmpty()) {
                    Toast.makeText(requireContext(), R.string.trigger_days_hint, Toast.LENGTH_SHORT).show()
                    return
                }
                json.encodeToString(TimeConfig.serializer(), TimeConfig(timeOfDay = time, daysOfWeek = days))
            }
            TriggerType.GEOFENCE -> {
                val (lat, lng) = currentLatLng() ?: run {
                    Toast.makeText(requireContext(), R.string.trigger_no_location, Toast.LENGTH_SHORT).show()
                    return
                }
                // A blank or non-integer radius falls back to 200 metres.
                val radius = binding.etRadius.text?.toString()?.toIntOrNull() ?: 200
                json.encodeToString(
                    GeofenceConfig.serializer(),
                    GeofenceConfig(lat = lat, lng = lng, radiusMeters = radius)
                )
            }
            TriggerType.EVENT -> {
                // selectedItemPosition is -1 when nothing is selected; coercing it to 0 picks the
                // first event instead of indexing out of range.
                val event = sourceEvents[binding.spinnerSourceEvent.selectedItemPosition.coerceAtLeast(0)]
                val delay = binding.etDelayMinutes.text?.toString()?.toIntOrNull() ?: 0
                json.encodeToString(
                    EventConfig.serializer(),
                    EventConfig(sourceEvent = event, delayMinutes = delay)
                )
            }
        }

        // The same coercion as for the event spinner: no selection means the first action, a
        // notification.
        val actionType = actionTypes[binding.spinnerAction.selectedItemPosition.coerceAtLeast(0)]
        // Blank fields become null so the fallbacks below use the trigger name. For example, a
        // notification with an empty title takes the name as its title, and a chat message with an
        // empty body sends the name as its text.
        val title = binding.etActionTitle.text?.toString()?.trim()?.ifBlank { null }
        val body = binding.etActionBody.text?.toString()?.trim()?.ifBlank { null }
        val action = when (actionType) {
            TriggerAction.TYPE_SEND_NOTIFICATION ->
                TriggerAction(type = actionType, notificationTitle = title ?: name, notificationBody = body)
            TriggerAction.TYPE_SEND_CHAT_MESSAGE ->
                TriggerAction(type = actionType, chatMessage = body ?: name)
            else ->
                TriggerAction(type = actionType, taskTitle = title ?: name, taskDescription = body)
        }
        val actionJson = json.encodeToString(TriggerAction.serializer(), action)

        // Disabled so that repeated taps do not start further saves while this one runs.
        binding.btnSave.isEnabled = false
        val old = existing
        viewLifecycleOwner.lifecycleScope.launch {
            // existingId falls back to editId when the trigger was never found in the list, so an
            // edit still targets its id. Assignees, job and creator are carried over from the
            // loaded trigger, and a new trigger records the current user as its creator.
            viewModel.saveTrigger(
                existingId = old?.id ?: editId,
                organizationId = user.organizationId,
                name = name,
                type = type,
                configJson = configJson,
                actionJson = actionJson,
                assignedUserIds = old?.assignedUserIds().orEmpty(),
                jobId = old?.jobId,
                createdByUserId = old?.createdByUserId ?: user.id,
            )
            // A saved location trigger registers now, not at the next session start
            if (type == TriggerType.GEOFENCE) GeofenceService.start(requireContext(), user.id.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The chips belonged to the destroyed view; setupDays rebuilds the map when a new view is
        // created.
        dayChips.clear()
        _binding = null
    }
}
