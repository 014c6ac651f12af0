/*
 * Lists leave requests for the signed-in user and lets them file new ones; users with approval
 * rights can also approve or reject pending requests. The session view model supplies the user and
 * organization, which are passed to the leave view model's load. The adapter redraws from each
 * emitted UI state. The create, approve and reject dialogs pass their input back to the leave view
 * model, whose new state comes back through the same collector.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentLeaveManagementBinding
import com.dalvedex.app.domain.model.LeaveRequest
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.model.enums.LeaveType
import com.dalvedex.app.presentation.viewmodel.LeaveViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class LeaveManagementFragment : Hilt_LeaveManagementFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding lives only as long as the
     * view.
     */
    private var _binding: FragmentLeaveManagementBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only touch it while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the user and organization are shared with other screens rather
     * than reloaded here.
     */
    private val sessionVm: SessionViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so the list state and filter are dropped when the fragment is
     * destroyed.
     */
    private val leaveVm: LeaveViewModel by viewModels()

    /**
     * Day, short month and year with a Turkish locale, used both for list rows and for the dates
     * shown in the create dialog.
     */
    private val dateFormat = DateTimeFormatter.ofPattern("d MMM yyyy", Locale("tr", "TR"))

    // ─── Adapter ──────────────────────────────────────────────────────────────

    inner class LeaveAdapter(
        private val onApprove: (LeaveRequest) -> Unit,
        private val onReject: (LeaveRequest) -> Unit
    ) : ListAdapter<LeaveRequest, LeaveAdapter.VH>(object : DiffUtil.ItemCallback<LeaveRequest>() {
        // Rows match by id, so a status change on the same request updates that row in place
        // instead of replacing it.
        override fun areItemsTheSame(a: LeaveRequest, b: LeaveRequest) = a.id == b.id
        // Relies on LeaveRequest equality, so any changed field triggers a rebind of that row.
        override fun areContentsTheSame(a: LeaveRequest, b: LeaveRequest) = a == b
    }) {
        // Copied from the UI state before each submitList, so rows bound by that list see the
        // current role.
        var isManagement = false
        var currentUserId: UUID? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_leave_request, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val viewStripe: View         = v.findViewById(R.id.viewStatusStripe)
            private val tvUserName: TextView    = v.findViewById(R.id.tvUserName)
            private val tvType: TextView        = v.findViewById(R.id.tvType)
            private val tvDateRange: TextView   = v.findViewById(R.id.tvDateRange)
            private val tvDuration: TextView    = v.findViewById(R.id.tvDuration)
            private val tvReason: TextView      = v.findViewById(R.id.tvReason)
            private val tvStatusBadge: TextView = v.findViewById(R.id.tvStatusBadge)
            private val layoutActions: LinearLayout = v.findViewById(R.id.layoutActions)
            private val btnApprove: View = v.findViewById(R.id.btnApprove)
            private val btnReject: View  = v.findViewById(R.id.btnReject)

            fun bind(item: LeaveRequest) {
                // The when covers every LeaveStatus; the same color feeds both the side stripe and
                // the badge background.
                val statusColor = when (item.status) {
                    LeaveStatus.PENDING  -> "#F59E0B"
                    LeaveStatus.APPROVED -> "#22C55E"
                    LeaveStatus.REJECTED -> "#EF4444"
                    LeaveStatus.CANCELLED-> "#6B7280"
                }
                viewStripe.setBackgroundColor(Color.parseColor(statusColor))
                // Managers see the requester's name with the type on a second line; everyone else
                // sees the type in the top line and the second line is hidden.
                tvUserName.text = if (isManagement) item.userName else item.type.displayName
                tvUserName.isVisible = true
                tvType.text = if (isManagement) item.type.displayName else ""
                tvType.isVisible = isManagement
                tvDateRange.text = "${dateFormat.format(item.startDate)} – ${dateFormat.format(item.endDate)}"
                // Counts both ends, so a request starting and ending on the same day gives 0 + 1 =
                // 1 day, and one ending three days later gives 4.
                val days = ChronoUnit.DAYS.between(item.startDate, item.endDate) + 1
                tvDuration.text = "$days gün"
                // Both branches set visibility because views are recycled and could keep an
                // earlier row's state.
                if (!item.reason.isNullOrBlank()) {
                    tvReason.text = item.reason
                    tvReason.isVisible = true
                } else {
                    tvReason.isVisible = false
                }
                tvStatusBadge.text = item.status.displayName
                // Status badge background using drawable
                tvStatusBadge.background = GradientDrawable().apply {
                    cornerRadius = 16f
                    setColor(Color.parseColor(statusColor))
                }
                tvStatusBadge.setTextColor(Color.WHITE)

                // Review buttons appear only to managers and only while the request is still
                // pending.
                val canReview = item.status == LeaveStatus.PENDING && isManagement
                layoutActions.isVisible = canReview
                if (canReview) {
                    btnApprove.setOnClickListener { onApprove(item) }
                    btnReject.setOnClickListener  { onReject(item) }
                }
                // Uses the fragment's NavController, since the adapter is an inner class, and
                // passes the id as a string argument.
                itemView.setOnClickListener {
                    findNavController().navigate(
                        R.id.action_leaveManagement_to_leaveDetail,
                        bundleOf("leaveId" to item.id.toString())
                    )
                }
            }
        }
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View {
        _binding = FragmentLeaveManagementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built per view, so it never outlives the binding that holds its
        // RecyclerView.
        val adapter = LeaveAdapter(
            onApprove = { showApproveDialog(it) },
            onReject  = { showRejectDialog(it) }
        )
        binding.rvLeaveRequests.layoutManager = LinearLayoutManager(requireContext())
        binding.rvLeaveRequests.adapter = adapter

        setupFilterChips()

        binding.fabNewRequest.setOnClickListener { showCreateDialog() }

        // Collection runs only while the view is at least STARTED and restarts when it returns, so
        // stopped screens do not update views.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sessionVm.currentUser.collect { user ->
                        val org = sessionVm.organization.value
                        if (user != null && org != null) {
                            // The role decides whether the view model loads requests as a manager
                            // or only the user's own.
                            leaveVm.loadLeaves(org.id, user.id, user.role.canApproveLeave())
                        }
                    }
                }
                launch {
                    leaveVm.uiState.collect { state ->
                        adapter.isManagement = state.isManagement
                        adapter.currentUserId = state.currentUserId
                        adapter.submitList(state.requests)
                        // Exactly one of the list and the empty message is shown, chosen by
                        // whether the current list has items.
                        binding.rvLeaveRequests.isVisible = state.requests.isNotEmpty()
                        binding.tvEmpty.isVisible = state.requests.isEmpty()
                    }
                }
            }
        }
    }

    private fun setupFilterChips() {
        // A null filter shows every status; the other chips each narrow the list to one status.
        binding.chipAll.setOnClickListener      { leaveVm.setFilter(null) }
        binding.chipPending.setOnClickListener  { leaveVm.setFilter(LeaveStatus.PENDING) }
        binding.chipApproved.setOnClickListener { leaveVm.setFilter(LeaveStatus.APPROVED) }
        binding.chipRejected.setOnClickListener { leaveVm.setFilter(LeaveStatus.REJECTED) }
    }

    private fun showCreateDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_leave_create, null)
        val typeSpinner   = dialogView.findViewById<android.widget.Spinner>(R.id.spinnerLeaveType)
        val etStartDate   = dialogView.findViewById<TextInputEditText>(R.id.etStartDate)
        val etEndDate     = dialogView.findViewById<TextInputEditText>(R.id.etEndDate)
        val tvDurationInfo= dialogView.findViewById<TextView>(R.id.tvDurationInfo)
        val etReason      = dialogView.findViewById<TextInputEditText>(R.id.etReason)

        // Public holidays cannot be requested here; this array's order matches the spinner
        // positions, which the save handler uses to pick a type.
        val types = LeaveType.entries.filter { it != LeaveType.PUBLIC_HOLIDAY }.toTypedArray()
        val spinnerAdapter = ArrayAdapter(requireContext(),
            R.layout.spinner_item,
            types.map { it.displayName })
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        typeSpinner.adapter = spinnerAdapter

        // These locals are captured by the picker callbacks and the save handler, so every closure
        // in this dialog shares the same two values.
        var selectedStart: LocalDate? = null
        var selectedEnd: LocalDate? = null

        fun updateDuration() {
            val s = selectedStart; val e = selectedEnd
            // The duration is shown only when both dates are set and the end is not before the
            // start; otherwise it is hidden.
            if (s != null && e != null && !e.isBefore(s)) {
                val days = ChronoUnit.DAYS.between(s, e) + 1
                tvDurationInfo.text = getString(R.string.leave_duration_info, days.toInt())
                tvDurationInfo.visibility = View.VISIBLE
            } else {
                tvDurationInfo.visibility = View.GONE
            }
        }

        etStartDate.setOnClickListener {
            val today = LocalDate.now()
            // DatePickerDialog months are zero-based, hence the minus one when opening and the
            // plus one when reading back.
            DatePickerDialog(requireContext(), { _, y, m, d ->
                selectedStart = LocalDate.of(y, m + 1, d)
                etStartDate.setText(dateFormat.format(selectedStart!!))
                updateDuration()
            }, today.year, today.monthValue - 1, today.dayOfMonth).show()
        }
        etEndDate.setOnClickListener {
            // The end picker opens at the chosen start date, or at today if no start has been
            // picked yet.
            val base = selectedStart ?: LocalDate.now()
            DatePickerDialog(requireContext(), { _, y, m, d ->
                selectedEnd = LocalDate.of(y, m + 1, d)
                etEndDate.setText(dateFormat.format(selectedEnd!!))
                updateDuration()
            }, base.year, base.monthValue - 1, base.dayOfMonth).show()
        }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.leave_create_title)
            .setView(dialogView)
            .setPositiveButton(R.string.save) { _, _ ->
                val start = selectedStart
                val end   = selectedEnd
                // Without both dates it only shows a toast; the dialog still closes, as button
                // clicks dismiss it by default.
                if (start == null || end == null) {
                    Toast.makeText(requireContext(), getString(R.string.leave_select_dates), Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                val type = types[typeSpinner.selectedItemPosition]
                // With no signed-in user or organization, the save is silently dropped.
                val user = sessionVm.currentUser.value ?: return@setPositiveButton
                val org  = sessionVm.organization.value ?: return@setPositiveButton
                // The reason is sent as plain text, so an empty field is passed as an empty
                // string.
                leaveVm.createRequest(org.id, user.id, type, start, end, etReason?.text.toString())
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showApproveDialog(request: LeaveRequest) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.leave_approve_confirm)
            .setPositiveButton(R.string.approve) { _, _ ->
                val userId = sessionVm.currentUser.value?.id ?: return@setPositiveButton
                // Approval sends no comment, unlike rejection.
                leaveVm.approve(request.id, userId, null)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showRejectDialog(request: LeaveRequest) {
        // Built in code rather than from a layout, with padding to line up with the dialog
        // content.
        val input = android.widget.EditText(requireContext()).apply {
            hint = "Red sebebi"
            setPadding(48, 32, 48, 16)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.leave_reject_confirm)
            .setView(input)
            .setPositiveButton(R.string.reject) { _, _ ->
                val userId  = sessionVm.currentUser.value?.id ?: return@setPositiveButton
                // A blank reason is replaced with a fixed default, so a rejection always carries
                // some comment.
                val comment = input.text.toString().trim().ifBlank { "Reddedildi" }
                leaveVm.reject(request.id, userId, comment)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Clearing after super drops the view reference, so the binding does not outlive the view.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
