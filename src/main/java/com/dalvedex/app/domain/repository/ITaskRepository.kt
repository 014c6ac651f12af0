/*
 * Storage contract for tasks, observed per job, per user or per organization. Status is set by id
 * through updateStatus or markCompleted, and count works per organization.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.domain.model.enums.TaskStatus
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface ITaskRepository {
    fun observeByJob(jobId: UUID): Flow<List<Task>>
    fun observeForUser(userId: UUID): Flow<List<Task>>
    fun observeAll(orgId: UUID): Flow<List<Task>>
    suspend fun getById(id: UUID): Task?
    suspend fun save(task: Task)
    suspend fun updateStatus(id: UUID, status: TaskStatus)
    suspend fun markCompleted(id: UUID)
    suspend fun count(orgId: UUID): Int
}
