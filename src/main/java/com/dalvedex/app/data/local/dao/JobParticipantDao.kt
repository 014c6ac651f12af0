/*
 * Links users to jobs through job_participants rows and answers membership queries.
 * observeByJobWithUserInfo joins users to add display name and role. The check-in statistics read
 * SYSTEM/CHECKIN rows from chat_messages instead of this table. Removal is a hard delete of rows.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dalvedex.app.data.local.entity.JobParticipantEntity
import com.dalvedex.app.data.local.entity.ParticipantWithUser
import com.dalvedex.app.domain.model.enums.RoleInJob

import java.time.Instant
import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface JobParticipantDao {

    /**
     * REPLACE deletes the conflicting row and inserts a fresh one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(participant: JobParticipantEntity)

    /**
     * REPLACE is applied per row, so a conflicting entry in the list overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(participants: List<JobParticipantEntity>)

    @Query("SELECT * FROM job_participants WHERE jobId = :jobId")
    fun observeByJob(jobId: UUID): Flow<List<JobParticipantEntity>>

    /**
     * The inner join drops participants whose userId has no users row. The userName and userRole
     * aliases fill the extra fields of ParticipantWithUser.
     */
    @Query("""
        SELECT p.*, u.displayName AS userName, u.role AS userRole
        FROM job_participants p
        JOIN users u ON p.userId = u.id
        WHERE p.jobId = :jobId
    """)
    fun observeByJobWithUserInfo(jobId: UUID): Flow<List<ParticipantWithUser>>

    @Query("SELECT * FROM job_participants WHERE jobId = :jobId")
    suspend fun getByJob(jobId: UUID): List<JobParticipantEntity>

    /**
     * No join with jobs, so memberships of deleted jobs are included.
     */
    @Query("SELECT * FROM job_participants WHERE userId = :userId")
    suspend fun getByUser(userId: UUID): List<JobParticipantEntity>

    @Query("SELECT * FROM job_participants WHERE jobId = :jobId AND roleInJob = :role")
    suspend fun getByJobAndRole(jobId: UUID, role: RoleInJob): List<JobParticipantEntity>

    /**
     * Counts rows, so a user with several rows in the job is counted more than once.
     */
    @Query("SELECT COUNT(*) FROM job_participants WHERE jobId = :jobId")
    fun observeParticipantCount(jobId: UUID): Flow<Int>

    // Counts the active (non-deleted) jobs the user belongs to.
    @Query("""
        SELECT COUNT(DISTINCT p.jobId)
        FROM job_participants p
        JOIN jobs j ON p.jobId = j.id
        WHERE p.userId = :userId
          AND j.deleted = 0 AND j.status != 'DELETED'
    """)
    /**
     * COUNT(DISTINCT) counts a job once even if the user has several rows in it.
     */
    suspend fun getActiveJobCountForUser(userId: UUID): Int

    // Counts distinct calendar days with at least one check-in.
    @Query("SELECT COUNT(DISTINCT DATE(createdAt / 1000, 'unixepoch')) FROM chat_messages WHERE senderUserId = :userId AND type = 'SYSTEM' AND subtype = 'CHECKIN' AND deletedAt IS NULL")
    suspend fun getTotalCheckinsForUser(userId: UUID): Int

    // Counts distinct calendar days with at least one check-in since the given instant.
    @Query("""
        SELECT COUNT(DISTINCT DATE(createdAt / 1000, 'unixepoch')) FROM chat_messages
        WHERE senderUserId = :userId
          AND type = 'SYSTEM'
          AND subtype = 'CHECKIN'
          AND deletedAt IS NULL
          AND createdAt >= :since
    """)
    /**
     * Counts UTC days, not check-ins.
     */
    suspend fun getCheckinsForUserSince(userId: UUID, since: Instant): Int

    // Hard delete.
    @Query("DELETE FROM job_participants WHERE jobId = :jobId AND userId = :userId")
    suspend fun removeParticipant(jobId: UUID, userId: UUID)

    /**
     * Removes every participant row of the job and leaves the job itself untouched.
     */
    @Query("DELETE FROM job_participants WHERE jobId = :jobId")
    suspend fun removeAllFromJob(jobId: UUID)

    /**
     * EXISTS yields 1 or 0, returned as Int. Callers test for 1 rather than getting a Boolean.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM job_participants WHERE jobId = :jobId AND userId = :userId)")
    suspend fun isParticipant(jobId: UUID, userId: UUID): Int
}
