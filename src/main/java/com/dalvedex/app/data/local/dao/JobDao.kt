package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.dalvedex.app.data.local.entity.JobEntity
import com.dalvedex.app.domain.model.enums.JobStatus

import java.time.Instant
import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface JobDao {

    /**
     * IGNORE returns -1 when the primary key already exists, otherwise the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(job: JobEntity): Long  // Returns -1 if PK conflict, row ID otherwise

    @Update
    suspend fun update(job: JobEntity)

    // Upsert: INSERT OR IGNORE, then UPDATE when the row already exists.
    @Transaction
    suspend fun upsert(job: JobEntity) {
        // Unlike REPLACE, the existing row is never deleted, so ON DELETE actions on rows
        // referencing it do not fire. @Transaction makes the insert and the update atomic.
        val rowId = insertIgnore(job)
        // @Update matches by primary key and overwrites every column with job's values.
        if (rowId == -1L) update(job)
    }

    @Query("""
        SELECT * FROM jobs 
        WHERE organizationId = :organizationId AND deleted = 0 AND status != 'DELETED' AND isTemplate = 0
        ORDER BY lastActivityAt DESC, createdAt DESC
    """)
    fun observeAll(organizationId: UUID): Flow<List<JobEntity>>

    @Query("SELECT * FROM jobs WHERE id = :id")
    suspend fun getById(id: UUID): JobEntity?

    @Query("SELECT * FROM jobs WHERE id = :id")
    fun observeById(id: UUID): Flow<JobEntity?>

    @Query("""
        UPDATE jobs 
        SET status = :status
        WHERE id = :jobId
    """)
    suspend fun updateStatus(jobId: UUID, status: JobStatus)

    /**
     * lastActivityAt gets a whole-second timestamp in millis.
     */
    @Query("UPDATE jobs SET lastMessageText = :text, lastSenderName = :senderName, lastActivityAt = strftime('%s','now')*1000 WHERE id = :jobId")
    suspend fun updateLastMessage(jobId: UUID, text: String, senderName: String)

    // Bumps recency only; does NOT increment unreadCount — use touchActivityWithUnread for that.
    @Query("UPDATE jobs SET lastActivityAt = :at WHERE id = :jobId")
    suspend fun touchActivity(jobId: UUID, at: Instant)

    // Bumps recency AND increments unread in a single SQL statement.
    @Query("""
        UPDATE jobs
        SET lastActivityAt = :at, unreadCount = unreadCount + 1
        WHERE id = :jobId
    """)
    /**
     * unreadCount + 1 is computed in SQL, so concurrent calls cannot lose an increment the way a
     * read-modify-write would.
     */
    suspend fun touchActivityWithUnread(jobId: UUID, at: Instant)

    // Clears the unread count; rows already at 0 are left untouched.
    @Query("UPDATE jobs SET unreadCount = 0 WHERE id = :jobId AND unreadCount != 0")
    suspend fun clearUnread(jobId: UUID)

    // Filters jobs by tab id (JobTabDef.id, stored in jobs.tab)
    @Query("""
        SELECT * FROM jobs 
        WHERE organizationId = :organizationId AND deleted = 0 AND status != 'DELETED' AND isTemplate = 0
        AND tab = :tab
        ORDER BY lastActivityAt DESC, createdAt DESC
    """)
    fun observeByTab(organizationId: UUID, tab: String): Flow<List<JobEntity>>

    @Query("""
        SELECT j.* FROM jobs j
        WHERE j.organizationId = :organizationId AND j.deleted = 0 AND j.status != 'DELETED' AND j.isTemplate = 0
        AND (j.createdByUserId = :userId
             OR EXISTS (SELECT 1 FROM job_participants p
                        WHERE p.jobId = j.id AND p.userId = :userId))
        ORDER BY j.lastActivityAt DESC, j.createdAt DESC
    """)
    /**
     * Matches jobs the user created or participates in.
     */
    fun observeJobsForUser(organizationId: UUID, userId: UUID): Flow<List<JobEntity>>

    @Query("""
        SELECT * FROM jobs 
        WHERE organizationId = :organizationId AND status = :status AND deleted = 0
        ORDER BY lastActivityAt DESC, createdAt DESC
    """)
    fun observeByStatus(organizationId: UUID, status: JobStatus): Flow<List<JobEntity>>

    @Query("SELECT * FROM jobs WHERE status = 'DELETED' AND deleted = 0 AND organizationId = :organizationId ORDER BY lastActivityAt DESC, createdAt DESC")
    fun observeDeleted(organizationId: UUID): Flow<List<JobEntity>>

    @Query("""
        UPDATE jobs SET deleted = 1 
        WHERE id = :jobId
    """)
    /**
     * Only sets deleted; the row stays in the table but leaves the archive (observeDeleted).
     */
    suspend fun setDeletedPermanently(jobId: UUID)

    /**
     * Jobs of one tab that the user created or participates in.
     */
    @Query("""
        SELECT j.* FROM jobs j
        WHERE j.organizationId = :organizationId AND j.deleted = 0 AND j.status != 'DELETED' AND j.isTemplate = 0
        AND j.tab = :tab
        AND (j.createdByUserId = :userId
             OR EXISTS (SELECT 1 FROM job_participants p
                        WHERE p.jobId = j.id AND p.userId = :userId))
        ORDER BY j.lastActivityAt DESC, j.createdAt DESC
    """)
    fun observeJobsForUserByTab(organizationId: UUID, userId: UUID, tab: String): Flow<List<JobEntity>>

    @Query("SELECT * FROM jobs WHERE organizationId = :organizationId AND isTemplate = 1 AND deleted = 0 AND status != 'DELETED' ORDER BY title ASC")
    fun observeTemplates(organizationId: UUID): Flow<List<JobEntity>>

    /**
     * Count of non-deleted jobs in the organization.
     */
    @Query("SELECT COUNT(*) FROM jobs WHERE organizationId = :organizationId AND deleted = 0 AND status != 'DELETED'")
    fun observeActiveCount(organizationId: UUID): Flow<Int>

    @Query("SELECT COUNT(*) FROM jobs")
    suspend fun count(): Int

    // Deletes a specific job entity.
    @androidx.room.Delete
    suspend fun delete(job: JobEntity)

    /**
     * AND binds tighter than OR. A job must start before rangeEnd and either have no endAt and
     * start at or after rangeStart, or end at or after rangeStart. For the range [10, 20): a job
     * starting at 5 with no endAt is excluded, and one starting at 5 and ending at 12 is
     * included.
     */
    @Query("""
        SELECT * FROM jobs
        WHERE organizationId = :organizationId
        AND deleted = 0 AND status != 'DELETED'
        AND (startAt < :rangeEnd AND (endAt IS NULL AND startAt >= :rangeStart OR endAt >= :rangeStart))
        ORDER BY startAt ASC
    """)
    fun observeJobsInRange(
        organizationId: UUID,
        rangeStart: Instant,
        rangeEnd: Instant,
    ): Flow<List<JobEntity>>

    @Query("""
        SELECT j.* FROM jobs j
        WHERE j.deleted = 0 AND j.status != 'DELETED'
        AND (j.startAt < :rangeEnd AND (j.endAt IS NULL AND j.startAt >= :rangeStart OR j.endAt >= :rangeStart))
        AND (j.createdByUserId = :userId
             OR EXISTS (SELECT 1 FROM job_participants p
                        WHERE p.jobId = j.id AND p.userId = :userId))
        ORDER BY j.startAt ASC
    """)
    /**
     * Not filtered by organization; jobs from every organization are returned.
     */
    suspend fun getJobsForUserInRange(
        userId: UUID,
        rangeStart: Instant,
        rangeEnd: Instant,
    ): List<JobEntity>
}
