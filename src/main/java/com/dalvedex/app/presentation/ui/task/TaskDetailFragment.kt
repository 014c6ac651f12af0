/*
 * Shows one task's details. The fragment inflates its view binding and, while the view is at least
 * STARTED, collects the uiState flow from TaskDetailViewModel. Each emitted state rebinds the task
 * fields, the link card and the status buttons, and sends the timeline steps to TimelineAdapter.
 * The status buttons call viewModel.updateStatus. The binding is only valid between onCreateView
 * and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.task

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentTaskDetailBinding
import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.presentation.ui.common.TimelineAdapter
import com.dalvedex.app.presentation.viewmodel.TaskDetailUiState
import com.dalvedex.app.presentation.viewmodel.TaskDetailViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * TaskDetailFragment — Görev detay ekranı.
 * Görev bilgileri, zaman çizelgesi ve durum güncelleme aksiyonları.
 */
@AndroidEntryPoint(Fragment::class)
class TaskDetailFragment : Hilt_TaskDetailFragment() {

    /**
     * Holds the view binding only while the view exists. The binding getter below throws if it is
     * read before onCreateView or after onDestroyView.
     */
    private var _binding: FragmentTaskDetailBinding? = null
    private val binding get() = _binding!!

    private val viewModel: TaskDetailViewModel by viewModels()

    /**
     * Prints month names in Turkish. The override zone converts each value to the device's zone
     * before the day, month and time fields are printed.
     */
    private val dateTimeFormatter = DateTimeFormatter
        .ofPattern("d MMM yyyy HH:mm", Locale("tr", "TR"))
        .withZone(ZoneId.systemDefault())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTaskDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val timelineAdapter = TimelineAdapter()
        binding.rvTimeline.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTimeline.adapter = timelineAdapter

        // The collection is scoped to the view lifecycle. repeatOnLifecycle cancels it when the
        // view drops below STARTED and starts a new collection when it returns, so no UI work runs
        // against a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    state.task?.let { task ->
                        bindTask(task, state)
                        // Runs only when the state has a task. With a null task nothing is
                        // rebound, but the timeline list is still submitted below.
                        bindActions(task)
                    }
                    timelineAdapter.submitList(state.timelineSteps)
                }
            }
        }
    }

    private fun bindTask(task: Task, state: TaskDetailUiState) {
        // Başlık
        binding.tvTitle.text = task.title

        // Durum chip
        binding.chipStatus.text = task.status.displayName
        // This when is exhaustive over TaskStatus. A new status value will not compile until it
        // gets a colour here.
        val statusColor = when (task.status) {
            TaskStatus.PENDING -> "#F59E0B"
            TaskStatus.ASSIGNED -> "#3B82F6"
            TaskStatus.IN_PROGRESS -> "#8B5CF6"
            TaskStatus.COMPLETED -> "#22C55E"
            TaskStatus.CANCELLED -> "#6B7280"
        }
        binding.chipStatus.chipBackgroundColor =
            ColorStateList.valueOf(
                Color.parseColor(statusColor)
            )
        binding.chipStatus.setTextColor(Color.WHITE)

        // Öncelik chip
        binding.chipPriority.text = task.priorityLabel
        // Priority 2 maps to red and 1 to amber. Any other value, such as 0 or 5, falls to grey.
        binding.chipPriority.chipBackgroundColor =
            ColorStateList.valueOf(
                Color.parseColor(
                    when (task.priority) {
                        2 -> "#EF4444"
                        1 -> "#F59E0B"
                        else -> "#6B7280"
                    }
                )
            )
        binding.chipPriority.setTextColor(Color.WHITE)

        // Açıklama
        if (!task.description.isNullOrBlank()) {
            // The description is only ever made visible here, never hidden. The layout's initial
            // visibility decides what is shown when it is blank.
            binding.tvDescription.text = task.description
            binding.tvDescription.visibility = View.VISIBLE
        }

        // Meta
        binding.tvAssigner.text = getString(R.string.task_assigner, state.assignerName)
        binding.tvAssignee.text = getString(R.string.task_assignee, state.assigneeName)

        if (task.dueAt != null) {
            binding.tvDueAt.text = getString(R.string.task_due_at, dateTimeFormatter.format(task.dueAt!!))
            // The suffix is appended to text that was already set just above. For example "…HH:mm"
            // becomes "…HH:mm (overdue-string)", and the text turns red.
            if (task.isOverdue) {
                binding.tvDueAt.setTextColor(Color.parseColor("#EF4444"))
                binding.tvDueAt.text = "${binding.tvDueAt.text} (${getString(R.string.task_overdue)})"
            }
            binding.tvDueAt.visibility = View.VISIBLE
        }

        // Müşteri
        if (!task.customerName.isNullOrBlank()) {
            binding.cardCustomer.visibility = View.VISIBLE
            binding.tvCustomerName.text = task.customerName
            if (!task.customerAddress.isNullOrBlank()) {
                binding.tvCustomerAddress.text = task.customerAddress
                binding.tvCustomerAddress.visibility = View.VISIBLE
            }
        }

        // Notlar
        if (!task.notes.isNullOrBlank()) {
            binding.cardNotes.visibility = View.VISIBLE
            binding.tvNotes.text = task.notes
        }

        // Bağlantılı İş / Tetikleyici
        val hasJob = state.linkedJobTitle != null
        val hasTrigger = state.linkedTriggerName != null
        // The links card is shown when either name is present and gone when neither is.
        binding.cardLinks.visibility = if (hasJob || hasTrigger) View.VISIBLE else View.GONE

        if (hasJob) {
            binding.tvLinkedJob.text = getString(R.string.task_linked_job, state.linkedJobTitle)
            binding.tvLinkedJob.visibility = View.VISIBLE
            binding.tvLinkedJob.setOnClickListener {
                // The job id is read when the click happens. If it is null the click does nothing,
                // even though the row is shown because of linkedJobTitle. The id goes to the chat
                // destination as a string argument.
                task.jobId?.let { jobId ->
                    findNavController().navigate(
                        R.id.action_taskDetail_to_chat,
                        bundleOf("jobId" to jobId.toString()),
                    )
                }
            }
        }

        if (hasTrigger) {
            binding.tvLinkedTrigger.text = getString(R.string.task_linked_trigger, state.linkedTriggerName)
            binding.tvLinkedTrigger.visibility = View.VISIBLE
            binding.tvLinkedTrigger.setOnClickListener {
                // Same as the job link: a null triggerId makes the click a no-op, and a non-null
                // one is passed as a string under "triggerId".
                task.triggerId?.let { triggerId ->
                    findNavController().navigate(
                        R.id.action_taskDetail_to_triggerDetail,
                        bundleOf("triggerId" to triggerId.toString()),
                    )
                }
            }
        }

        // Tarihler
        binding.tvTaskCreatedAt.text = getString(R.string.task_created_at, dateTimeFormatter.format(task.createdAt))
        binding.tvTaskUpdatedAt.text = getString(R.string.task_updated_at, dateTimeFormatter.format(task.updatedAt))
        // The completion time row appears only for tasks that carry a completedAt value.
        if (task.completedAt != null) {
            binding.tvTaskCompletedAt.text = getString(R.string.task_completed_at, dateTimeFormatter.format(task.completedAt!!))
            binding.tvTaskCompletedAt.visibility = View.VISIBLE
        }
    }

    private fun bindActions(task: Task) {
        // COMPLETED and CANCELLED are the terminal states. For them the whole action area is
        // hidden and no listeners are set.
        val isTerminal = task.status == TaskStatus.COMPLETED || task.status == TaskStatus.CANCELLED
        binding.layoutActions.visibility = if (isTerminal) View.GONE else View.VISIBLE

        if (!isTerminal) {
            // Başlat: sadece ATAMA aşamasındaysa
            binding.btnStart.visibility = if (task.status == TaskStatus.ASSIGNED) View.VISIBLE else View.GONE
            // The listener is set even when the button is hidden, so it takes effect once an
            // ASSIGNED state makes the button visible. The click asks the ViewModel to move the
            // task to IN_PROGRESS.
            binding.btnStart.setOnClickListener {
                viewModel.updateStatus(TaskStatus.IN_PROGRESS)
            }

            // Tamamla: sadece DEVAM EDİYORsa
            binding.btnComplete.visibility = if (task.status == TaskStatus.IN_PROGRESS) View.VISIBLE else View.GONE
            // The complete button is visible only for IN_PROGRESS. Its click requests COMPLETED.
            binding.btnComplete.setOnClickListener {
                viewModel.updateStatus(TaskStatus.COMPLETED)
            }

            // İptal: her zaman
            binding.btnCancel.visibility = View.VISIBLE
            // Cancel is offered in every non-terminal status, including PENDING, which has no
            // start button.
            binding.btnCancel.setOnClickListener {
                viewModel.updateStatus(TaskStatus.CANCELLED)
            }
        }
    }

    /**
     * Drops the binding after the view is destroyed, so the fragment keeps no reference to views
     * that no longer exist while it stays on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
