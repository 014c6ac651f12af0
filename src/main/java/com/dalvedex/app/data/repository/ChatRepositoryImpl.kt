/*
 * Maps chat message rows from the message DAO into domain messages and passes writes and updates
 * straight through to it. The list reads that build display data (full, recent and per-day
 * progress) look up each sender's display name through the user DAO, one lookup per row; the other
 * reads convert rows without a name. Today's check-in is judged against the Istanbul calendar day,
 * while progress dates are turned into day starts in the device zone. Marking messages as seen
 * reads a job's rows, adds the viewer to each row's seen list and may raise its delivery state.
 */
package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.ChatMessageDao
import com.dalvedex.app.data.local.dao.UserDao
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.encodeUuidList
import com.dalvedex.app.domain.model.parseUuidList
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ChatRepositoryImpl @Inject constructor(
    private val dao: ChatMessageDao,
    private val userDao: UserDao
) : IChatRepository {

    /**
     * Fixed zone, so the check-in day boundary does not move with the device's time zone setting.
     */
    private val istanbulZone: ZoneId = ZoneId.of("Europe/Istanbul")

    override fun observeMessages(jobId: UUID): Flow<List<ChatMessage>> {
        // Runs on every DAO emission and does one user lookup per message that has a sender; a
        // null sender or an unknown user gives an empty name.
        return dao.observeByJob(jobId).map { entities ->
            entities.map { entity ->
                val senderName = entity.senderUserId?.let { sid ->
                    userDao.getById(sid)?.displayName
                } ?: ""
                entity.toDomain(senderName)
            }
        }
    }

    override fun observeMessagesRecent(jobId: UUID, limit: Int): Flow<List<ChatMessage>> {
        return dao.observeByJobRecent(jobId, limit).map { entities ->
            // The DAO sorts newest first for its LIMIT; the list shows oldest first.
            entities.asReversed().map { entity ->
                val senderName = entity.senderUserId?.let { sid ->
                    userDao.getById(sid)?.displayName
                } ?: ""
                entity.toDomain(senderName)
            }
        }
    }

    override suspend fun countMessages(jobId: UUID): Int {
        return dao.countByJob(jobId)
    }

    override suspend fun getMessages(jobId: UUID): List<ChatMessage> {
        return dao.getByJob(jobId).map { entity ->
            val senderName = entity.senderUserId?.let { sid ->
                userDao.getById(sid)?.displayName
            } ?: ""
            entity.toDomain(senderName)
        }
    }

    /**
     * Same result as getMessages, including the sender names.
     */
    override suspend fun getByJob(jobId: UUID): List<ChatMessage> = getMessages(jobId)

    override suspend fun getById(id: UUID): ChatMessage? {
        // Converted without a sender name, unlike the list reads above.
        return dao.getById(id)?.toDomain()
    }

    override suspend fun save(message: ChatMessage) {
        dao.insert(message.toEntity())
    }

    override suspend fun updateDeliveryState(messageId: UUID, state: DeliveryState) {
        dao.updateDeliveryState(messageId, state)
    }

    override suspend fun updateMessageType(messageId: UUID, type: MessageType) {
        dao.updateMessageType(messageId, type)
    }

    override suspend fun updatePayloadJson(messageId: UUID, payloadJson: String) {
        dao.updatePayloadJson(messageId, payloadJson)
    }

    override suspend fun getProgressMessages(jobId: UUID): List<ChatMessage> {
        return dao.getProgressMessages(jobId).map { it.toDomain() }
    }

    override suspend fun hasCheckedInToday(jobId: UUID, userId: UUID): Boolean {
        // Midnight today in Istanbul as epoch millis; for example, at 10:00 Istanbul time (UTC+3)
        // this is 21:00 UTC on the previous day.
        val todayStart = LocalDate.now(istanbulZone)
            .atStartOfDay(istanbulZone).toInstant().toEpochMilli()
        // A fixed 24-hour window from that midnight, passed to the DAO as a millisecond range.
        val todayEnd = todayStart + 24 * 60 * 60 * 1000L
        // Any matching row, one or more, counts as checked in.
        return dao.countCheckinToday(jobId, userId, todayStart, todayEnd) > 0
    }

    override suspend fun getPendingMessages(): List<ChatMessage> {
        return dao.getPendingMessages().map { it.toDomain() }
    }

    override suspend fun isEmpty(): Boolean {
        // Counts every message in the table, not only one job's.
        return dao.count() == 0
    }

    override suspend fun findDuplicate(
        jobId: UUID, senderUserId: UUID, payloadJson: String, type: String
    ): ChatMessage? {
        return dao.findDuplicate(jobId, senderUserId, payloadJson, type)?.toDomain()
    }

    override suspend fun softDeleteMessage(messageId: UUID, userId: UUID): Boolean {
        val now = Instant.now()
        // The DAO returns the number of rows it changed, so false means no row was soft-deleted.
        val rows = dao.softDelete(messageId, userId, now)
        return rows > 0
    }

    override suspend fun getProgressMessagesForDay(
        orgId: UUID,
        dayStart: Instant,
        dayEnd: Instant
    ): List<ChatMessage> {
        // The Instant bounds are sent as epoch millis, and each row gets its sender's display name
        // as in the other list reads.
        return dao.getProgressMessagesForDay(
            orgId,
            dayStart.toEpochMilli(),
            dayEnd.toEpochMilli()
        ).map { entity ->
            val senderName = entity.senderUserId?.let { sid ->
                userDao.getById(sid)?.displayName
            } ?: ""
            entity.toDomain(senderName)
        }
    }

    override suspend fun getProgressDatesInRange(
        orgId: UUID,
        monthStart: Instant,
        monthEnd: Instant
    ): List<Instant> {
        return dao.getProgressDatesInRange(
            orgId,
            monthStart.toEpochMilli(),
            monthEnd.toEpochMilli()
        // The DAO gives UTC epoch days; each becomes that date's start in the device zone.
        ).map { LocalDate.ofEpochDay(it).atStartOfDay(ZoneId.systemDefault()).toInstant() }
    }

    override suspend fun markJobMessagesAsSeen(jobId: UUID, viewerUserId: UUID) {
        // Skips the viewer's own messages, deleted ones and failed ones, so none of these gets a
        // seen entry.
        val messages = dao.getByJob(jobId).filter {
            it.senderUserId != viewerUserId && !it.isDeleted &&
                it.deliveryState != DeliveryState.FAILED
        }
        for (msg in messages) {
            val currentSeen = parseUuidList(msg.seenByJson).toMutableList()
            // Rows the viewer has already seen are left alone, so calling this again writes
            // nothing.
            if (viewerUserId !in currentSeen) {
                currentSeen.add(viewerUserId)
                // Only SENT and PENDING move to SEEN; any other state, such as SEEN, is kept as it
                // is.
                val newState = if (msg.deliveryState == DeliveryState.SENT ||
                    msg.deliveryState == DeliveryState.PENDING
                ) DeliveryState.SEEN else msg.deliveryState
                // One DAO write per changed message, so a failure partway leaves the earlier rows
                // already updated.
                dao.updateSeen(msg.id, encodeUuidList(currentSeen), newState)
            }
        }
    }
}
