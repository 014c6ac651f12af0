/*
 * Shows the user's tasks in a list that filter chips narrow down, opens a task's detail on tap and
 * marks tasks completed from the row. Once the session user appears, the fragment asks
 * TaskViewModel for either the organization's tasks or the user's own tasks. It then renders every
 * uiState emission. Both collectors run only while the view is at least STARTED and restart on
 * each return to that state.
 */
package com.dalvedex.app.presentation.ui.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentTaskListBinding
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.presentation.viewmodel.TaskFilter
import com.dalvedex.app.presentation.viewmodel.TaskViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Görevler: filtre çipleri (Tümü / Bekleyen / Tamamlanan), satıra dokununca detay, tamamla.
 */
@AndroidEntryPoint(Fragment::class)
class TaskListFragment : Hilt_TaskListFragment() {

    private var _binding: FragmentTaskListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: TaskViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    /** Each load call in the VM starts a collector, so the tasks are loaded once. */
    private var loaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTaskListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = TaskAdapter(
            onItemClick = { task ->
                findNavController().navigate(
                    R.id.action_taskList_to_taskDetail,
                    bundleOf("taskId" to task.id.toString())
                )
            },
            onComplete = { task -> viewModel.markCompleted(task.id) },
        )
        binding.rvTasks.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTasks.adapter = adapter

        binding.chipGroupFilter.setOnCheckedStateChangeListener { _, checkedIds ->
            val filter = when {
                // The pending chip is checked before the completed chip. When neither is checked,
                // whether the all chip is selected or nothing is, the filter falls back to ALL.
                checkedIds.contains(R.id.chipPending) -> TaskFilter.PENDING
                checkedIds.contains(R.id.chipCompleted) -> TaskFilter.COMPLETED
                else -> TaskFilter.ALL
            }
            viewModel.setFilter(filter)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Task assigners see the organization's tasks; others see their own.
                    sessionVm.currentUser.collect { user ->
                        if (user != null && !loaded) {
                            // Set before loading, so later user emissions and the collector
                            // restarting on each return to STARTED never start a second load. The
                            // flag lives on the fragment, so it also survives view recreation
                            // while the fragment stays on the back stack.
                            loaded = true
                            if (user.role.canAssignTasks()) viewModel.loadTasks(user.organizationId)
                            else viewModel.loadUserTasks(user.id)
                        }
                    }
                }
                launch {
                    viewModel.uiState.collect { state ->
                        adapter.submitList(state.tasks)
                        // The empty text and the list swap visibility, so exactly one of them
                        // shows for any task count.
                        binding.tvEmpty.isVisible = state.tasks.isEmpty()
                        binding.rvTasks.isVisible = state.tasks.isNotEmpty()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment itself
        // lives on.
        _binding = null
    }
}
