package com.dalvedex.app.presentation.ui.archive

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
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
import com.dalvedex.app.databinding.FragmentArchiveBinding
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Silinmiş işler: mesajları aç, geri getir, kalıcı sil.
 */
@AndroidEntryPoint(Fragment::class)
class ArchiveFragment : Hilt_ArchiveFragment() {

    private var _binding: FragmentArchiveBinding? = null
    private val binding get() = _binding!!
    private val viewModel: ArchiveViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentArchiveBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = ArchiveAdapter(
            onViewChat = { jobId ->
                // No archive→chat action exists; the destination id is used directly.
                findNavController().navigate(
                    R.id.chatFragment,
                    bundleOf("jobId" to jobId.toString())
                )
            },
            onRestore = { jobId ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.archive_restore_confirm_title)
                    .setMessage(R.string.archive_restore_confirm_body)
                    .setPositiveButton(R.string.archive_restore) { _, _ ->
                        viewModel.restoreJob(jobId)
                        Toast.makeText(requireContext(), R.string.archive_restored, Toast.LENGTH_SHORT).show()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            },
            onPermanentDelete = { jobId ->
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.archive_permanent_delete_title)
                    .setMessage(R.string.archive_permanent_delete_body)
                    .setPositiveButton(R.string.archive_permanent_delete) { _, _ ->
                        viewModel.permanentDeleteJob(jobId)
                        Toast.makeText(requireContext(), R.string.archive_permanently_deleted, Toast.LENGTH_SHORT).show()
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            },
        )

        binding.rvArchive.layoutManager = LinearLayoutManager(requireContext())
        binding.rvArchive.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sessionVm.organization.collect { org ->
                        org?.id?.let { viewModel.setOrganizationId(it) }
                    }
                }
                launch {
                    viewModel.deletedJobs.collect { jobs ->
                        adapter.submitList(jobs)
                        binding.tvEmpty.visibility = if (jobs.isEmpty()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
