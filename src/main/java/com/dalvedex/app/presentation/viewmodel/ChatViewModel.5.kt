package com.dalvedex.app.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.ProfitLossSummary
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IMessageRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.util.UUID
import javax.inject.Inject

class ChatViewModel @Inject constructor(
    private val messageRepo: IMessageRepository,
    private val jobRepo: IJobRepository,
    private val orgRepo: IOrganizationRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * This throws during construction if "jobId" is missing or is not a UUID.
     */
    private val jobId: UUID = UUID.fromString(savedStateHandle["jobId"] ?: error("jobId required"))
    /**
     * Payloads with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val _state = MutableStateFlow(ChatUiState())
    private val _currentUserId = MutableStateFlow<UUID?>(null)

    init {
        observeJob()
        observeCurrentUser()
        observeOrg()
        clearUnread()
    }

    private fun clearUnread() {
        viewModelScope.launch { jobRepo.clearUnread(jobId) }
    }

    private fun observeJob() {
        viewModelScope.launch {
            // combine emits only after both flows have emitted. filterNotNull holds the state back
            // until the job exists.
            combine(
                jobRepo.observeById(jobId).filterNotNull(),
                jobRepo.observeParticipants(jobId),
            ) { job, participants ->
                job to participants
            }.collect { (job, participants) ->
                _state.update { it.copy(job = job, participants = participants) }
            }
        }
    }

    private fun observeCurrentUser() {
        viewModelScope.launch {
            // flatMapLatest drops the previous user's message stream when the id changes. While
            // the id is null nothing is emitted, so isLoading keeps its initial value.
            _currentUserId.flatMapLatest { uid ->
                if (uid == null) emptyFlow() else messageRepo.observeByJob(jobId, uid)
            }.collect { result ->
                _state.update { it.copy(result = result, isLoading = false) }
                recomputeProfitLoss(result)
                checkTodayCheckIn(result)
            }
        }
    }

    private fun observeOrg() {
        viewModelScope.launch {
            orgRepo.observeFirst().collect { org ->
                _state.update { it.copy(organization = org) }
            }
        }
    }

    private fun recomputeProfitLoss(messages: List<ChatMessageWithMedia>) {
        // If the organization or job has not arrived yet, or the feature is off, this returns
        // early and the previous profitLoss stays in state.
        val org = _state.value.organization ?: return
        if (!org.profitLossEnabled) return
        val job = _state.value.job ?: return

        val approvedProgressIds = messages
            .filter {
                it.message.type == MessageType.SYSTEM &&
                    it.message.subtype == MessageSubtype.APPROVAL
            }
            .mapNotNull { sys ->
                runCatching {
                    val p = json.decodeFromString<ApprovalPayload>(sys.message.payloadJson)
                    if (p.decision == ApprovalDecision.APPROVED) UUID.fromString(p.forMessageId)
                    else null
                }.getOrNull()
            }
            .toSet()

        // Only PROGRESS messages whose id was APPROVED in a decodable approval payload are summed,
        // and a progress payload that fails to decode adds 0.0 instead of stopping the sum.
        val totalCompleted = messages
            .filter {
                it.type == MessageType.PROGRESS &&
                    approvedProgressIds.contains(it.message.id)
            }
            .sumOf {
                runCatching {
                    json.decodeFromString<ProgressPayload>(it.message.payloadJson).value
                }.getOrDefault(0.0)
            }

        // Without both dates the job is treated as a 30-day job
        val totalDays = job.startAt?.let { startAt ->
            job.endAt?.let { endAt ->
                ((endAt.toEpochMilli() - startAt.toEpochMilli()) / 86_400_000).toInt()
                    .coerceAtLeast(1)
            }
        } ?: 30

        // Without a positive plannedTotal the fallback is 2400.0, and a blank unit becomes "m²".
        // Days are whole days, rounded down: 45.5 days gives 45, and under one day gives 1.
        val pl = ProfitLossSummary.calculate(
            totalPlanned = job.plannedTotal?.takeIf { it > 0 } ?: 2400.0,
            totalDays = totalDays,
            completed = totalCompleted,
            totalCompleted = totalCompleted,
            unit = job.plannedUnit.ifBlank { "m²" },
        )
        _state.update { it.copy(profitLoss = pl) }
    }

    private fun checkTodayCheckIn(messages: List<ChatMessageWithMedia>) {
        val uid = _currentUserId.value
        // Start of the current day in UTC
        val todayStart = System.currentTimeMillis().let { now ->
            now - (now % 86_400_000)
        }
        // Example: at 1 day plus 5 hours in epoch ms, todayStart is 86_400_000, so only check-ins
        // from that instant on count.
        val alreadyCheckedIn = messages.any {
            it.message.type == MessageType.SYSTEM &&
                it.message.subtype == MessageSubtype.CHECKIN &&
                it.message.senderUserId == uid &&
                it.message.createdAt.toEpochMilli() >= todayStart
        }
        _state.update { it.copy(hasCheckedInToday = alreadyCheckedIn) }
    }

    fun onInputChange(text: String) = _state.update { it.copy(inputText = text) }

    private companion object
}
