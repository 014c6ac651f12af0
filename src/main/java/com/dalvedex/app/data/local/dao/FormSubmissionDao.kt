/*
 * Stores filled-in forms and tracks whether each one has been sent to the backend. getPendingSync
 * returns rows with syncedToBackend = 0. markSynced sets the flag to 1. updateStatus sets it back
 * to 0, so a status change is queued again. upsert writes whatever flag the entity carries.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.dalvedex.app.data.local.entity.FormSubmissionEntity
import com.dalvedex.app.domain.model.enums.FormStatus

import java.time.Instant
import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface FormSubmissionDao {

    @Upsert
    suspend fun upsert(entity: FormSubmissionEntity)

    @Query("SELECT * FROM form_submissions WHERE id = :id")
    suspend fun getById(id: UUID): FormSubmissionEntity?

    @Query("SELECT * FROM form_submissions WHERE organizationId = :orgId ORDER BY createdAt DESC")
    fun observeAll(orgId: UUID): Flow<List<FormSubmissionEntity>>

    /**
     * Unlike observeAll, this query has no organization filter. The user and template observers
     * behave the same way.
     */
    @Query("SELECT * FROM form_submissions WHERE jobId = :jobId ORDER BY createdAt DESC")
    fun observeByJob(jobId: UUID): Flow<List<FormSubmissionEntity>>

    @Query("SELECT * FROM form_submissions WHERE filledByUserId = :userId ORDER BY createdAt DESC")
    fun observeByUser(userId: UUID): Flow<List<FormSubmissionEntity>>

    /**
     * Unordered. Rows stay here until markSynced is called for each id.
     */
    @Query("SELECT * FROM form_submissions WHERE syncedToBackend = 0")
    suspend fun getPendingSync(): List<FormSubmissionEntity>

    /**
     * Touches only the flag, so updatedAt is unchanged.
     */
    @Query("UPDATE form_submissions SET syncedToBackend = 1 WHERE id = :id")
    suspend fun markSynced(id: UUID)

    /**
     * Resets syncedToBackend to 0 so the change is picked up by getPendingSync. Passing null for
     * approvedBy, approvedAt or rejectionNote clears that column.
     */
    @Query("""
        UPDATE form_submissions SET status = :status, updatedAt = :updatedAt,
                         approvedByUserId = :approvedBy, approvedAt = :approvedAt,
                         rejectionNote = :rejectionNote, syncedToBackend = 0
        WHERE id = :id
    """)
    suspend fun updateStatus(
        id: UUID,
        status: FormStatus,
        updatedAt: Instant,
        approvedBy: UUID?,
        approvedAt: Instant?,
        rejectionNote: String?,
    )

    @Query("SELECT * FROM form_submissions WHERE templateId = :templateId ORDER BY createdAt DESC")
    fun observeByTemplate(templateId: UUID): Flow<List<FormSubmissionEntity>>

    /**
     * Counts submissions of every status.
     */
    @Query("SELECT COUNT(*) FROM form_submissions WHERE templateId = :templateId")
    suspend fun countByTemplate(templateId: UUID): Int

    // Hard-delete
    @Query("DELETE FROM form_submissions WHERE id = :id")
    suspend fun deleteById(id: UUID)
}
