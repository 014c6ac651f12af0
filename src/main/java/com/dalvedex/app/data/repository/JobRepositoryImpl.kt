/*
 * Adapts the job and participant DAOs to the domain repository interface, converting stored
 * entities to domain models on every read and back to entities on every write. Reads come in two
 * forms: suspend calls that return once, and Flows whose every emitted list is mapped again.
 * Participant reads add each user's name and role, either from a joined row (observeParticipants)
 * or by looking up each user (getParticipants). Methods that depend on time read the clock when
 * they are called.
 */
package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.JobDao
import com.dalvedex.app.data.local.dao.JobParticipantDao
import com.dalvedex.app.data.local.dao.UserDao
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.IJobRepository

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds no state of its own beyond the three injected DAOs; every call goes straight to one or
 * more of them.
 */
class JobRepositoryImpl @Inject constructor(
    private val jobDao: JobDao,
    private val participantDao: JobParticipantDao,
    private val userDao: UserDao,
) : IJobRepository {

    /**
     * A null entity stays null instead of being converted.
     */
    override suspend fun getById(id: UUID): Job? =
        jobDao.getById(id)?.toDomain()

    /**
     * Each emission is converted on its own, and a null emission passes through as null.
     */
    override fun observeById(id: UUID): Flow<Job?> =
        jobDao.observeById(id).map { it?.toDomain() }

    override suspend fun save(job: Job) {
        jobDao.upsert(job.toEntity())
    }

    override suspend fun updateStatus(jobId: UUID, status: JobStatus) {
        jobDao.updateStatus(jobId, status)
    }

    override suspend fun touchActivity(jobId: UUID) {
        // The timestamp comes from the device clock at the moment of the call, not from the
        // caller.
        jobDao.touchActivity(jobId, Instant.now())
    }

    override suspend fun clearUnread(jobId: UUID) {
        jobDao.clearUnread(jobId)
    }

    /**
     * Converts the whole list again on every emission, so the cost grows with the size of the
     * list.
     */
    override fun observeAll(organizationId: UUID): Flow<List<Job>> =
        jobDao.observeAll(organizationId).map { it.map { e -> e.toDomain() } }

    override fun observeByTab(organizationId: UUID, tab: String): Flow<List<Job>> =
        jobDao.observeByTab(organizationId, tab).map { it.map { e -> e.toDomain() } }

    override fun observeJobsForUser(organizationId: UUID, userId: UUID): Flow<List<Job>> =
        jobDao.observeJobsForUser(organizationId, userId).map { it.map { e -> e.toDomain() } }

    override fun observeJobsForUserByTab(
        organizationId: UUID,
        userId: UUID,
        tab: String,
    ): Flow<List<Job>> =
        jobDao.observeJobsForUserByTab(organizationId, userId, tab)
            .map { it.map { e -> e.toDomain() } }

    override fun observeTemplates(organizationId: UUID): Flow<List<Job>> =
        jobDao.observeTemplates(organizationId).map { it.map { e -> e.toDomain() } }

    override fun observeDeletedJobs(organizationId: UUID): Flow<List<Job>> =
        jobDao.observeDeleted(organizationId).map { it.map { e -> e.toDomain() } }

    override suspend fun permanentDeleteJob(jobId: UUID) {
        jobDao.setDeletedPermanently(jobId)
    }

    override fun observeParticipants(jobId: UUID): Flow<List<JobParticipant>> =
        participantDao.observeByJobWithUserInfo(jobId).map { rows ->
            rows.map { row ->
                // Unknown role names map to null instead of failing the whole list
                val role = row.userRole?.let {
                    // valueOf matches the exact enum constant name, so a difference in letter case
                    // also gives null.
                    runCatching { UserRole.valueOf(it) }.getOrNull()
                }
                // A missing user name becomes an empty string, so the participant still shows in
                // the list.
                JobParticipant(
                    row.id,
                    row.jobId,
                    row.userId,
                    row.roleInJob,
                    row.userName ?: "",
                    role,
                )
            }
        }

    /**
     * Runs one user lookup per participant, so N participants cost N + 1 queries. A missing user
     * gives an empty name and a null role.
     */
    override suspend fun getParticipants(jobId: UUID): List<JobParticipant> =
        participantDao.getByJob(jobId).map { entity ->
            val user = userDao.getById(entity.userId)
            entity.toDomain(
                user?.displayName ?: "",
                user?.role,
            )
        }

    override suspend fun addParticipants(participants: List<JobParticipant>) {
        participantDao.insertAll(participants.map { it.toEntity() })
    }

    override suspend fun removeParticipant(jobId: UUID, userId: UUID) {
        participantDao.removeParticipant(jobId, userId)
    }

    override suspend fun removeAllParticipants(jobId: UUID) {
        participantDao.removeAllFromJob(jobId)
    }

    /**
     * Any positive count counts as membership, so duplicate rows still give true.
     */
    override suspend fun isParticipant(jobId: UUID, userId: UUID): Boolean =
        participantDao.isParticipant(jobId, userId) > 0

    override fun observeJobsInRange(
        organizationId: UUID,
        rangeStart: Instant,
        rangeEnd: Instant,
    ): Flow<List<Job>> =
        jobDao.observeJobsInRange(organizationId, rangeStart, rangeEnd)
            .map { it.map { e -> e.toDomain() } }

    /**
     * Filters by userId and the time range only. Unlike observeJobsInRange, it takes no
     * organization id.
     */
    override suspend fun getJobsForUserInRange(
        userId: UUID,
        rangeStart: Instant,
        rangeEnd: Instant,
    ): List<Job> =
        jobDao.getJobsForUserInRange(userId, rangeStart, rangeEnd).map { it.toDomain() }

    /**
     * True only when the count is exactly zero.
     */
    override suspend fun isEmpty(): Boolean =
        jobDao.count() == 0

    override suspend fun getActiveJobCountForUser(userId: UUID): Int =
        participantDao.getActiveJobCountForUser(userId)

    override suspend fun getTotalCheckinsForUser(userId: UUID): Int =
        participantDao.getTotalCheckinsForUser(userId)

    override suspend fun getLast30DaysCheckinsForUser(userId: UUID): Int {
        // An Instant treats a DAYS step as 86,400 seconds, so this is exactly 30 × 24 hours before
        // now, whatever the time zone or calendar. Because the cutoff is recomputed on each call,
        // repeated calls can give different counts.
        val thirtyDaysAgo = Instant.now().minus(30, ChronoUnit.DAYS)
        return participantDao.getCheckinsForUserSince(userId, thirtyDaysAgo)
    }
}
