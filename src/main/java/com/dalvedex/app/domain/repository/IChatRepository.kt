/*
 * Storage contract for per-job chat messages. It covers observing and reading messages, saving
 * them, and updating delivery state, payload, type, seen marks and soft deletion.
 * getPendingMessages takes no job, so it spans every job. findDuplicate matches on job, sender,
 * payload and type together.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageType
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface IChatRepository {
    fun observeMessages(jobId: UUID): Flow<List<ChatMessage>>
    /**
     * Same job filter as observeMessages, but the list is capped at limit entries.
     */
    fun observeMessagesRecent(jobId: UUID, limit: Int): Flow<List<ChatMessage>>
    suspend fun getMessages(jobId: UUID): List<ChatMessage>
    suspend fun getByJob(jobId: UUID): List<ChatMessage>
    suspend fun getById(id: UUID): ChatMessage?
    suspend fun findDuplicate(
        jobId: UUID,
        senderUserId: UUID,
        payloadJson: String,
        type: String
    ): ChatMessage?
    suspend fun save(message: ChatMessage)
    suspend fun getPendingMessages(): List<ChatMessage>
    suspend fun updateDeliveryState(messageId: UUID, state: DeliveryState)
    suspend fun updatePayloadJson(messageId: UUID, payloadJson: String)
    /**
     * Takes the acting user as well as the message id, and reports its outcome as a Boolean.
     */
    suspend fun softDeleteMessage(messageId: UUID, userId: UUID): Boolean
    suspend fun markJobMessagesAsSeen(jobId: UUID, viewerUserId: UUID)
    suspend fun hasCheckedInToday(jobId: UUID, userId: UUID): Boolean
    suspend fun updateMessageType(messageId: UUID, type: MessageType)
    suspend fun getProgressMessages(jobId: UUID): List<ChatMessage>
    /**
     * Takes an organization rather than a job, and returns instants rather than messages.
     */
    suspend fun getProgressDatesInRange(orgId: UUID, monthStart: Instant, monthEnd: Instant): List<Instant>
    suspend fun getProgressMessagesForDay(orgId: UUID, dayStart: Instant, dayEnd: Instant): List<ChatMessage>
    suspend fun countMessages(jobId: UUID): Int
    suspend fun isEmpty(): Boolean
}
