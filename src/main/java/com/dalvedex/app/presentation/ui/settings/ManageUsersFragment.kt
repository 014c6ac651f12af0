/*
 * Lists an organization's users and lets the owner-facing screen invite, activate or deactivate,
 * change roles of and delete them, all through a fragment-scoped view model. The organization id
 * comes from the activity-wide session view model and is pushed into the fragment's view model,
 * whose user list, invite result and delete state flows are collected while the view is started.
 * Row actions from the adapter open dialogs that call back into the view model. Deletion is
 * two-step: a related-data check first, then a confirmation dialog driven by the delete state.
 */
package com.dalvedex.app.presentation.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentManageUsersBinding
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.util.PhoneNumberFormatter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ManageUsersFragment : Hilt_ManageUsersFragment() {

    private var _binding: FragmentManageUsersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because the backing field is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, while sessionVm is shared with the hosting activity and its other
     * fragments.
     */
    private val viewModel: ManageUsersViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentManageUsersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each row callback receives the tapped User, so the adapter holds no reference to the
        // view model.
        val adapter = ManageUserAdapter(
            onToggleActive = { user, isActive -> viewModel.setActive(user.id, isActive) },
            onChangeRole = { user -> showRoleDialog(user) },
            onDeleteUser = { user ->
                if (user.role != UserRole.OWNER) {
                    // Owners are blocked here. Other users get a related-data check rather than an
                    // outright delete, and the confirmation dialog is opened from the deleteState
                    // collector below.
                    viewModel.checkRelatedData(user.id.toString(), user.displayName)
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.toast_owner_cannot_delete,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            },
        )

        binding.rvUsers.layoutManager = LinearLayoutManager(requireContext())
        binding.rvUsers.adapter = adapter

        binding.fabInviteUser.setOnClickListener { showInviteDialog() }

        // Collecting on the view lifecycle, and only while STARTED, cancels every collector on
        // stop and restarts them on start, so binding is never touched after the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null organization or id is skipped, so the view model keeps whatever id it
                    // last received.
                    sessionVm.organization.collect { org ->
                        org?.id?.let { viewModel.setOrganizationId(it) }
                    }
                }
                launch {
                    viewModel.users.collect { list ->
                        adapter.submitList(list)
                        // An empty list shows the placeholder and hides the list; a non-empty one
                        // does the reverse.
                        binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                        binding.rvUsers.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                    }
                }
                launch {
                    viewModel.inviteResult.collect { msg ->
                        msg?.let {
                            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
                            // Clearing right after showing makes the result a one-time message;
                            // null values are ignored.
                            viewModel.clearInviteResult()
                        }
                    }
                }
                launch {
                    viewModel.deleteState.collect { state ->
                        when (state) {
                            is DeleteState.ConfirmWithData -> {
                                showDeleteDialog(state.userId, state.userName, state.counts)
                                // Every handled state is reset so each dialog or toast appears
                                // once per state; any other state is left untouched.
                                viewModel.resetDeleteState()
                            }
                            is DeleteState.ConfirmNoData -> {
                                showDeleteDialog(state.userId, state.userName, null)
                                viewModel.resetDeleteState()
                            }
                            is DeleteState.Success -> {
                                Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
                                viewModel.resetDeleteState()
                            }
                            is DeleteState.Error -> {
                                Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
                                viewModel.resetDeleteState()
                            }
                            else -> { }
                        }
                    }
                }
            }
        }
    }

    private fun showInviteDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_invite_personnel, null)
        // Makes the role section of the shared invite layout visible.
        dialogView.findViewById<View>(R.id.layoutRole).visibility = View.VISIBLE

        val etPhone = dialogView.findViewById<TextInputEditText>(R.id.etPhone)
        val etName = dialogView.findViewById<TextInputEditText>(R.id.etName)
        val spinnerRole = dialogView.findViewById<Spinner>(R.id.spinnerRole)

        // Formats the field as the user types; the raw text is converted to a full number only
        // when saving.
        etPhone.addTextChangedListener(PhoneNumberFormatter(etPhone))

        // roleLabels and roleValues are matched by index, so both arrays must keep the same order.
        val roleLabels = arrayOf(
            getString(R.string.role_personnel_display),
            getString(R.string.role_supervisor_display),
            getString(R.string.role_manager_display),
        )
        val roleValues = arrayOf(
            UserRole.PERSONNEL,
            UserRole.SUPERVISOR,
            UserRole.MANAGER,
        )
        spinnerRole.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            roleLabels,
        )

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.invite_personnel_title)
            .setView(dialogView)
            .setPositiveButton(R.string.invite_save) { _, _ ->
                val rawPhone = etPhone.text?.toString()
                val fullPhone = PhoneNumberFormatter.toFullNumber(rawPhone)
                // Blank or whitespace-only input becomes null, so the invite is sent without a
                // name.
                val name = etName.text?.toString()?.trim()?.takeIf { it.isNotBlank() }
                // The spinner position picks the role, e.g. position 1 gives SUPERVISOR.
                val role = roleValues[spinnerRole.selectedItemPosition]
                // The invite is sent only when the full number is longer than three characters;
                // otherwise the dialog closes with no feedback.
                if (fullPhone.length > 3) {
                    viewModel.inviteUser(fullPhone, role, name)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showRoleDialog(user: User) {
        // The owner's role cannot be changed, so no dialog is shown.
        if (user.role == UserRole.OWNER) return

        val roles = arrayOf(
            getString(R.string.role_manager_display),
            getString(R.string.role_supervisor_display),
            getString(R.string.role_personnel_display),
        )
        // The order differs from the invite dialog but must match roles above. If the user's role
        // is not among these three, indexOf gives -1 and no item is preselected.
        val roleValues = arrayOf(UserRole.MANAGER, UserRole.SUPERVISOR, UserRole.PERSONNEL)
        val currentIndex = roleValues.indexOf(user.role)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.dialog_change_role, user.displayName))
            .setSingleChoiceItems(roles, currentIndex) { dialog, which ->
                viewModel.updateRole(user.id, roleValues[which])
                // Tapping a role applies it at once; there is no separate confirm button.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showDeleteDialog(userId: String, userName: String, counts: Map<String, Long>?) {
        // A null map, or one where every count is zero, falls back to the plain body. For example,
        // {"jobs": 2, "tasks": 0} yields a single jobs line.
        val message = if (counts != null && counts.values.any { it > 0 }) {
            val dataText = buildString {
                counts.forEach { (key, value) ->
                    if (value > 0) {
                        // Known keys map to localized count strings; any other key falls back to
                        // its raw name and value.
                        val countLine = when (key) {
                            "formSubmissions" -> getString(R.string.delete_related_forms, value)
                            "jobs" -> getString(R.string.delete_related_jobs, value)
                            "tasks" -> getString(R.string.delete_related_tasks, value)
                            "chatMessages" -> getString(R.string.delete_related_messages, value)
                            "checkIns" -> getString(R.string.delete_related_checkins, value)
                            else -> "• $key: $value"
                        }
                        // Each line gets a bullet prefix and a trailing newline.
                        appendLine("• $countLine")
                    }
                }
            }
            getString(R.string.dialog_delete_user_body_with_data, userName, dataText)
        } else {
            getString(R.string.dialog_delete_user_body, userName)
        }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_delete_user_title)
            .setMessage(message)
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteUser(userId) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed, while the
        // fragment instance may still live on.
        _binding = null
    }
}
