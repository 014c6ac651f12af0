/*
 * Builds per-person activity statistics for the first organization and exposes them through a
 * state flow. load reads the organization, its personnel and its jobs once each, then walks each
 * job's chat messages for each person, tallying check-ins, progress reports, summed production and
 * approval outcomes from the last 30 days. A failure inside a single job is logged and that job is
 * skipped, while any other caught failure replaces the state with an error. isLoading blocks
 * overlapping loads and is reset on each return path and in the catch.
 */
package com.dalvedex.app.presentation.ui.stats

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

@HiltViewModel
class PersonnelStatsViewModel @Inject constructor(
    private val orgRepo: IOrganizationRepository,
    private val jobRepo: IJobRepository,
    private val userRepo: IUserRepository,
    private val chatRepo: IChatRepository
) : ViewModel() {

    companion object { private const val TAG = "PersonnelStats" }

    /**
     * Each finished load replaces the whole state with a fresh PersonnelStatsState, so earlier
     * rows or errors are not carried over.
     */
    private val _state = MutableStateFlow(PersonnelStatsState())
    val state = _state.asStateFlow()

    // Satırların o anki anlık görüntüsü; her çağrıda yeni bir akış döner
    val stats: StateFlow<List<PersonnelStatRow>>
        get() = MutableStateFlow(_state.value.rows).asStateFlow()

    private val json = Json { ignoreUnknownKeys = true }

    fun load() {
        // Zaten yükleniyorsa tekrar başlatma
        if (_state.value.isLoading) return
        // This is set before the coroutine starts, so a second call made meanwhile already sees
        // isLoading and returns. The old error is cleared, but old rows stay until the result
        // arrives.
        _state.value = _state.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            try {
                // Only the first organization the repository returns is used.
                val org = orgRepo.getFirst() ?: run {
                    _state.value = PersonnelStatsState(isLoading = false, error = "Organizasyon bulunamadı")
                    return@launch
                }

                // first() takes a single snapshot of the flow, so later personnel changes show up
                // only after load is called again.
                val personnel = userRepo.observePersonnel(org.id).first()
                if (personnel.isEmpty()) {
                    _state.value = PersonnelStatsState(isLoading = false)
                    return@launch
                }

                val jobs = jobRepo.observeAll(org.id).first()
                // This cutoff is in epoch milliseconds. A message created exactly at the cutoff
                // still counts because the filter below uses >=.
                val since30d = Instant.now().minus(30, ChronoUnit.DAYS).toEpochMilli()

                val rows = personnel.map { user ->
                    var checkinCount = 0
                    var progCount = 0
                    var totalProduction = 0.0
                    var unit = "m²"
                    var approvalTotal = 0
                    var approvalApproved = 0

                    // Messages for each job are fetched again for every person, so getMessages
                    // runs personnel count times job count.
                    for (job in jobs) {
                        try {
                            val messages = chatRepo.getMessages(job.id)

                            val userMsgs = messages.filter { it.senderUserId == user.id && it.createdAt.toEpochMilli() >= since30d }
                            checkinCount += userMsgs.count { it.subtype == MessageSubtype.CHECKIN }
                            progCount += userMsgs.count { it.type == MessageType.PROGRESS }

                            // Payloads that fail to decode are dropped by runCatching. unit ends
                            // as the unit of the last payload that decoded, or m² if none did.
                            userMsgs.filter { it.type == MessageType.PROGRESS }.forEach { m ->
                                runCatching {
                                    val p = json.decodeFromString(ProgressPayload.serializer(), m.payloadJson)
                                    totalProduction += p.value
                                    unit = p.unit
                                }
                            }

                            // Approvals are counted for this user's messages from the last 30 days,
                            // matched by the message each approval names.
                            val userMsgIds = userMsgs.map { it.id.toString() }.toSet()
                            // The approval messages themselves are not limited to this user or to
                            // the 30-day window. Only the message they name must be one of this
                            // user's recent messages.
                            val approvals = messages.filter { it.subtype == MessageSubtype.APPROVAL }
                                .mapNotNull { runCatching { json.decodeFromString(ApprovalPayload.serializer(), it.payloadJson) }.getOrNull() }
                                .filter { it.forMessageId in userMsgIds }
                            approvalTotal += approvals.size
                            // Decisions other than APPROVED add to the total but not to the
                            // approved count.
                            approvalApproved += approvals.count { it.decision == ApprovalDecision.APPROVED }
                        } catch (e: Exception) {
                            // Bir işin mesajları okunamazsa iş atlanır, yüklemeye devam edilir.
                            Log.w(TAG, "Job ${job.id} mesaj okunamadı: ${e.message}")
                        }
                    }

                    PersonnelStatRow(
                        name = user.displayName,
                        checkinCount = checkinCount,
                        progressCount = progCount,
                        approvalRate = if (approvalTotal > 0) approvalApproved.toDouble() / approvalTotal else 0.0,
                        totalProgress = totalProduction,
                        unit = unit
                    )
                }
                
                // İstatistiği olanları üste al
                _state.value = PersonnelStatsState(rows = rows.sortedByDescending { it.checkinCount + it.progressCount }, isLoading = false)
            } catch (e: Exception) {
                Log.e(TAG, "Stats yükleme hatası: ${e.message}", e)
                // The caught exception's message is embedded in the error text, and any rows are
                // dropped.
                _state.value = PersonnelStatsState(isLoading = false, error = "Veri yüklenirken hata: ${e.message}")
            }
        }
    }
}
