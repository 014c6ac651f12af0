/*
 * Stores leave requests and updates their review status. Reads are scoped by organization or by
 * user. Day-range reads use plain Long columns, which bypass the Instant converter.
 */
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

    @Query("SELECT * FROM leave_requests WHERE organizationId = :orgId ORDER BY createdAt DESC")
    fun observeAll(orgId: UUID): Flow<List<LeaveRequestEntity>>

    @Query("SELECT * FROM leave_requests WHERE userId = :userId ORDER BY createdAt DESC")
    fun observeForUser(userId: UUID): Flow<List<LeaveRequestEntity>>

    /**
     * Inclusive overlap on day values. For fromDay 10 and toDay 12, a request spanning 12..15 is
     * included, and one spanning 13..15 is excluded. No status filter is applied.
     */
    @Query("SELECT * FROM leave_requests WHERE organizationId = :orgId AND startDate <= :toDay AND endDate >= :fromDay")
    fun observeInRange(orgId: UUID, fromDay: Long, toDay: Long): Flow<List<LeaveRequestEntity>>

    /**
     * updatedAt comes from the caller; reviewerId is null for a cancel.
     */
    @Query("UPDATE leave_requests SET status = :status, reviewedByUserId = :reviewerId, reviewNote = :note, updatedAt = :updatedAt WHERE id = :id")
    suspend fun updateStatus(id: UUID, status: LeaveStatus, reviewerId: UUID?, note: String?, updatedAt: Instant)

    /**
     * Returns the row regardless of its status.
     */
    @Query("SELECT * FROM leave_requests WHERE id = :id")
    suspend fun getById(id: UUID): LeaveRequestEntity?
}
