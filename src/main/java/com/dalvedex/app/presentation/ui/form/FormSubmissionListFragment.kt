/*
 * Shows submitted forms in a list that the view model filters. Search text and the checked status
 * chip go to FormSubmissionListViewModel on every change, and the fragment renders whatever
 * submissions list the view model emits. Template names are read from the view model's templateMap
 * when each row binds, and a tap on a row opens the detail screen. View access is valid only
 * between onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentFormSubmissionListBinding
import com.dalvedex.app.domain.model.enums.FormStatus
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Gönderilen formlar: şablon adına göre ara, duruma göre süz, detaya git.
 */
@AndroidEntryPoint(Fragment::class)
class FormSubmissionListFragment : Hilt_FormSubmissionListFragment() {

    private var _binding: FragmentFormSubmissionListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, so the search and status filters survive configuration changes but
     * not leaving the screen.
     */
    private val viewModel: FormSubmissionListViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentFormSubmissionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is built for each view. A click navigates with the submission id as a
        // string under "submissionId".
        val adapter = FormSubmissionAdapter(
            // Read at bind time, so names follow the latest template map.
            getTemplateName = { templateId -> viewModel.templateMap.value[templateId]?.name.orEmpty() },
            onClick = { submission ->
                findNavController().navigate(
                    R.id.action_formSubmissionList_to_formDetail,
                    bundleOf("submissionId" to submission.id.toString())
                )
            },
        )
        binding.rvSubmissions.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSubmissions.adapter = adapter

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to SearchView's default handling; filtering already
            // happens on every text change.
            override fun onQueryTextSubmit(query: String?): Boolean = false
            override fun onQueryTextChange(newText: String?): Boolean {
                // A cleared search box reports null or empty text, which becomes "" and removes
                // the search filter.
                viewModel.setSearchQuery(newText.orEmpty())
                return true
            }
        })

        // The checks run in order, so if more than one chip id were present SUBMITTED would win
        // over APPROVED, and APPROVED over REJECTED. An empty selection gives null, which clears
        // the status filter.
        binding.chipGroupStatus.setOnCheckedStateChangeListener { _, checkedIds ->
            val status = when {
                checkedIds.contains(R.id.chipSubmitted) -> FormStatus.SUBMITTED
                checkedIds.contains(R.id.chipApproved) -> FormStatus.APPROVED
                checkedIds.contains(R.id.chipRejected) -> FormStatus.REJECTED
                else -> null
            }
            viewModel.setStatusFilter(status)
        }

        // repeatOnLifecycle cancels both collectors when the view stops and starts them again on
        // STARTED, so no rows or empty-state updates are applied while the screen is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.submissions.collect { list ->
                        adapter.submitList(list)
                        // The empty-state text also appears when rows exist but the current search
                        // or status filter matches none of them.
                        binding.tvEmpty.isVisible = list.isEmpty()
                    }
                }
                launch {
                    // Template names arrive after the rows; rebind so rows show them.
                    viewModel.templateMap.collect { adapter.notifyDataSetChanged() }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding its destroyed view hierarchy.
        _binding = null
    }
}
