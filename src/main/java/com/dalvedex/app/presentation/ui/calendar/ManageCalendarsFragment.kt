/*
 * Lists an organization's calendars and lets the user add, edit or delete them. The session view
 * model supplies the organization, whose id is passed to this screen's view model; that view
 * model's calendars flow then fills the adapter and toggles the empty-state text. Adding and
 * editing share one editor sheet, and its save callback decides between update and add.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentManageCalendarsBinding
import com.dalvedex.app.domain.model.Calendar
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ManageCalendarsFragment : Hilt_ManageCalendarsFragment() {

    private var _binding: FragmentManageCalendarsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    private val viewModel: ManageCalendarsViewModel by viewModels()
    /**
     * Scoped to the activity, so the session state is shared with other screens.
     */
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManageCalendarsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Deletion runs only from the dialog's positive button; cancelling leaves the calendar
        // untouched.
        val adapter = CalendarListAdapter(
            onEdit = { cal -> showEditorSheet(cal) },
            onDelete = { cal ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_delete_calendar_title)
                    .setMessage(getString(R.string.dialog_delete_calendar_body, cal.name))
                    .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteCalendar(cal.id) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        )
        binding.rvCalendars.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCalendars.adapter = adapter

        binding.fabAdd.setOnClickListener { showEditorSheet(null) }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors stop when the view drops below STARTED and restart on return, so binding
            // is never touched while the view is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null organization or id skips setOrgId, so the last id stays in effect.
                    sessionVm.organization.collect { org ->
                        org?.id?.let { viewModel.setOrgId(it) }
                    }
                }
                launch {
                    viewModel.calendars.collect { list ->
                        adapter.submitList(list)
                        binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                        // The detail text is assigned only in the empty case, because the view is
                        // hidden otherwise.
                        if (list.isEmpty()) binding.tvEmpty.text = getString(R.string.manage_calendars_empty_detail)
                    }
                }
            }
        }
    }

    private fun showEditorSheet(calendar: Calendar?) {
        val sheet = CalendarEventEditorSheet.newInstance(calendar)
        // The labeled lambda lets the save end early, doing nothing, if the organization, its id
        // or the user id is missing.
        sheet.onSave = setOnSave@{ title, type, startTime, endTime, allDay, description ->
            val org = sessionVm.organization.value ?: return@setOnSave
            val orgId = org.id ?: return@setOnSave
            val userId = sessionVm.currentUserId.value ?: return@setOnSave
            // A non-null calendar means the sheet was opened from the edit action.
            if (calendar != null) {
                viewModel.updateCalendar(calendar, title, type, startTime, endTime, allDay, description)
            } else {
                viewModel.addCalendar(title, type, orgId, userId, startTime, endTime, allDay, description)
            }
        }
        sheet.show(childFragmentManager, "event_editor")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
