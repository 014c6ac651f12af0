/*
 * Shows one trigger's details, firing log and timeline, and offers pause/resume, delete and edit
 * through the app bar menu. onViewCreated sets up both lists and collects the view model's uiState
 * while the view is started. Each state rebinds the header, config lines, action summary, user
 * chips, logs and timeline, then invalidates the menu so onPrepareMenu can relabel the toggle item
 * from the current status. A second collector reacts only when the error/deleted pair changes: it
 * shows a snackbar, and navigates up once deletion is reported. The view binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.trigger

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.dalvedex.app.R
import com.dalvedex.app.data.local.entity.TriggerLogEntity
import com.dalvedex.app.data.local.payload.TriggerAction
import com.dalvedex.app.databinding.FragmentTriggerDetailBinding
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.GeofenceTransitionType
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import com.dalvedex.app.presentation.ui.common.TimelineAdapter
import com.dalvedex.app.presentation.viewmodel.TriggerDetailViewModel
import com.dalvedex.app.util.DisplayMapper
import com.dalvedex.app.util.GeocoderCompat
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

@AndroidEntryPoint(Fragment::class)
class TriggerDetailFragment : Hilt_TriggerDetailFragment() {

    private var _binding: FragmentTriggerDetailBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, so only code tied to the view
     * lifecycle may use it.
     */
    private val binding get() = _binding!!

    private val viewModel: TriggerDetailViewModel by viewModels()

    /**
     * Month names come out in Turkish. The zone override lets the formatter render timestamps in
     * the device's zone, which covers values that carry no zone of their own. The same instance
     * also formats log rows in LogAdapter.
     */
    private val dateTimeFormatter = DateTimeFormatter
        .ofPattern("d MMM yyyy HH:mm", Locale("tr", "TR"))
        .withZone(ZoneId.systemDefault())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTriggerDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed. It only
        // contributes items while the fragment is resumed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Starts with no names; the real map arrives with each state through updateUserNames.
        val logAdapter = LogAdapter(emptyMap())
        binding.rvLogs.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLogs.adapter = logAdapter

        val timelineAdapter = TimelineAdapter()
        binding.rvTimeline.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTimeline.adapter = timelineAdapter

        // Toggle timeline visibility with animation
        var timelineExpanded = true
        // timelineExpanded is captured by this listener and starts true, matching a visible list.
        // Visibility flips at once, while the arrow animates over 200 ms. Expanding animates it
        // 0→90 degrees and collapsing animates it 90→0.
        binding.layoutTimelineHeader.setOnClickListener {
            timelineExpanded = !timelineExpanded
            binding.rvTimeline.visibility = if (timelineExpanded) View.VISIBLE else View.GONE
            val rotation = if (timelineExpanded) 0f else 90f
            val targetRotation = if (timelineExpanded) 90f else 0f
            val animator = ValueAnimator.ofFloat(rotation, targetRotation)
            animator.duration = 200
            animator.addUpdateListener { binding.ivTimelineExpand.rotation = it.animatedValue as Float }
            animator.start()
        }

        // repeatOnLifecycle cancels both collectors when the view stops and relaunches them on
        // start, so no UI updates run while the view is in the background.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collectLatest { state ->
                        state.trigger?.let { bindTrigger(it) }
                        // submitList only schedules a rebind through notifyDataSetChanged. Rows
                        // are bound on the next layout pass, so the names set two lines below are
                        // already in place when they are drawn.
                        logAdapter.submitList(state.logs)
                        binding.tvNoLogs.visibility = if (state.logs.isEmpty()) View.VISIBLE else View.GONE
                        bindAssignedUsers(state.assignedUsers)
                        logAdapter.updateUserNames(state.userNames)
                        timelineAdapter.submitList(state.timelineSteps)
                        if (state.trigger != null) {
                            // Only triggers a menu refresh. The new title is read from
                            // uiState.value inside onPrepareMenu.
                            updateMenuLabels(state.trigger!!)
                        }
                    }
                }
                launch {
                    // The state's error and deleted fields carry the message and the deletion.
                    viewModel.uiState.map { it.error to it.deleted }.distinctUntilChanged().collect { (message, deleted) ->
                        message?.let { Snackbar.make(binding.root, it, Snackbar.LENGTH_SHORT).show() }
                        if (deleted) {
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every state emission that carries a trigger, so everything it sets is overwritten
     * each time.
     */
    private fun bindTrigger(trigger: Trigger) {
        binding.tvName.text = trigger.name
        binding.chipType.text = trigger.type.displayName

        binding.chipStatus.text = trigger.status.displayName
        // The when is an expression over the enum with no else, so a new TriggerStatus will not
        // compile until it gets a color here.
        val statusBgColor = when (trigger.status) {
            TriggerStatus.ACTIVE -> "#22C55E"
            TriggerStatus.PAUSED -> "#F59E0B"
            TriggerStatus.EXPIRED -> "#6B7280"
            TriggerStatus.DELETED -> "#EF4444"
        }
        binding.chipStatus.chipBackgroundColor = ColorStateList.valueOf(Color.parseColor(statusBgColor))
        binding.chipStatus.setTextColor(Color.WHITE)

        binding.tvCreatedAt.text = getString(
            R.string.trigger_created_at,
            dateTimeFormatter.format(trigger.createdAt)
        )

        bindConfig(trigger)
        bindAction(trigger)

        binding.tvTriggerCount.text = getString(
            R.string.trigger_count_label,
            trigger.triggerCount
        )
        // A null maximum means no cap and shows the unlimited label instead of a number.
        if (trigger.maxTriggerCount != null) {
            binding.tvMaxCount.text = getString(
                R.string.trigger_max_count,
                trigger.maxTriggerCount
            )
        } else {
            binding.tvMaxCount.text = getString(R.string.trigger_unlimited)
        }

        if (trigger.lastTriggeredAt != null) {
            binding.tvLastTriggered.text = getString(
                R.string.trigger_last_fired,
                dateTimeFormatter.format(trigger.lastTriggeredAt)
            )
        } else {
            // A trigger that has never fired still shows the label, with "-" as its value.
            binding.tvLastTriggered.text = getString(R.string.trigger_last_fired, "-")
        }

        if (trigger.startsAt != null) {
            binding.tvStartsAt.text = getString(
                R.string.trigger_starts_at,
                dateTimeFormatter.format(trigger.startsAt)
            )
            binding.tvStartsAt.visibility = View.VISIBLE
        }

        if (trigger.expiresAt != null) {
            binding.tvExpiresAt.text = getString(
                R.string.trigger_expires_at,
                dateTimeFormatter.format(trigger.expiresAt)
            )
            binding.tvExpiresAt.visibility = View.VISIBLE
        }
    }

    /**
     * Fills up to three config lines per trigger type. If the type's config accessor returns null,
     * or the type is not one of the three handled, the lines are left as they were.
     */
    private fun bindConfig(trigger: Trigger) {
        when (trigger.type) {
            TriggerType.GEOFENCE -> {
                trigger.geofenceConfig()?.let { config ->
                    binding.tvConfigLine1.text = "Konum: ${config.lat}, ${config.lng}"

                    // Reverse geocode to show readable address (async)
                    viewLifecycleOwner.lifecycleScope.launch {
                        // A lookup is launched on every rebind. It runs in the view's
                        // lifecycleScope, so it is cancelled with the view. Until it finishes, or
                        // if it finds nothing, the raw coordinates stay visible.
                        val addr = GeocoderCompat.reverseGeocode(requireContext(), config.lat, config.lng)
                        if (addr != null) {
                            // Street, number and neighbourhood are built first. For example,
                            // thoroughfare "A", subThoroughfare "5" and subLocality "B" give "A
                            // No:5, B Mah.". If all three are null, the result is blank and the
                            // district/province pair is used instead. If that is empty too, the
                            // coordinates are kept.
                            val addressStr = buildString {
                                addr.thoroughfare?.let { append(it) }
                                addr.subThoroughfare?.let { append(" No:$it") }
                                addr.subLocality?.let {
                                    if (isNotEmpty()) append(", ")
                                    append("$it Mah.")
                                }
                            }.ifBlank {
                                listOfNotNull(addr.subAdminArea, addr.adminArea).joinToString(", ")
                            }
                            if (addressStr.isNotBlank()) {
                                binding.tvConfigLine1.text = "Konum: $addressStr"
                            }
                        }
                    }

                    binding.tvConfigLine2.text = getString(
                        R.string.trigger_radius_display,
                        config.radiusMeters
                    )
                    binding.tvConfigLine2.visibility = View.VISIBLE
                    // Each transition type becomes a short Turkish label joined by commas. The
                    // when covers every enum value without an else.
                    val transitionText = config.transitionTypes.joinToString(", ") { transition ->
                        when (transition) {
                            GeofenceTransitionType.ENTER -> "Giris"
                            GeofenceTransitionType.EXIT -> "Cikis"
                            GeofenceTransitionType.DWELL -> "Bekleme"
                        }
                    }
                    binding.tvConfigLine3.text = getString(
                        R.string.trigger_transitions_display,
                        transitionText
                    )
                    binding.tvConfigLine3.visibility = View.VISIBLE
                }
            }

            TriggerType.TIME -> {
                trigger.timeConfig()?.let { config ->
                    binding.tvConfigLine1.text = "Saat: ${config.timeOfDay}"

                    // Day numbers run Monday=1 to Sunday=7. Numbers outside that range are dropped
                    // by mapNotNull, so [1, 3, 8] shows "Pzt, Car".
                    val dayNames = mapOf(
                        1 to "Pzt", 2 to "Sal", 3 to "Car", 4 to "Per",
                        5 to "Cum", 6 to "Cmt", 7 to "Paz"
                    )
                    val daysText = config.daysOfWeek
                        .mapNotNull { dayNames[it] }
                        .joinToString(", ")
                    binding.tvConfigLine2.text = getString(
                        R.string.trigger_days_display,
                        daysText
                    )
                    binding.tvConfigLine2.visibility = View.VISIBLE

                    binding.tvConfigLine3.text = "Zaman dilimi: ${config.timezone}"
                    binding.tvConfigLine3.visibility = View.VISIBLE
                }
            }

            TriggerType.EVENT -> {
                trigger.eventConfig()?.let { config ->
                    binding.tvConfigLine1.text =
                        "Kaynak olay: ${DisplayMapper.sourceEventToDisplay(config.sourceEvent)}"
                    // Delay lines appear only for positive values, so a zero delay adds no line.
                    if (config.delayMinutes > 0) {
                        binding.tvConfigLine2.text = getString(
                            R.string.trigger_delay_display,
                            config.delayMinutes
                        )
                        binding.tvConfigLine2.visibility = View.VISIBLE
                    }
                    if (config.delayDays > 0) {
                        binding.tvConfigLine3.text = "Gecikme: ${config.delayDays} g\u00fcn"
                        binding.tvConfigLine3.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Known action type strings map to localized labels; any other type goes through
     * DisplayMapper. Nothing is bound when the trigger has no action.
     */
    private fun bindAction(trigger: Trigger) {
        trigger.action()?.let { action ->
            binding.tvActionType.text = when (action.type) {
                "SEND_NOTIFICATION" -> getString(R.string.trigger_action_notification)
                "OPEN_FORM"         -> getString(R.string.trigger_action_form)
                "SEND_CHAT_MESSAGE" -> getString(R.string.trigger_action_chat)
                "CREATE_TASK"       -> getString(R.string.trigger_action_task)
                else                -> DisplayMapper.actionTypeToDisplay(action.type)
            }

            // Present fields are separated by newlines, and no newline is added before the first
            // one. For example, a title plus a chat message gives "Baslik: t\nMesaj: m".
            val detail = buildString {
                action.notificationTitle?.let { append("Baslik: $it") }
                action.notificationBody?.let {
                    if (isNotEmpty()) append("\n")
                    append("Icerik: $it")
                }
                action.taskTitle?.let {
                    if (isNotEmpty()) append("\n")
                    append("Gorev: $it")
                }
                action.chatMessage?.let {
                    if (isNotEmpty()) append("\n")
                    append("Mesaj: $it")
                }
            }
            binding.tvActionDetail.text = detail
            // An action with none of these fields hides the detail line.
            binding.tvActionDetail.visibility = if (detail.isBlank()) View.GONE else View.VISIBLE
        }
    }

    private fun updateMenuLabels(trigger: Trigger) {
        // Makes the activity call onPrepareMenu again, which sets the pause/resume title from the
        // latest state.
        requireActivity().invalidateOptionsMenu()
    }

    private fun bindAssignedUsers(users: List<User>) {
        binding.cardAssignedUsers.visibility = if (users.isEmpty()) View.GONE else View.VISIBLE
        // Chips are rebuilt from scratch on every emission. Clearing first stops them from piling
        // up across states.
        binding.chipGroupUsers.removeAllViews()
        for (user in users) {
            val chip = Chip(requireContext()).apply {
                text = user.displayName
                isClickable = false
            }
            binding.chipGroupUsers.addView(chip)
        }
    }

    private val menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_trigger_detail, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Before a trigger has loaded, the toggle keeps the title from the menu resource.
                val trigger = viewModel.uiState.value.trigger ?: return
                menu.findItem(R.id.action_toggle_status)?.title =
                    getString(
                        if (trigger.status == TriggerStatus.ACTIVE) R.string.trigger_pause
                        else R.string.trigger_resume
                    )
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_toggle_status -> {
                        // The title changes only when the view model emits the new status and
                        // updateMenuLabels refreshes the menu.
                        viewModel.toggleStatus()
                        true
                    }
                    R.id.action_delete -> {
                        // Deletion runs only after the user confirms. The screen closes when the
                        // deleted flag reaches the second collector, not here.
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(getString(R.string.trigger_delete_confirm))
                            .setPositiveButton(getString(R.string.delete)) { _, _ ->
                                viewModel.deleteTrigger()
                            }
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show()
                        true
                    }
                    R.id.action_edit -> {
                        // If no trigger is loaded yet, the click is consumed and nothing happens.
                        // Otherwise the id is passed as a string under "triggerId".
                        val trigger = viewModel.uiState.value.trigger ?: return true
                        findNavController().navigate(
                            R.id.action_triggerDetail_to_triggerCreate,
                            bundleOf("triggerId" to trigger.id.toString())
                        )
                        true
                    }
                    else -> false
                }
            }
        }

    /**
     * Inner so it can use the fragment's dateTimeFormatter and getString. Every list change
     * rebinds all rows through notifyDataSetChanged.
     */
    inner class LogAdapter(private var userNames: Map<UUID, String>) :
        RecyclerView.Adapter<LogAdapter.VH>() {

        private var items: List<TriggerLogEntity> = emptyList()
        /**
         * Unknown keys in stored results are ignored, so extra fields do not push a row into the
         * raw-JSON fallback.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Does not notify the list. Rows pick up the new names only when rebound, which here
         * follows the submitList call made just before it in the same state.
         */
        fun updateUserNames(names: Map<UUID, String>) {
            userNames = names
        }

        fun submitList(newItems: List<TriggerLogEntity>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_trigger_log, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val log = items[position]
            holder.tvDate.text = dateTimeFormatter.format(log.firedAt)
            // Rows with no user, or a user id missing from the map, show an empty user field.
            holder.tvUser.text = log.userId?.let { userNames[it] } ?: ""

            if (!log.resultJson.isNullOrBlank()) {
                holder.tvResult.text = parseResultJson(log.resultJson)
                holder.tvResult.visibility = View.VISIBLE
            } else {
                holder.tvResult.visibility = View.GONE
            }
        }

        /**
         * Decodes the stored result as a TriggerAction and builds "label — detail" text. For
         * example, a notification with title "T" gives the notification label followed by " — T".
         * Any exception during decoding returns the raw string unchanged.
         */
        private fun parseResultJson(resultJson: String): String {
            return try {
                val action = json.decodeFromString<TriggerAction>(resultJson)
                val actionLabel = when (action.type) {
                    "SEND_NOTIFICATION" -> getString(R.string.trigger_action_notification)
                    "OPEN_FORM"         -> getString(R.string.trigger_action_form)
                    "SEND_CHAT_MESSAGE" -> getString(R.string.trigger_action_chat)
                    "CREATE_TASK"       -> getString(R.string.trigger_action_task)
                    else                -> DisplayMapper.actionTypeToDisplay(action.type)
                }
                buildString {
                    append(actionLabel)
                    action.notificationTitle?.let { append(" — $it") }
                    action.taskTitle?.let { append(" — $it") }
                    action.chatMessage?.let { append(" — $it") }
                }
            } catch (e: Exception) {
                resultJson
            }
        }

        override fun getItemCount() = items.size

        /**
         * Looks the row views up once per holder so binding does not repeat findViewById.
         */
        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tvDate: TextView = v.findViewById(R.id.tvLogDate)
            val tvUser: TextView = v.findViewById(R.id.tvLogUser)
            val tvResult: TextView = v.findViewById(R.id.tvLogResult)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the view
        // hierarchy. Any later access through binding will throw.
        _binding = null
    }
}
