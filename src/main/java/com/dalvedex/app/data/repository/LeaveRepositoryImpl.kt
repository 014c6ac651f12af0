/*
 * Turns leave requests stored through LeaveRequestDao into domain LeaveRequest objects, adding
 * each requester's display name looked up through UserDao. The three observe methods wrap DAO
 * flows and repeat the name lookup for every list they emit. getById does the same for a single
 * row. Writes go straight to the DAO: save upserts the whole entity, while approve, reject and
 * cancel pass a status and the current instant to updateStatus.
 */
package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.LeaveRequestDao
import com.dalvedex.app.data.local.dao.UserDao
import com.dalvedex.app.data.local.entity.LeaveRequestEntity
import com.dalvedex.app.domain.model.LeaveRequest
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.repository.ILeaveRepository
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class LeaveRepositoryImpl @Inject constructor(
    private val leaveDao: LeaveRequestDao,
    private val userDao:  UserDao
) : ILeaveRepository {

    /**
     * Does one user lookup per entry, keeping list order; an unknown user gives an empty name
     * instead of dropping the request.
     */
    private suspend fun enrichWithUserName(list: List<LeaveRequestEntity>) =
        list.map { e -> e.toDomain(userDao.getById(e.userId)?.displayName ?: "") }

    override fun observeAll(orgId: UUID): Flow<List<LeaveRequest>> =
        leaveDao.observeAll(orgId).map { enrichWithUserName(it) }

    override fun observeForUser(userId: UUID): Flow<List<LeaveRequest>> =
        leaveDao.observeForUser(userId).map { enrichWithUserName(it) }

    /**
     * Dates reach the DAO as epoch-day counts, so 1970-01-03 becomes 2.
     */
    override fun observeInRange(orgId: UUID, from: LocalDate, to: LocalDate): Flow<List<LeaveRequest>> =
        leaveDao.observeInRange(orgId, from.toEpochDay(), to.toEpochDay())
            .map { enrichWithUserName(it) }

    override suspend fun getById(id: UUID): LeaveRequest? {
        val e = leaveDao.getById(id) ?: return null
        val name = userDao.getById(e.userId)?.displayName ?: ""
        return e.toDomain(name)
    }

    override suspend fun save(request: LeaveRequest) {
        leaveDao.upsert(request.toEntity())
    }

    override suspend fun approve(id: UUID, reviewerId: UUID, note: String?) {
        leaveDao.updateStatus(
            id, LeaveStatus.APPROVED, reviewerId, note,
            java.time.Instant.now()
        )
    }

    override suspend fun reject(id: UUID, reviewerId: UUID, note: String?) {
        leaveDao.updateStatus(
            id, LeaveStatus.REJECTED, reviewerId, note,
            java.time.Instant.now()
        )
    }

    override suspend fun cancel(id: UUID) {
        // Unlike approve and reject, cancel passes null for both reviewer and note.
        leaveDao.updateStatus(id, LeaveStatus.CANCELLED, null, null, java.time.Instant.now())
    }
}
