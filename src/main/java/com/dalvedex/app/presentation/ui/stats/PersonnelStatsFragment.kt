/*
 * Shows per-person statistics on screen, turning the state from PersonnelStatsViewModel into a
 * list of text rows. The fragment asks the view model to load and then collects its state while
 * the view is at least STARTED. While loading, only the progress bar shows. Once loading ends, the
 * rows are rebuilt and any error message is shown in the empty-text view. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentPersonnelStatsBinding
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class PersonnelStatsFragment : Hilt_PersonnelStatsFragment() {

    private var _b: FragmentPersonnelStatsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val b get() = _b!!

    private val vm: PersonnelStatsViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(inf: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _b = FragmentPersonnelStatsBinding.inflate(inf, container, false)
        return b.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Runs each time a view is created, including when the fragment returns from the back
        // stack, so a load is requested again then.
        vm.load()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, at which point the current
            // state is drawn again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.state.collect { state ->
                    b.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                    if (!state.isLoading) {
                        renderStats(state.rows)
                        // This runs after renderStats, so an error replaces the empty message and
                        // shows even when rows exist.
                        if (state.error != null) {
                            b.tvEmpty.visibility = View.VISIBLE
                            b.tvEmpty.text = state.error
                        }
                    }
                }
            }
        }
    }

    private fun renderStats(rows: List<PersonnelStatRow>) {
        // Clearing first keeps repeated emissions from stacking duplicate rows.
        b.llStats.removeAllViews()
        b.tvEmpty.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        if (rows.isEmpty()) {
            b.tvEmpty.text = getString(R.string.personnel_stats_empty)
        }

        for (row in rows) {
            val tv = TextView(requireContext()).apply {
                text = buildString {
                    append(row.name).append('\n')
                    append("  Giriş: ").append(row.checkinCount)
                    append("  |  İlerleme: ").append(row.progressCount).append('\n')
                    // toInt truncates, so an approvalRate of 0.857 shows as 85.
                    append("  Onay oranı: %").append((row.approvalRate * 100).toInt()).append('\n')
                    // String.format uses the default locale and rounds to one decimal, so 12.34
                    // shows as 12.3.
                    append("  Toplam: ").append(String.format("%.1f", row.totalProgress)).append(" ").append(row.unit)
                }
                // These values are raw pixels, not dp.
                setPadding(0, 24, 0, 24)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.on_surface))
                textSize = 14f
            }
            val divider = View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                )
                setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.divider))
            }
            b.llStats.addView(tv)
            b.llStats.addView(divider)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding the
        // old view.
        _b = null
    }
}
