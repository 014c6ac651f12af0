/*
 * Lets the user add, rename, delete and switch job categories on or off, all held in the org that
 * SettingsViewModel exposes. Every edit reads the current tabs from viewModel.org.value, builds a
 * whole new list and passes it to updateTabs. The screen is normally refreshed by the org flow's
 * next emission, not by the edit itself. onViewCreated must set up the adapter before it starts
 * observing, and the binding is valid only between onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentManageCategoriesBinding
import com.dalvedex.app.domain.model.JobTabDef
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ManageCategoriesFragment : Hilt_ManageCategoriesFragment() {

    private var _binding: FragmentManageCategoriesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, for example from a callback that
     * fires late.
     */
    private val binding get() = _binding!!
    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var categoryAdapter: CategoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManageCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeOrg's collector calls updateItems on the lateinit categoryAdapter, so it must be
        // created first or the first emission would crash.
        setupAdapter()
        observeOrg()
    }

    private fun setupAdapter() {
        categoryAdapter = CategoryAdapter(
            onEdit = { tab -> showEditCategoryDialog(tab) },
            onDelete = { tab ->
                val org = viewModel.org.value ?: return@CategoryAdapter
                val tabs = org.jobTabs() ?: return@CategoryAdapter
                if (tabs.count { it.isActive } <= 1) {
                    // The guard counts active tabs across the whole list, not whether the tab
                    // being deleted is active. With A active and B inactive, deleting B is refused
                    // as well.
                    Toast.makeText(requireContext(), getString(R.string.toast_min_one_category), Toast.LENGTH_SHORT).show()
                    return@CategoryAdapter
                }
                viewModel.updateTabs(tabs.filter { it.id != tab.id })
            },
            onToggle = { tab, isActive ->
                val org = viewModel.org.value ?: return@CategoryAdapter
                val tabs = org.jobTabs() ?: return@CategoryAdapter
                if (!isActive && tabs.count { it.isActive } <= 1) {
                    // Only switching off the last active tab is refused. Switching a tab on always
                    // passes this check.
                    Toast.makeText(requireContext(), getString(R.string.toast_min_one_active_category), Toast.LENGTH_SHORT).show()
                    // The switch has already flipped in the row, so rebinding from the unchanged
                    // org list moves it back to its stored state.
                    categoryAdapter.updateItems(tabs.toMutableList()) // reset toggle
                    return@CategoryAdapter
                }
                viewModel.updateTabs(tabs.map { if (it.id == tab.id) it.copy(isActive = isActive) else it })
            }
        )
        binding.rvCategories.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCategories.adapter = categoryAdapter
        binding.btnAddCategory.setOnClickListener { showAddCategoryDialog() }
    }

    private fun observeOrg() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // All tabs are listed, so one switched off can be switched on again. Collection
                // stops below STARTED and resumes on restart, and null emissions before the org
                // loads are skipped.
                viewModel.org.filterNotNull().collect { org ->
                    categoryAdapter.updateItems(org.jobTabs().toMutableList())
                }
            }
        }
    }

    private fun showAddCategoryDialog() {
        val input = TextInputEditText(requireContext()).apply {
            hint = getString(R.string.hint_category_name)
            // These values are raw pixels, not dp, so the spacing differs between screen
            // densities.
            setPadding(48, 32, 48, 8)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_new_category)
            .setView(input)
            .setPositiveButton(R.string.btn_add) { _, _ ->
                val name = input.text.toString().trim()
                // A blank or whitespace-only name closes the dialog and saves nothing.
                if (name.isBlank()) return@setPositiveButton
                val org = viewModel.org.value
                if (org == null) {
                    // Only adding reports a missing org. Renaming, deleting and toggling return
                    // silently in that case.
                    Toast.makeText(requireContext(), getString(R.string.toast_org_load_failed), Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                val currentTabs = org.jobTabs().toMutableList()
                // The random UUID keeps new ids from matching any existing tab, so the id-based
                // map and filter calls elsewhere touch only this tab.
                currentTabs.add(JobTabDef("custom_${UUID.randomUUID()}", name))
                viewModel.updateTabs(currentTabs)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showEditCategoryDialog(tab: JobTabDef) {
        val input = TextInputEditText(requireContext()).apply {
            hint = getString(R.string.hint_category_name)
            setText(tab.displayName)
            setPadding(48, 32, 48, 8)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_edit_category)
            .setView(input)
            .setPositiveButton(R.string.save) { _, _ ->
                val name = input.text.toString().trim()
                if (name.isBlank()) return@setPositiveButton
                // The org is read again when Save is tapped. Changes made while the dialog was
                // open are kept, and only the tab with this id is renamed.
                val org = viewModel.org.value ?: return@setPositiveButton
                val tabs = org.jobTabs() ?: return@setPositiveButton
                // copy changes only displayName, so the id and isActive stay as they were.
                viewModel.updateTabs(tabs.map { if (it.id == tab.id) it.copy(displayName = name) else it })
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, which the fragment may outlive, for example while it sits
        // on the back stack.
        _binding = null
    }
}
