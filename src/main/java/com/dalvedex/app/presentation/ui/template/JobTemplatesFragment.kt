/*
 * Lists job templates with a search box and lets the user create a job from a template, open it
 * for editing or delete it. Creating and deleting first ask for confirmation in a dialog. Search
 * text flows into JobTemplatesViewModel, whose templates flow drives the adapter and the empty
 * text while the view is STARTED. The session view model supplies two things: the role that
 * decides whether edit actions appear, and the id recorded as the new job's creator.
 */
package com.dalvedex.app.presentation.ui.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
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
import com.dalvedex.app.databinding.FragmentJobTemplatesBinding
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * İş şablonları: ara, şablondan iş oluştur, düzenle, sil.
 */
@AndroidEntryPoint(Fragment::class)
class JobTemplatesFragment : Hilt_JobTemplatesFragment() {

    private var _binding: FragmentJobTemplatesBinding? = null
    private val binding get() = _binding!!
    private val viewModel: JobTemplatesViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentJobTemplatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The role is read once, like JobList's canManageJobs.
        val canEdit = sessionVm.currentUser.value?.role?.canEditJob() == true
        val adapter = TemplateAdapter(
            canEdit = canEdit,
            onUse = { template ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_use_template_title)
                    .setMessage(R.string.dialog_use_template_body)
                    .setPositiveButton(R.string.menu_use) { _, _ ->
                        val creatorId = sessionVm.currentUserId.value ?: return@setPositiveButton
                        viewModel.createJobFromTemplate(template, creatorId)
                        // The toast follows the request immediately and does not wait for the job
                        // to be stored.
                        Toast.makeText(requireContext(), R.string.toast_job_created, Toast.LENGTH_SHORT).show()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            },
            onEdit = { template ->
                findNavController().navigate(
                    R.id.action_templates_to_jobCreate,
                    bundleOf(
                        "jobId" to template.id.toString(),
                        "isEdit" to true
                    )
                )
            },
            onDelete = { template ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_delete_template_title)
                    .setMessage(R.string.dialog_delete_template_body)
                    .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteTemplate(template) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            },
        )
        binding.rvTemplates.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTemplates.adapter = adapter

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit handling to the SearchView itself, since the query has
            // already been applied on every change.
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                // A cleared field reports null, which becomes an empty query.
                viewModel.setSearchQuery(newText.orEmpty())
                return true
            }
        })

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.templates.collect { list ->
                        adapter.submitList(list)
                        // Only the empty text toggles; the list view itself stays visible even
                        // when it has no items.
                        binding.tvEmpty.isVisible = list.isEmpty()
                    }
                }
                // Keeps the session user loaded for the "use" action's creator id.
                launch { sessionVm.currentUserId.collect { } }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held after the view is gone.
        _binding = null
    }
}
