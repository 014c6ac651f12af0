/*
 * Shows an organization's triggers in a filterable list and lets the user open, create, pause,
 * resume or delete them. Once the view exists, two collectors tied to the view lifecycle run: one
 * reloads triggers whenever the session user is non-null, and the other caches each new UI state
 * and reapplies the current chip filter. The chip listener and the state collector both go through
 * applyFilter, which reads the cached list and the filter key together. Long-pressing a row opens
 * a popup whose choices call into TriggerViewModel.
 */
package com.dalvedex.app.presentation.ui.trigger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentManageTriggersBinding
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.presentation.viewmodel.TriggerViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ManageTriggersFragment : Hilt_ManageTriggersFragment() {

    private var _binding: FragmentManageTriggersBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!

    private val viewModel: TriggerViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()
    /**
     * Latest unfiltered list from the view model, kept so a chip change can refilter without
     * reloading.
     */
    private var allTriggers: List<Trigger> = emptyList()
    /**
     * Filter key read by applyFilter; any key it does not match shows every trigger.
     */
    private var currentFilter = "all"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManageTriggersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = TriggerAdapter(
            onItemClick = { trigger ->
                findNavController().navigate(
                    R.id.action_manageTriggers_to_triggerDetail,
                    bundleOf("triggerId" to trigger.id.toString())
                )
            },
            onLongPress = { trigger, anchor ->
                showContextMenu(trigger, anchor)
            }
        )

        binding.rvTriggers.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTriggers.adapter = adapter

        binding.fabAdd.setOnClickListener {
            findNavController().navigate(R.id.action_manageTriggers_to_triggerCreate)
        }

        binding.chipGroupFilter.setOnCheckedStateChangeListener { _, checkedIds ->
            currentFilter = when {
                checkedIds.contains(R.id.chipLocation) -> "location"
                checkedIds.contains(R.id.chipTime) -> "time"
                checkedIds.contains(R.id.chipEvent) -> "event"
                checkedIds.contains(R.id.chipActive) -> "active"
                checkedIds.contains(R.id.chipPaused) -> "paused"
                else -> "all"
            }
            applyFilter(adapter)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null user is skipped, leaving the list as it is; repeatOnLifecycle restarts
                // collection on each return to STARTED, which can call loadTriggers again.
                sessionVm.currentUser.collect { user ->
                    if (user != null) {
                        viewModel.loadTriggers(user.organizationId)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    allTriggers = state.triggers
                    // User names go to the adapter before the list is resubmitted, so rows bound
                    // from the new list can use them.
                    adapter.updateUserNames(state.userNames)
                    applyFilter(adapter)
                }
            }
        }
    }

    private fun applyFilter(adapter: TriggerAdapter) {
        // The "location" key selects GEOFENCE triggers, not a type named for location.
        val filtered = when (currentFilter) {
            "active" -> allTriggers.filter { it.status == TriggerStatus.ACTIVE }
            "paused" -> allTriggers.filter { it.status == TriggerStatus.PAUSED }
            "time" -> allTriggers.filter { it.type == TriggerType.TIME }
            "event" -> allTriggers.filter { it.type == TriggerType.EVENT }
            "location" -> allTriggers.filter { it.type == TriggerType.GEOFENCE }
            else -> allTriggers
        }
        adapter.submitList(filtered)
        // Exactly one of the empty message and the list is visible at a time.
        binding.tvEmpty.isVisible = filtered.isEmpty()
        binding.rvTriggers.isVisible = filtered.isNotEmpty()
    }

    private fun showContextMenu(trigger: Trigger, anchor: View) {
        val popup = PopupMenu(requireContext(), anchor)
        // Item 1 toggles pause/resume, item 2 deletes
        popup.menu.add(0, 1, 0, getString(
            if (trigger.status == TriggerStatus.ACTIVE) R.string.trigger_pause else R.string.trigger_resume
        ))
        popup.menu.add(0, 2, 0, getString(R.string.delete))

        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // Passes the status captured when the menu was built, along with the id.
                1 -> viewModel.toggleStatus(trigger.id, trigger.status)
                2 -> {
                    // Deletion runs only from the positive button; cancel just dismisses the
                    // dialog.
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(getString(R.string.trigger_delete_confirm))
                        .setPositiveButton(getString(R.string.delete)) { _, _ ->
                            viewModel.deleteTrigger(trigger.id)
                        }
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show()
                }
            }
            // Returning true marks the click as handled for any item id.
            true
        }
        popup.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }
}
