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
        val id = insertIgnore(job)
        // @Update matches by primary key and overwrites every column with job's values.
        if (id == -1L) update(job)
    }

    @Query("""
        SELECT * FROM jobs 
        WHERE organizationId = :organizationId AND deletedAt IS NULL
        ORDER BY lastActivityAt DESC, createdAt DESC
    """)
    fun observeAll(organizationId: UUID): Flow<List<JobEntity>>

    @Query("SELECT * FROM jobs WHERE id = :id")
    suspend fun getById(id: UUID): JobEntity?

    @Query("SELECT * FROM jobs WHERE id = :id")
    fun observeById(id: UUID): Flow<JobEntity?>

    /**
     * updatedAt has whole-second precision.
     */
    @Query("""
        UPDATE jobs 
        SET status = :status, updatedAt = strftime('%s','now')*1000 
        WHERE id = :jobId
    """)
    suspend fun updateStatus(jobId: UUID, status: JobStatus)

    /**
     * lastActivityAt and updatedAt get the same whole-second timestamp in millis.
     */
    @Query("UPDATE jobs SET lastMessage = :text, lastMessageSender = :senderName, lastActivityAt = strftime('%s','now')*1000, updatedAt = strftime('%s','now')*1000 WHERE id = :jobId")
    suspend fun updateLastMessage(jobId: UUID, text: String, senderName: String)

    // Bumps recency only; does NOT increment unreadCount — use touchActivityWithUnread for that.
    @Query("UPDATE jobs SET lastActivityAt = :at WHERE id = :jobId")
    suspend fun touchActivity(jobId: UUID, at: Instant)

    // Bumps recency AND increments unread in a single SQL statement; also marks the row synced.
    @Query("""
        UPDATE jobs
        SET lastActivityAt = :at, synced = 1, unreadCount = unreadCount + 1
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

    // Filters jobs by tab name
    @Query("""
        SELECT * FROM jobs 
        WHERE organizationId = :organizationId AND deletedAt IS NULL
        AND (:tab = 'All Jobs' 
             OR (:tab = 'Pending' AND status IN ('DUE', 'OVERDUE'))
             OR (:tab = 'Active' AND status = 'IN_PROGRESS')
             OR (:tab = 'Completed' AND status = 'COMPLETED'))
        ORDER BY lastActivityAt DESC, createdAt DESC
    """)
    /**
     * tab must be exactly 'All Jobs', 'Pending', 'Active' or 'Completed'. Any other value,
     * including different casing, returns no rows.
     */
    fun observeByTab(organizationId: UUID, tab: String): Flow<List<JobEntity>>

    @Query("""
        SELECT j.* FROM jobs j
        WHERE j.organizationId = :organizationId AND j.deletedAt IS NULL
        AND (j.createdByUserId = :userId OR j.assignedToUserId = :userId)
        ORDER BY j.lastActivityAt DESC, j.createdAt DESC
    """)
    /**
     * Matches creator or assignee only; job_participants is not consulted.
     */
    fun observeJobsForUser(organizationId: UUID, userId: UUID): Flow<List<JobEntity>>

    @Query("""
        SELECT * FROM jobs 
        WHERE organizationId = :organizationId AND status = :status AND deletedAt IS NULL
        ORDER BY lastActivityAt DESC, createdAt DESC
    """)
    fun observeByStatus(organizationId: UUID, status: JobStatus): Flow<List<JobEntity>>

    @Query("SELECT * FROM jobs WHERE deletedAt IS NOT NULL AND organizationId = :organizationId ORDER BY deletedAt DESC")
    fun observeDeleted(organizationId: UUID): Flow<List<JobEntity>>

    @Query("""
        UPDATE jobs SET deletedAt = strftime('%s','now')*1000 
        WHERE id = :jobId
    """)
    /**
     * Only sets deletedAt; the row stays in the table and is returned by observeDeleted.
     */
    suspend fun setDeletedPermanently(jobId: UUID)

    /**
     * Pending (due/overdue) jobs the user created, is assigned to, or actively participates in.
     */
    @Query("""
        SELECT j.* FROM jobs j
        WHERE j.organizationId = :organizationId AND j.deletedAt IS NULL
        AND (j.status IN ('DUE', 'OVERDUE'))
        AND (j.createdByUserId = :userId
             OR j.assignedToUserId = :userId
             OR EXISTS (SELECT 1 FROM job_participants p
                        WHERE p.jobId = j.id AND p.userId = :userId AND p.leftAt IS NULL))
        ORDER BY j.lastActivityAt DESC, j.createdAt DESC
    """)
    /**
     * Returns DUE/OVERDUE jobs where the user is the creator, the assignee, or a participant whose
     * leftAt is null.
     */
    fun observeJobsForUserByTab(organizationId: UUID, userId: UUID, tab: String): Flow<List<JobEntity>>

    @Query("SELECT * FROM jobs WHERE organizationId = :organizationId AND isTemplate = 1 AND deletedAt IS NULL ORDER BY title ASC")
    fun observeTemplates(organizationId: UUID): Flow<List<JobEntity>>

    /**
     * Count of non-deleted jobs in the organization.
     */
    @Query("SELECT COUNT(*) FROM jobs WHERE organizationId = :organizationId AND deletedAt IS NULL")
    fun observeActiveCount(organizationId: UUID): Flow<Int>

    @Query("SELECT COUNT(*) FROM jobs")
    suspend fun count(): Int

    // Deletes a specific job entity.
    @androidx.room.Delete
    suspend fun delete(job: JobEntity)

    /**
     * AND binds tighter than OR. A job must start before rangeEnd and either have no endTime and
     * start at or after rangeStart, or end at or after rangeStart. For the range [10, 20): a job
     * starting at 5 with no endTime is excluded, and one starting at 5 and ending at 12 is
     * included.
     */
    @Query("""
        SELECT * FROM jobs
        WHERE organizationId = :organizationId
        AND deletedAt IS NULL
        AND (scheduledDate < :rangeEnd AND (endTime IS NULL AND scheduledDate >= :rangeStart OR endTime >= :rangeStart))
        ORDER BY scheduledDate ASC
    """)
    fun observeJobsInRange(
        organizationId: UUID,
        rangeStart: Instant,
        rangeEnd: Instant,
    ): Flow<List<JobEntity>>

    @Query("""
        SELECT j.* FROM jobs j
        WHERE j.deletedAt IS NULL
        AND (j.scheduledDate < :rangeEnd AND (j.endTime IS NULL AND j.scheduledDate >= :rangeStart OR j.endTime >= :rangeStart))
        AND (j.createdByUserId = :userId
             OR j.assignedToUserId = :userId
             OR EXISTS (SELECT 1 FROM job_participants p
                        WHERE p.jobId = j.id AND p.userId = :userId AND p.leftAt IS NULL))
        ORDER BY j.scheduledDate ASC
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
