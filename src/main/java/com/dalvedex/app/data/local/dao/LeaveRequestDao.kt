package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.dalvedex.app.data.local.entity.LeaveRequestEntity
import com.dalvedex.app.domain.model.enums.LeaveStatus

import java.time.Instant
import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface LeaveRequestDao {

    @Upsert
    suspend fun upsert(entity: LeaveRequestEntity)

    @Query("SELECT * FROM leave_requests WHERE organizationId = :orgId AND deletedAt IS NULL ORDER BY createdAt DESC")
    fun observeAll(orgId: UUID): Flow<List<LeaveRequestEntity>>

    @Query("SELECT * FROM leave_requests WHERE userId = :userId AND deletedAt IS NULL ORDER BY createdAt DESC")
    fun observeForUser(userId: UUID): Flow<List<LeaveRequestEntity>>

    /**
     * Inclusive overlap on day numbers. For example, leave from day 5 to 7 matches a range of 7 to
     * 10.
     */
    @Query("SELECT * FROM leave_requests WHERE organizationId = :orgId AND startDay <= :toDay AND endDay >= :fromDay AND deletedAt IS NULL")
    fun observeInRange(orgId: UUID, fromDay: Long, toDay: Long): Flow<List<LeaveRequestEntity>>

    /**
     * reviewedAt comes from the SQLite clock in whole seconds, while updatedAt comes from the
     * caller. isSynced = 0 marks the row for sync.
     */
    @Query("UPDATE leave_requests SET status = :status, reviewedByUserId = :reviewerId, reviewNote = :note, reviewedAt = strftime('%s','now')*1000, updatedAt = :updatedAt, isSynced = 0 WHERE id = :id")
    suspend fun updateStatus(id: UUID, status: LeaveStatus, reviewerId: UUID, note: String?, updatedAt: Instant)

    /**
     * Returns soft-deleted requests too.
     */
    @Query("SELECT * FROM leave_requests WHERE id = :id")
    suspend fun getById(id: UUID): LeaveRequestEntity?
}
