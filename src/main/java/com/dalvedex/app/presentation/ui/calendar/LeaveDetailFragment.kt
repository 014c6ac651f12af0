/*
 * Shows one leave request and lets approvers act on it. `onViewCreated` wires the timeline list
 * and collects the view model's UI state. On each emission it fills the fields via `bindLeave`,
 * sets up the approve/reject buttons via `bindActions`, and submits the timeline entries. The
 * buttons appear only for a pending leave viewed by a user whose role `canApproveLeave`.
 * Confirming either dialog sends that user's id to the view model. The binding exists only between
 * `onCreateView` and `onDestroyView`.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.graphics.Color
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentLeaveDetailBinding
import com.dalvedex.app.domain.model.LeaveRequest
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.presentation.ui.common.TimelineAdapter
import com.dalvedex.app.presentation.viewmodel.LeaveDetailViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class LeaveDetailFragment : Hilt_LeaveDetailFragment() {

    private var _binding: FragmentLeaveDetailBinding? = null
    /**
     * Throws if read before `onCreateView` or after `onDestroyView`, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, while `sessionVm` is shared with the host activity and so sees the
     * same session user as other screens.
     */
    internal val viewModel: LeaveDetailViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    /**
     * Month names follow the Turkish locale; this formatter has no zone and is used for the
     * leave's start and end dates.
     */
    private val dateFormat = DateTimeFormatter.ofPattern("d MMM yyyy", Locale("tr", "TR"))
    /**
     * The attached system zone lets timestamps that carry no zone of their own be rendered in the
     * device's local time.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy HH:mm", Locale("tr", "TR"))
        .withZone(ZoneId.systemDefault())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLeaveDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val timelineAdapter = TimelineAdapter()
        binding.rvTimeline.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = timelineAdapter
        }

        // Tied to the view lifecycle, so collection stops with the view; `repeatOnLifecycle`
        // cancels it when STOPPED and restarts it on each return to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    state.leave?.let { leave ->
                        bindLeave(leave, state.reviewerName)
                        // With no leave in the state, nothing is bound, but the timeline is still
                        // submitted.
                        bindActions(leave)
                    }
                    timelineAdapter.submitList(state.timeline)
                }
            }
        }
    }

    internal fun bindLeave(leave: LeaveRequest, reviewerName: String?) {
        // The one status color feeds both the stripe and the status chip.
        val statusColor = when (leave.status) {
            LeaveStatus.PENDING  -> "#F59E0B"
            LeaveStatus.APPROVED -> "#22C55E"
            LeaveStatus.REJECTED -> "#EF4444"
            LeaveStatus.CANCELLED -> "#6B7280"   // gri — iptal
        }
        binding.viewStatusStripe.setBackgroundColor(Color.parseColor(statusColor))

        binding.tvUserName.text = leave.userName.ifBlank { "Kullanici" }
        binding.chipType.text   = leave.type.displayName
        binding.chipStatus.apply {
            text = leave.status.displayName
            setChipBackgroundColor(ColorStateList.valueOf(Color.parseColor(statusColor)))
            setTextColor(Color.WHITE)
        }

        binding.tvDateRange.text = getString(
            R.string.leave_date_range,
            dateFormat.format(leave.startDate),
            dateFormat.format(leave.endDate)
        )
        // `between` excludes the end day, hence `+ 1`. A leave from the 3rd to the 5th gives 2 + 1
        // = 3 days; a single-day leave gives 1.
        val duration = ChronoUnit.DAYS.between(
            leave.startDate, leave.endDate
        ) + 1
        binding.tvDuration.text = getString(R.string.leave_duration_days, duration.toInt())

        // The reason card is made visible only for a non-blank reason.
        if (!leave.reason.isNullOrBlank()) {
            binding.cardReason.visibility = View.VISIBLE
            binding.tvReason.text = leave.reason
        }

        // The review card depends on the reviewer id being set, not on the name. A null name shows
        // a fallback label instead.
        if (leave.reviewedByUserId != null) {
            binding.cardReview.visibility = View.VISIBLE
            binding.tvReviewedBy.text =
                getString(R.string.leave_reviewed_by, reviewerName ?: "Bilinmiyor")
            if (!leave.reviewNote.isNullOrBlank()) {
                binding.tvReviewNote.text =
                    getString(R.string.leave_review_note, leave.reviewNote)
                binding.tvReviewNote.visibility = View.VISIBLE
            }
        }

        binding.tvLeaveCreatedAt.text =
            getString(R.string.leave_created_at, dateTimeFormatter.format(leave.createdAt))
        binding.tvLeaveUpdatedAt.text =
            getString(R.string.leave_updated_at, dateTimeFormatter.format(leave.updatedAt))
    }

    internal fun bindActions(leave: LeaveRequest) {
        // Read once per bind. The click handlers capture this user, so a later session change
        // applies only after the next state emission rebinds.
        val currentUser = sessionVm.currentUser.value
        val isManagement = currentUser?.role?.canApproveLeave() == true
        val isPending = leave.status == LeaveStatus.PENDING

        binding.layoutActions.isVisible = isManagement && isPending

        // Handlers are attached only when actions are allowed.
        if (isManagement && isPending) {
            binding.btnApprove.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.leave_approve_confirm))
                    .setPositiveButton(getString(R.string.approve)) { _, _ ->
                        currentUser?.id?.let { viewModel.approve(it, null) }
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
            }

            binding.btnReject.setOnClickListener {
                // A fresh field is built on each click, so every reject dialog opens empty.
                val editText = EditText(requireContext()).apply {
                    hint = "Red sebebi"
                    setPadding(48, 32, 48, 16)
                }
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.leave_reject_confirm))
                    .setView(editText)
                    .setPositiveButton(getString(R.string.reject)) { _, _ ->
                        currentUser?.id?.let {
                            // The note is trimmed; an empty or blank entry falls back to a default
                            // rejection text.
                            viewModel.reject(
                                it,
                                editText.text.toString().trim().ifBlank { "Reddedildi" }
                            )
                        }
                    }
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops this fragment from holding destroyed views.
        _binding = null
    }
}
