/*
 * Shows the current organization's recurring jobs in a list and passes user actions to
 * RecurringJobsViewModel. While the view is at least STARTED, the session's organization id goes
 * to setOrgId, and the jobs flow fills the adapter and shows or hides the empty-state label. A tap
 * opens the form with the job id, the add button opens it with none, the switch calls
 * toggleActive, and a long press deletes after confirmation.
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
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentRecurringJobsBinding
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class RecurringJobsFragment : Hilt_RecurringJobsFragment() {

    private var _binding: FragmentRecurringJobsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the non-null assertion.
     */
    private val binding get() = _binding!!
    private val viewModel: RecurringJobsViewModel by viewModels()
    /**
     * Scoped to the activity, so the organization comes from the same SessionViewModel instance
     * other fragments of that activity use.
     */
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRecurringJobsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = RecurringJobAdapter(
            onToggle = { job, active ->
                viewModel.toggleActive(job.id, active)
            },
            onClick = { job ->
                findNavController().navigate(
                    R.id.action_recurringJobs_to_recurringJobForm,
                    Bundle().apply { putString("jobId", job.id.toString()) }
                )
            },
            onLongClick = { job ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle("Sil")
                    .setMessage("\"${job.title}\" silinsin mi?")
                    .setPositiveButton("Sil") { _, _ -> viewModel.delete(job.id) }
                    .setNegativeButton("Iptal", null)
                    .show()
            }
        )

        binding.rvRecurringJobs.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecurringJobs.adapter = adapter

        binding.fabAdd.setOnClickListener {
            findNavController().navigate(R.id.action_recurringJobs_to_recurringJobForm)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // binding is never touched after the view is gone.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sessionVm.organization.collect { org ->
                        org?.id?.let { viewModel.setOrgId(it) }
                    }
                }
                launch {
                    viewModel.jobs.collect { jobs ->
                        adapter.submitList(jobs)
                        binding.tvEmpty.visibility = if (jobs.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding because the fragment can outlive its view, for example on the
        // back stack.
        _binding = null
    }
}
