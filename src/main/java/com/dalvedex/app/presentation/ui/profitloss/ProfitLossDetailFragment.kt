/*
 * Shows the progress detail of one job and exports it as shareable files. The fragment reads a
 * "jobId" argument, parses it as a UUID, asks the view model to load that job, then collects its
 * state while the view is at least STARTED to fill the title, totals, completion bar, chart and
 * entry list. Two buttons write a cache file, either a text report built by the view model or a
 * semicolon-separated CSV built from the current state, and share it through a FileProvider
 * content URI and a chooser. The binding is valid only between onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.profitloss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentProfitLossDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class ProfitLossDetailFragment : Hilt_ProfitLossDetailFragment() {

    private var _binding: FragmentProfitLossDetailBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    private val viewModel: ProfitLossDetailViewModel by viewModels()
    private lateinit var progressAdapter: ProgressEntryAdapter

    /**
     * The zone is fixed, so timestamps render in Istanbul time whatever the device zone is; the
     * same formatter feeds both the list rows and the CSV dates, keeping them identical.
     */
    private val dateFmt = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
        .withZone(ZoneId.of("Europe/Istanbul"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfitLossDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is wired before the argument checks, so it is attached even if the screen
        // returns early below.
        progressAdapter = ProgressEntryAdapter(dateFmt)
        binding.rvProgress.layoutManager = LinearLayoutManager(requireContext())
        binding.rvProgress.adapter = progressAdapter

        // A missing or unparsable jobId returns here, so no job is loaded, the export buttons get
        // no listeners and no state is observed.
        val jobIdStr = arguments?.getString("jobId") ?: return
        val jobUuid = runCatching { UUID.fromString(jobIdStr) }.getOrNull() ?: return

        viewModel.loadJob(jobUuid)

        binding.btnExportPdf.setOnClickListener { shareTextReport() }
        binding.btnExportCsv.setOnClickListener { exportCsv() }

        observeState()
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While loading, or with no job yet, the emission is skipped and whatever was last
                // shown stays on screen.
                viewModel.state.collect { s ->
                    if (s.isLoading) return@collect
                    val job = s.job ?: return@collect

                    binding.tvJobTitle.text = job.title
                    binding.tvSummary.text = "${s.entries.size} ilerleme kaydi · ${job.status.displayName}"

                    binding.tvTotalCompleted.text = "%.1f ${s.unit}".format(s.totalCompleted)

                    // A planned total of zero or less would make the percentage meaningless, so a
                    // placeholder and an empty bar are shown instead.
                    if (job.plannedTotal > 0.0) {
                        binding.tvTarget.text = "${job.plannedTotal.toInt()} ${s.unit}"
                        // The ratio is truncated and capped: 45 of 60 gives 75, 20 of 60 gives 33,
                        // and 90 of 60 gives 150, which is clamped to 100.
                        val pct = minOf((s.totalCompleted / job.plannedTotal * 100).toInt(), 100)
                        binding.progressCompletion.max = 100
                        binding.progressCompletion.progress = pct
                        binding.tvPercentage.text = "%$pct"
                    } else {
                        binding.tvTarget.text = "Belirlenmemis"
                        binding.progressCompletion.max = 100
                        binding.progressCompletion.progress = 0
                        binding.tvPercentage.text = "-"
                    }

                    // Bar chart
                    binding.barChart.setData(s.monthlyData)

                    // Progress entries
                    progressAdapter.submitList(s.entries)
                    // The empty-list label is visible exactly when there are no entries.
                    binding.tvNoProgress.isVisible = s.entries.isEmpty()
                }
            }
        }
    }

    private fun shareTextReport() {
        try {
            val reportText = viewModel.buildReportText()
            // The millisecond timestamp gives each export its own file name in the cache
            // directory.
            val file = File(requireContext().cacheDir, "rapor_${System.currentTimeMillis()}.txt")
            file.writeText(reportText)
            // The authority must match a FileProvider declared for this package, and the file must
            // lie under one of its configured paths; otherwise this throws and the catch shows the
            // failure toast.
            val uri = FileProvider.getUriForFile(
                requireContext(), "${requireContext().packageName}.provider", file
            )
            val intent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(android.content.Intent.EXTRA_STREAM, uri)
                putExtra(android.content.Intent.EXTRA_SUBJECT, "Kazanc/Kayip Raporu")
                // Without this grant, the receiving app could not read the content URI.
                addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(android.content.Intent.createChooser(intent, "Rapor paylas"))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), getString(R.string.toast_report_failed), Toast.LENGTH_SHORT).show()
        }
    }

    private fun exportCsv() {
        try {
            // Exports the state snapshot taken at click time, not a fresh load.
            val state = viewModel.state.value
            // With no loaded job, the export stops silently without a toast.
            val job = state.job ?: return
            val file = File(requireContext().cacheDir, "kazanc_kayip_${System.currentTimeMillis()}.csv")
            FileOutputStream(file).use { fos ->
                // UTF-8 BOM for Excel compatibility
                fos.write(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()))
                // The BOM is written as raw bytes before the writer wraps the stream, so all text
                // follows it.
                OutputStreamWriter(fos, Charsets.UTF_8).use { w ->
                    w.appendCsvRow("Tarih", "Değer", "Birim", "Personel", "Açıklama")
                    state.entries.forEach { entry ->
                        w.appendCsvRow(
                            dateFmt.format(entry.createdAt),
                            "%.2f".format(entry.value),
                            entry.unit,
                            entry.senderName,
                            entry.comment ?: ""
                        )
                    }
                }
            }
            val uri = FileProvider.getUriForFile(
                requireContext(), "${requireContext().packageName}.provider", file
            )
            val intent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
                type = "text/csv"
                putExtra(android.content.Intent.EXTRA_STREAM, uri)
                putExtra(android.content.Intent.EXTRA_SUBJECT, "Kazanç/Kayıp Raporu — ${job.title}")
                addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(android.content.Intent.createChooser(intent, "Rapor Paylaş"))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Rapor oluşturulamadı", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each cell is escaped and joined with semicolons, and the row ends with a bare line feed.
     */
    private fun OutputStreamWriter.appendCsvRow(vararg cells: String) {
        append(cells.joinToString(";") { it.csvEscape() })
        append("\n")
    }

    /**
     * Only cells containing a semicolon, quote or line feed are quoted, with inner quotes doubled:
     * a"b becomes "a""b", and 1;2 becomes "1;2".
     */
    private fun String.csvEscape(): String =
        if (contains(';') || contains('"') || contains('\n')) "\"${replace("\"", "\"\"")}\"" else this

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding on to destroyed views.
        _binding = null
    }
}
