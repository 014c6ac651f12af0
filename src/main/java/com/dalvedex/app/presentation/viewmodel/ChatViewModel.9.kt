package com.dalvedex.app.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IAssignmentRepository
import com.dalvedex.app.domain.repository.IAuthRepository
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrgRepository
import com.dalvedex.app.domain.repository.IUserRepository
import com.dalvedex.app.util.ExcelReportGenerator
import com.dalvedex.app.util.PdfReportGenerator
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json

@HiltViewModel
class ChatViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val chatRepo: IChatRepository,
    private val authRepo: IAuthRepository,
    private val userRepo: IUserRepository,
    private val jobRepo: IJobRepository,
    private val assignRepo: IAssignmentRepository,
    private val orgRepo: IOrgRepository,
) : ViewModel() {

    /**
     * The screen must be opened with a "jobId" argument. A missing value fails requireNotNull, and
     * a malformed string makes UUID.fromString throw, so the ViewModel cannot be built without a
     * valid id.
     */
    private val jobId: UUID = UUID.fromString(requireNotNull(savedStateHandle.get<String>("jobId")))

    private val _currentUserId = MutableStateFlow<UUID?>(null)
    private val _state = MutableStateFlow(ChatUiState())

    fun deleteMessage(messageId: UUID) { viewModelScope.launch {
        val currentUser = _currentUserId.value
        // The user id may still be null if it has not loaded yet. The repository decides whether
        // deletion is allowed, and any false result is shown as a permission error.
        val ok = chatRepo.softDeleteMessage(messageId, currentUser)
        if (ok) emitEvent(ChatEvent.MessageDeleted) else emitEvent(ChatEvent.DeleteFailed("Bu mesajı silme yetkiniz yok"))
    } }

    fun markAllAsSeen() { viewModelScope.launch {
        chatRepo.markJobMessagesAsSeen(jobId, _currentUserId.value)
    } }

    // ─── Raporlar ─────────────────────────────────────────────────────────────

    fun generatePdfReport(context: Context) {
        viewModelScope.launch {
            // If the job has not loaded, no report is made and no event is emitted.
            val job = _state.value.job ?: return@launch
            val messages = _state.value.messages
            try {
                val uri = PdfReportGenerator.generate(context, job, messages, _state.value.organization)
                emitEvent(ChatEvent.PdfReady(uri))
            } catch (e: Exception) {
                emitEvent(ChatEvent.Error("PDF oluşturulamadı: ${e.message}"))
            }
        }
    }

    fun generateExcelReport(context: Context) {
        viewModelScope.launch {
            val job = _state.value.job ?: return@launch
            val messages = _state.value.messages
            try {
                val uri = ExcelReportGenerator.generate(context, job, messages, _state.value.organization)
                emitEvent(ChatEvent.ExcelReady(uri))
            } catch (e: Exception) {
                emitEvent(ChatEvent.Error("Excel oluşturulamadı: ${e.message}"))
            }
        }
    }

    fun generatePersonnelSummary(): String {
        val msgs = _state.value.messages
        // Returns an empty string until the job has loaded.
        val job = _state.value.job ?: return ""

        val checkins = msgs.filter { it.message.subtype == MessageSubtype.CHECKIN }
        val progress = msgs.filter { it.type == MessageType.PROGRESS }
        // ignoreUnknownKeys lets payloads with extra fields still decode.
        val json = Json { ignoreUnknownKeys = true }
        // Unreadable progress payloads count as zero
        val totalValue = progress.sumOf { msg ->
            runCatching {
                json.decodeFromString<ProgressPayload>(msg.message.payloadJson).value.toDouble()
            }.getOrDefault(0.0)
        }

        return buildString {
            appendLine("📊 ${job.title} — Özet")
            appendLine("Giriş sayısı: ${checkins.size}")
            appendLine("İlerleme kaydı: ${progress.size}")
            // The total is a Double, so progress values 3 and 2 print as "5.0".
            appendLine("Toplam: ${totalValue} ${job.plannedUnit}")
        }
    }

    /**
     * Only one event is held at a time, so a newer event overwrites one the UI has not handled
     * yet. The UI must call clearEvent after handling an event, or it will be seen again.
     */
    private fun emitEvent(event: ChatEvent) = _state.update { it.copy(event = event) }
    fun clearEvent()  { _state.update { it.copy(event = null) } }
    fun clearToast()  { _state.update { it.copy(toast = null) } }

    private companion object
}
