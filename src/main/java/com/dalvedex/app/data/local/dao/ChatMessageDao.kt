package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.dalvedex.app.data.local.entity.ChatMessageEntity
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageType

import java.time.Instant
import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface ChatMessageDao {

    /**
     * REPLACE deletes the conflicting row and inserts the new one, so every column is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: ChatMessageEntity)

    @Update
    suspend fun update(message: ChatMessageEntity)

    /** All messages of a job, newest first. */
    @Query("""
        SELECT * FROM chat_messages 
        WHERE jobId = :jobId AND deletedAt IS NULL
        ORDER BY createdAt DESC
    """)
    suspend fun getByJob(jobId: UUID): List<ChatMessageEntity>

    /**
     * Observe the most recent messages in a job chat, newest first, up to :limit rows.
     */
    @Query("""
        SELECT * FROM chat_messages 
        WHERE jobId = :jobId AND deletedAt IS NULL
        ORDER BY createdAt DESC 
        LIMIT :limit
    """)
    /**
     * Sorting newest first makes LIMIT keep the latest :limit messages.
     */
    fun observeByJobRecent(jobId: UUID, limit: Int): Flow<List<ChatMessageEntity>>

    /** Full observe — use only when exact full history is required. */
    @Query("SELECT * FROM chat_messages WHERE jobId = :jobId AND deletedAt IS NULL ORDER BY createdAt DESC")
    fun observeByJob(jobId: UUID): Flow<List<ChatMessageEntity>>

    /** Total message count for a job. */
    @Query("SELECT COUNT(*) FROM chat_messages WHERE jobId = :jobId AND deletedAt IS NULL")
    suspend fun countByJob(jobId: UUID): Int

    /**
     * Observe messages filtered by type, most recent first.
     */
    @Query("""
        SELECT * FROM chat_messages 
        WHERE jobId = :jobId AND type = :type AND deletedAt IS NULL
        ORDER BY createdAt DESC
    """)
    fun observeByType(jobId: UUID, type: MessageType): Flow<List<ChatMessageEntity>>

    /** Fetch all progress messages for a job, newest first. */
    @Query("""
        SELECT * FROM chat_messages 
        WHERE jobId = :jobId AND type = 'PROGRESS' AND deletedAt IS NULL
        ORDER BY createdAt DESC
    """)
    suspend fun getProgressMessages(jobId: UUID): List<ChatMessageEntity>

    /** Fetch progress messages posted within the given day range for an org. */
    @Query("""
        SELECT * FROM chat_messages 
        WHERE jobId IN (SELECT id FROM jobs WHERE organizationId = :orgId)
        AND type = 'PROGRESS' AND deletedAt IS NULL
        AND createdAt >= :dayStart AND createdAt < :dayEnd
        ORDER BY createdAt DESC
    """)
    /**
     * dayStart is inclusive and dayEnd exclusive, both epoch millis. For example, 0 to 86_400_000
     * covers exactly one UTC day.
     */
    suspend fun getProgressMessagesForDay(orgId: UUID, dayStart: Long, dayEnd: Long): List<ChatMessageEntity>

    /** Count the user's check-in messages (SYSTEM / CHECKIN) in the given time range. */
    @Query("""
        SELECT COUNT(*) FROM chat_messages
        WHERE jobId = :jobId AND senderUserId = :userId
        AND type = 'SYSTEM' AND subtype = 'CHECKIN'
        AND deletedAt IS NULL AND createdAt >= :epochDayStart AND createdAt < :epochDayEnd
    """)
    suspend fun countCheckinToday(jobId: UUID, userId: UUID, epochDayStart: Long, epochDayEnd: Long): Int

    /** Fetch all unique epoch-days for which an org had progress submissions in a month. */
    @Query("""
        SELECT DISTINCT (createdAt / (24*60*60*1000)) 
        FROM chat_messages 
        WHERE jobId IN (SELECT id FROM jobs WHERE organizationId = :orgId)
        AND type = 'PROGRESS' AND deletedAt IS NULL
        AND createdAt >= :monthStart AND createdAt < :monthEnd
    """)
    /**
     * Integer division by 86_400_000 yields the UTC epoch day. For example, createdAt 90_000_000
     * gives day 1. Days are not shifted to local time.
     */
    suspend fun getProgressDatesInRange(orgId: UUID, monthStart: Long, monthEnd: Long): List<Long>

    /**
     * No deletedAt filter; returns soft-deleted messages too.
     */
    @Query("SELECT * FROM chat_messages WHERE id = :id")
    suspend fun getById(id: UUID): ChatMessageEntity?

    @Query("UPDATE chat_messages SET seenByJson = :seenByJson, deliveryState = :state WHERE id = :messageId")
    suspend fun updateSeen(messageId: UUID, seenByJson: String, state: DeliveryState)

    /**
     * Marks a batch of messages as seen in a single statement, skipping those already seen.
     */
    @Query("""
        UPDATE chat_messages 
        SET seenByJson = :seenByJson, deliveryState = 'SEEN'
        WHERE id IN (:messageIds) AND deliveryState != 'SEEN'
    """)
    /**
     * Every matched row gets the same seenByJson, replacing its previous value. An empty list
     * matches nothing. Room binds one parameter per id, so a very large list can exceed SQLite's
     * bound-parameter limit.
     */
    suspend fun markBatchSeen(messageIds: List<UUID>, seenByJson: String)

    @Query("UPDATE chat_messages SET type = :type WHERE id = :messageId")
    suspend fun updateMessageType(messageId: UUID, type: MessageType)

    @Query("UPDATE chat_messages SET payloadJson = :payloadJson WHERE id = :messageId")
    suspend fun updatePayloadJson(messageId: UUID, payloadJson: String)

    @Query("UPDATE chat_messages SET deliveryState = :state WHERE id = :messageId")
    suspend fun updateDeliveryState(messageId: UUID, state: DeliveryState)

    @Query("""
        UPDATE chat_messages SET isDeleted = 1, deletedAt = :deletedAt, deletedByUserId = :userId 
        WHERE id = :messageId
    """)
    /**
     * Returns the number of rows changed; 0 when no message has this id.
     */
    suspend fun softDelete(messageId: UUID, userId: UUID, deletedAt: Instant): Int

    /**
     * Includes soft-deleted messages.
     */
    @Query("SELECT * FROM chat_messages WHERE deliveryState = 'PENDING'")
    suspend fun getPendingMessages(): List<ChatMessageEntity>

    @Query("SELECT COUNT(*) FROM chat_messages")
    suspend fun count(): Int

    /**
     * Duplicate check by jobId + senderUserId + payloadJson + type.
     */
    @Query("""
        SELECT * FROM chat_messages 
        WHERE jobId = :jobId AND senderUserId = :senderUserId 
        AND payloadJson = :payloadJson AND type = :type AND deletedAt IS NULL
        LIMIT 1
    """)
    /**
     * type is a raw string and must equal the stored enum name. payloadJson is compared by exact
     * text, so the same JSON with a different key order or spacing is not a duplicate.
     */
    suspend fun findDuplicate(
        jobId: UUID,
        senderUserId: UUID,
        payloadJson: String,
        type: String,
    ): ChatMessageEntity?

    /** Hard-delete of a message. */
    @androidx.room.Delete
    suspend fun delete(message: ChatMessageEntity)
}
