/*
 * Lets the user list, add, delete and drag-reorder the progress field definitions of the
 * organization held by SettingsViewModel. The list shown comes from collecting viewModel.org while
 * the view is started, passing activeProgressFields() to the adapter. Every edit builds a complete
 * new field list and hands it to updateFields. Drag-reordering first moves rows inside the adapter
 * and sends the adapter's order only once the row is released. setupAdapter must run before
 * observeOrg, because the collector uses the lateinit adapter.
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
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentManageProgressFieldsBinding
import com.dalvedex.app.domain.model.ProgressFieldDef
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * İlerleme alanı tanımları.
 */
@AndroidEntryPoint(Fragment::class)
class ManageProgressFieldsFragment : Hilt_ManageProgressFieldsFragment() {

    private var _binding: FragmentManageProgressFieldsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var fieldAdapter: ProgressFieldAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManageProgressFieldsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before observeOrg so fieldAdapter is assigned before the first org value is
        // submitted.
        setupAdapter()
        observeOrg()
    }

    private fun setupAdapter() {
        // Removes by id from the organization's current list, not the adapter's, so every entry
        // sharing that id goes; if org has not loaded yet the tap does nothing.
        fieldAdapter = ProgressFieldAdapter(onDelete = { field ->
            val org = viewModel.org.value ?: return@ProgressFieldAdapter
            val updated = org.activeProgressFields().toMutableList().apply {
                removeAll { it.id == field.id }
            }
            viewModel.updateFields(updated)
        })

        binding.rvProgressFields.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = fieldAdapter
        }

        // Sürükle-bırak sıralama
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
        ) {
            // Each step of a drag moves the row in the adapter only; dragging row 0 to row 2 calls
            // this twice (0→1, then 1→2) without saving anything.
            override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                fieldAdapter.moveItem(vh.adapterPosition, target.adapterPosition)
                return true
            }
            override fun onSwiped(vh: RecyclerView.ViewHolder, dir: Int) {}
            // Runs when the dragged row is released, so one drag gives a single updateFields with
            // the adapter's final order, even if the row ended where it started.
            override fun clearView(rv: RecyclerView, vh: RecyclerView.ViewHolder) {
                super.clearView(rv, vh)
                viewModel.updateFields(fieldAdapter.getItems())
            }
        })
        itemTouchHelper.attachToRecyclerView(binding.rvProgressFields)

        binding.btnAddField.setOnClickListener { showAddFieldDialog() }
    }

    private fun observeOrg() {
        // Scoped to the view lifecycle and restarted on each STARTED, so collection stops while
        // stopped and never touches a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Nothing is shown until the organization has loaded.
                viewModel.org
                    .filterNotNull()
                    .collect { org ->
                        fieldAdapter.submitItems(org.activeProgressFields())
                    }
            }
        }
    }

    private fun showAddFieldDialog() {
        // Inflated without a parent because the dialog supplies its own container.
        val dialogView = layoutInflater.inflate(R.layout.dialog_progress_field_edit, null)

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_new_progress_field)
            .setView(dialogView)
            .setPositiveButton(R.string.btn_add) { _, _ ->
                runCatching {
                    val name = dialogView.findViewById<com.google.android.material.textfield.TextInputEditText>(
                        R.id.etFieldLabel
                    ).text.toString().trim()

                    // A blank unit falls back to "adet".
                    val unit = dialogView.findViewById<com.google.android.material.textfield.TextInputEditText>(
                        R.id.etFieldUnit
                    ).text.toString().trim().ifBlank { "adet" }

                    val alarmText = dialogView.findViewById<com.google.android.material.textfield.TextInputEditText>(
                        R.id.etAlarmBelow
                    ).text.toString()
                    // Empty or non-numeric text becomes 0.0. Any value of 0 or below means no
                    // alarm (see alarmBelow), so "-5" gives null.
                    val alarmBelow = alarmText.toDoubleOrNull() ?: 0.0

                    // A blank name closes the dialog without saving or any message.
                    if (name.isNotBlank()) {
                        val org = viewModel.org.value
                        if (org == null) {
                            Toast.makeText(requireContext(), getString(R.string.toast_org_load_failed), Toast.LENGTH_SHORT).show()
                            return@runCatching
                        }
                        // A random UUID keeps fields with the same label apart, so delete-by-id
                        // removes only the chosen one.
                        val newField = ProgressFieldDef(
                            id = UUID.randomUUID().toString(),
                            label = name,
                            unit = unit,
                            alarmBelow = if (alarmBelow > 0.0) alarmBelow else null
                        )
                        // New fields are appended after the existing ones, keeping the current
                        // order.
                        val updated = org.activeProgressFields().toMutableList().apply {
                            add(newField)
                        }
                        viewModel.updateFields(updated)
                    }
                }.onFailure { e ->
                    Toast.makeText(requireContext(), getString(R.string.toast_error_with_message, e.message), Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; the fragment can outlive its view, for example on the back
        // stack.
        _binding = null
    }
}
