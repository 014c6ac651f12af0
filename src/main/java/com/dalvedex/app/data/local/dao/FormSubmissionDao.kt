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

    /**
     * Returns soft-deleted forms too.
     */
    @Query("SELECT * FROM forms WHERE id = :id")
    suspend fun getById(id: UUID): FormSubmissionEntity?

    @Query("SELECT * FROM forms WHERE organizationId = :orgId AND deletedAt IS NULL ORDER BY createdAt DESC")
    fun observeAll(orgId: UUID): Flow<List<FormSubmissionEntity>>

    @Query("SELECT * FROM forms WHERE jobId = :jobId AND deletedAt IS NULL ORDER BY createdAt DESC")
    fun observeByJob(jobId: UUID): Flow<List<FormSubmissionEntity>>

    @Query("SELECT * FROM forms WHERE submittedByUserId = :userId AND deletedAt IS NULL ORDER BY createdAt DESC")
    fun observeByUser(userId: UUID): Flow<List<FormSubmissionEntity>>

    /**
     * Includes soft-deleted forms, so a deletion can still be pushed.
     */
    @Query("SELECT * FROM forms WHERE isSynced = 0")
    suspend fun getPendingSync(): List<FormSubmissionEntity>

    @Query("UPDATE forms SET isSynced = 1 WHERE id = :id")
    suspend fun markSynced(id: UUID)

    /**
     * Resets isSynced to 0 so the change is picked up by getPendingSync. Passing null for
     * approvedBy, approvedAt or rejectionNote clears that column.
     */
    @Query("""
        UPDATE forms SET status = :status, updatedAt = :updatedAt,
                         approvedBy = :approvedBy, approvedAt = :approvedAt,
                         rejectionNote = :rejectionNote, isSynced = 0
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

    @Query("SELECT * FROM forms WHERE templateId = :templateId AND deletedAt IS NULL ORDER BY createdAt DESC")
    fun observeByTemplate(templateId: UUID): Flow<List<FormSubmissionEntity>>

    /**
     * Soft-deleted forms are not counted.
     */
    @Query("SELECT COUNT(*) FROM forms WHERE templateId = :templateId AND deletedAt IS NULL")
    suspend fun countByTemplate(templateId: UUID): Int

    // Hard-delete
    @Query("DELETE FROM forms WHERE id = :id")
    suspend fun deleteById(id: UUID)
}
