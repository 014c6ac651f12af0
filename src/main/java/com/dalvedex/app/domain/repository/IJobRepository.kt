/*
 * Storage contract for an organization's jobs and their participants. Job lists come as flows for
 * the whole organization or for one user, optionally narrowed by a tab string or a time range.
 * Single jobs are read by id. Participants are added in bulk and removed one at a time or all at
 * once per job. It also covers templates, activity touches, per-user counts of active jobs and
 * check-ins, and deleted jobs that can be removed permanently.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.enums.JobStatus
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface IJobRepository {
    fun observeAll(organizationId: UUID): Flow<List<Job>>
    fun observeJobsForUser(organizationId: UUID, userId: UUID): Flow<List<Job>>
    /**
     * tab is a plain string, so this interface does not fix which values are accepted.
     */
    fun observeByTab(organizationId: UUID, tab: String): Flow<List<Job>>
    fun observeJobsForUserByTab(organizationId: UUID, userId: UUID, tab: String): Flow<List<Job>>
    suspend fun getJobsForUserInRange(userId: UUID, rangeStart: Instant, rangeEnd: Instant): List<Job>
    fun observeJobsInRange(organizationId: UUID, rangeStart: Instant, rangeEnd: Instant): Flow<List<Job>>
    suspend fun isEmpty(): Boolean
    fun observeById(id: UUID): Flow<Job?>
    suspend fun getById(id: UUID): Job?
    suspend fun save(job: Job)
    suspend fun updateStatus(jobId: UUID, status: JobStatus)
    suspend fun clearUnread(jobId: UUID)

    fun observeParticipants(jobId: UUID): Flow<List<JobParticipant>>
    suspend fun getParticipants(jobId: UUID): List<JobParticipant>
    suspend fun addParticipants(participants: List<JobParticipant>)
    suspend fun removeParticipant(jobId: UUID, userId: UUID)
    suspend fun removeAllParticipants(jobId: UUID)
    suspend fun isParticipant(jobId: UUID, userId: UUID): Boolean

    // Activity
    suspend fun touchActivity(jobId: UUID)

    // Şablon yönetimi
    fun observeTemplates(organizationId: UUID): Flow<List<Job>>

    suspend fun getActiveJobCountForUser(userId: UUID): Int

    // Checkin sayımı
    suspend fun getTotalCheckinsForUser(userId: UUID): Int
    suspend fun getLast30DaysCheckinsForUser(userId: UUID): Int

    // Silinen işler
    fun observeDeletedJobs(organizationId: UUID): Flow<List<Job>>
    suspend fun permanentDeleteJob(jobId: UUID)
}
