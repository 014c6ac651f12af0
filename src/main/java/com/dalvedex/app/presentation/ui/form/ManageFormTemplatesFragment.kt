/*
 * Lists an organization's form templates, opens the editor to add or edit one, and asks for
 * confirmation before deleting one. Once the view exists, the current user's organization id from
 * the activity-scoped session model is passed to this screen's own model. That model's template
 * list then fills the adapter and decides whether the empty-state text shows. Both collections run
 * only while the view is at least started.
 */
package com.dalvedex.app.presentation.ui.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.dalvedex.app.databinding.FragmentManageFormTemplatesBinding
import com.dalvedex.app.presentation.viewmodel.FormTemplateViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ManageFormTemplatesFragment : Hilt_ManageFormTemplatesFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: FragmentManageFormTemplatesBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the session state is shared with other fragments rather than
     * created per screen.
     */
    private val sessionVm: SessionViewModel by activityViewModels()
    private val viewModel: FormTemplateViewModel by viewModels()

    /**
     * The callbacks call findNavController and requireContext only when a row is tapped, which can
     * happen only while the list is attached.
     */
    private val adapter = FormTemplateListAdapter(
        onEdit = { template ->
            findNavController().navigate(
                R.id.action_manageFormTemplates_to_formTemplateEditor,
                Bundle().apply { putString("templateId", template.id.toString()) }
            )
        },
        onDelete = { template ->
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.delete)
                .setMessage(getString(R.string.form_template_delete_confirm, template.name))
                .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteTemplate(template.id) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManageFormTemplatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvFormTemplates.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFormTemplates.adapter = adapter

        binding.fabAdd.setOnClickListener {
            findNavController().navigate(R.id.action_manageFormTemplates_to_formTemplateEditor)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sessionVm.currentUser.collect { user ->
                        if (user != null) viewModel.setOrgId(user.organizationId)
                    }
                }
                launch {
                    viewModel.templates.collect { templates ->
                        adapter.submitList(templates)
                        binding.tvEmpty.isVisible = templates.isEmpty()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it referencing
        // destroyed views.
        _binding = null
    }
}
