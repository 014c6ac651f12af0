/*
 * Storage contract for leave requests, observed per organization, per user or within a date range.
 * approve and reject record a reviewer and an optional note, while cancel takes only the request
 * id.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.LeaveRequest
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface ILeaveRepository {
    fun observeAll(orgId: UUID): Flow<List<LeaveRequest>>
    fun observeForUser(userId: UUID): Flow<List<LeaveRequest>>
    fun observeInRange(
        orgId: UUID,
        from: LocalDate,
        to: LocalDate
    ): Flow<List<LeaveRequest>>
    suspend fun getById(id: UUID): LeaveRequest?
    suspend fun save(request: LeaveRequest)
    suspend fun approve(id: UUID, reviewerId: UUID, note: String?)
    suspend fun reject(id: UUID, reviewerId: UUID, note: String?)
    suspend fun cancel(id: UUID)
}
