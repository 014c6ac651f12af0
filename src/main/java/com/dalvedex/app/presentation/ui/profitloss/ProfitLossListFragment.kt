/*
 * Shows a filterable list of jobs with their completed totals and opens a job's detail screen when
 * a row is tapped. The signed-in user id from the activity-scoped session model is forwarded to
 * this screen's view model. The view model's state is rendered into summary texts, a loading
 * indicator, an empty view and the adapter. The chips only change the filter key, and the
 * resulting list arrives back through that same state. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.profitloss

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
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
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentProfitLossListBinding
import com.dalvedex.app.databinding.ItemProfitLossSummaryBinding
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ProfitLossListFragment : Hilt_ProfitLossListFragment() {

    private var _binding: FragmentProfitLossListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifetime code may
     * use it.
     */
    private val binding get() = _binding!!

    private val viewModel    : ProfitLossListViewModel by viewModels()
    /**
     * Shared with the hosting activity, so every fragment there sees the same current user.
     */
    private val sessionVm    : SessionViewModel        by activityViewModels()

    /**
     * Assigned in onViewCreated before the state collection starts, so render never sees it
     * uninitialized.
     */
    lateinit var listAdapter: PLAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfitLossListBinding.inflate(inflater, container, false); return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The detail destination receives the job id as a string under the key "jobId".
        listAdapter = PLAdapter { id ->
            findNavController().navigate(R.id.action_profitLossList_to_detail, bundleOf("jobId" to id.toString()))
        }
        binding.rvJobs.layoutManager = LinearLayoutManager(requireContext())
        binding.rvJobs.adapter       = listAdapter

        binding.chipAll.setOnClickListener       { viewModel.setFilter("ALL")       }
        binding.chipActive.setOnClickListener    { viewModel.setFilter("ACTIVE")    }
        binding.chipCompleted.setOnClickListener { viewModel.setFilter("COMPLETED") }

        // Pass the signed-in user to the view model
        viewLifecycleOwner.lifecycleScope.launch {
            // Not tied to STARTED, so ids keep being forwarded for as long as the view exists;
            // null ids are skipped, leaving the view model with the last non-null user.
            sessionVm.currentUserId.collect { userId ->
                userId?.let { viewModel.setCurrentUser(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, re-rendering the latest
            // state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> render(state) }
            }
        }
    }

    private fun render(state: ProfitLossListState) {
        // The number is formatted with the default locale, e.g. 12.345 becomes 12.3, or 12,3 where
        // the comma is the decimal separator.
        binding.tvTotalCompleted.text = "Toplam Tamamlanan: %.1f".format(state.totalCompleted)
        binding.tvCounts.text         = "${state.activeCount} aktif · ${state.completedCount} tamamlandı"
        binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        // The empty view appears only when loading has finished and the filtered list has no rows.
        binding.emptyView.visibility   = if (state.isLoading || state.filtered.isNotEmpty()) View.GONE else View.VISIBLE
        listAdapter.submitList(state.filtered)
    }

    override fun onDestroyView() { super.onDestroyView(); _binding = null }

    inner class PLAdapter(private val onItemClick: (UUID) -> Unit) :
        ListAdapter<JobProfitLossRow, PLAdapter.VH>(PL_DIFF_CB) {

        inner class VH(val b: ItemProfitLossSummaryBinding) : RecyclerView.ViewHolder(b.root)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemProfitLossSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        override fun onBindViewHolder(holder: VH, position: Int) {
            val row = getItem(position)
            holder.b.tvJobTitle.text   = row.job.title
            holder.b.tvStatus.text     = row.job.status.displayName
            holder.b.tvCompleted.text  = "Tamamlanan: %.1f ${row.unit}".format(row.totalCompleted)
            holder.b.tvMsgCount.text   = "${row.messageCount} ilerleme kaydı"
            /**
             * A badge color string that cannot be parsed is ignored, so a recycled holder keeps
             * its previous background.
             */
            runCatching { holder.b.tvStatus.setBackgroundColor(Color.parseColor(row.job.status.badgeColor())) }
            holder.b.root.setOnClickListener { onItemClick(row.job.id) }
        }
    }

    companion object {
        private val PL_DIFF_CB = object : DiffUtil.ItemCallback<JobProfitLossRow>() {
            // Rows count as the same item when their job ids match, letting DiffUtil animate moves
            // rather than remove and re-add.
            override fun areItemsTheSame(o: JobProfitLossRow, n: JobProfitLossRow) = o.job.id == n.job.id
            // Whether a row is rebound depends on JobProfitLossRow's equals.
            override fun areContentsTheSame(o: JobProfitLossRow, n: JobProfitLossRow) = o == n
        }
    }
}
