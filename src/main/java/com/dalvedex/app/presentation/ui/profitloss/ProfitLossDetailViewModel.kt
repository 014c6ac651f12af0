/*
 * Loads one job, turns its chat progress messages into ProgressEntry rows and publishes them, with
 * monthly totals and the overall sum, as one PLDetailState. loadJob must run first, because
 * buildReportText reads whatever state is current and returns "" until a job is present. Each load
 * replaces the whole state at once, so observers never see a half-built result.
 */
package com.dalvedex.app.presentation.ui.profitloss

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * One job's progress entries, their monthly totals and a plain-text report.
 */
@HiltViewModel
class ProfitLossDetailViewModel @Inject constructor(
    private val jobRepo: IJobRepository,
    private val chatRepo: IChatRepository,
) : ViewModel() {

    /**
     * ignoreUnknownKeys lets payloads carry fields that ProgressPayload does not declare without
     * failing to decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Month grouping and report times always use this fixed zone, not the device's zone.
     */
    private val zone = ZoneId.of("Europe/Istanbul")

    private val _state = MutableStateFlow(PLDetailState())
    val state: StateFlow<PLDetailState> = _state.asStateFlow()

    fun loadJob(jobId: UUID) {
        viewModelScope.launch {
            val job = jobRepo.getById(jobId)
            if (job == null) {
                // An unknown job id replaces any earlier state with an empty, non-loading one.
                _state.value = PLDetailState(isLoading = false)
                return@launch
            }
            // Sender names of the participants, for messages stored without one.
            val names = jobRepo.getParticipants(jobId).associate { it.userId to it.displayName }
            // Deleted messages are skipped. A payload that fails to decode drops only its own
            // message, not the whole load. A blank unit falls back to the job's plannedUnit, and a
            // blank sender name falls back to the participant's name, or "" if there is none.
            val entries = chatRepo.getProgressMessages(jobId)
                .filter { !it.isDeleted }
                .mapNotNull { msg ->
                    val p = runCatching { json.decodeFromString<ProgressPayload>(msg.payloadJson) }.getOrNull()
                        ?: return@mapNotNull null
                    ProgressEntry(
                        id = msg.id,
                        value = p.value,
                        unit = p.unit.ifBlank { job.plannedUnit },
                        comment = p.comment,
                        senderName = msg.senderName.ifBlank { msg.senderUserId?.let { names[it] } ?: "" },
                        createdAt = msg.createdAt,
                    )
                }
                .sortedByDescending { it.createdAt }
            // Totals per calendar month, oldest first.
            val monthFmt = DateTimeFormatter.ofPattern("MMM yy", Locale("tr", "TR"))
            // For example, entries of 10 and 5 in one month and 3 in the next give two bars, 15
            // then 3. toSortedMap orders the YearMonth keys by calendar.
            val monthly = entries
                .groupBy { YearMonth.from(it.createdAt.atZone(zone)) }
                .toSortedMap()
                .map { (month, list) -> BarChartEntry(monthFmt.format(month), list.sumOf { it.value }) }
            // A blank plannedUnit shows as "m²" in the state and the report, while each entry
            // keeps the unit it was given.
            _state.value = PLDetailState(
                job = job,
                entries = entries,
                monthlyData = monthly,
                totalCompleted = entries.sumOf { it.value },
                unit = job.plannedUnit.ifBlank { "m²" },
                isLoading = false,
            )
        }
    }

    // Text of the shared report; empty until the job is loaded.
    fun buildReportText(): String {
        val s = _state.value
        val job = s.job ?: return ""
        // withZone lets the formatter print each entry's createdAt instant directly in the fixed
        // zone.
        val dateFmt = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(zone)
        return buildString {
            appendLine("Kazanç/Kayıp Raporu — ${job.title}")
            appendLine("Durum: ${job.status.displayName}")
            if (job.plannedTotal > 0.0) {
                // The percentage truncates and caps at 100: 150 done of 200 planned gives 75, and
                // 250 of 200 gives 100. A plannedTotal of zero skips the percentage, which also
                // avoids dividing by zero.
                val pct = minOf((s.totalCompleted / job.plannedTotal * 100).toInt(), 100)
                appendLine("Hedef: ${"%.1f".format(job.plannedTotal)} ${s.unit}")
                appendLine("Tamamlanan: ${"%.1f".format(s.totalCompleted)} ${s.unit} (%$pct)")
            } else {
                appendLine("Tamamlanan: ${"%.1f".format(s.totalCompleted)} ${s.unit}")
            }
            appendLine()
            appendLine("Aylık:")
            // "%.1f" formats with the default locale, so the decimal separator follows the device
            // setting.
            s.monthlyData.forEach { appendLine("  ${it.label}: ${"%.1f".format(it.value)} ${s.unit}") }
            appendLine()
            appendLine("İlerleme kayıtları (${s.entries.size}):")
            s.entries.forEach { e ->
                append("  ${dateFmt.format(e.createdAt)}  +${"%.1f".format(e.value)} ${e.unit}")
                // The sender and the comment are appended only when present, so each entry still
                // ends in exactly one line break.
                if (e.senderName.isNotBlank()) append("  ${e.senderName}")
                e.comment?.let { append("  — $it") }
                appendLine()
            }
        }
    }
}
