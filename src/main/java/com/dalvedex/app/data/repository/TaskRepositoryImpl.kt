/*
 * Adapts TaskDao to the domain repository, converting TaskEntity rows to Task models and back.
 * Observing methods map every list the DAO flow emits; other calls delegate directly as suspend
 * functions.
 */
package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.TaskDao
import com.dalvedex.app.data.local.entity.TaskEntity
import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.ITaskRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TaskRepositoryImpl @Inject constructor(
    private val taskDao: TaskDao
) : ITaskRepository {

    /**
     * Each emitted list is converted element by element, keeping order; an empty list stays empty.
     */
    override fun observeAll(orgId: UUID): Flow<List<Task>> =
        taskDao.observeAll(orgId).map { it.map(TaskEntity::toDomain) }

    override fun observeForUser(userId: UUID): Flow<List<Task>> =
        taskDao.observeForUser(userId).map { it.map(TaskEntity::toDomain) }

    override fun observeByJob(jobId: UUID): Flow<List<Task>> =
        taskDao.observeByJob(jobId).map { it.map(TaskEntity::toDomain) }

    /**
     * A missing row yields null without any conversion.
     */
    override suspend fun getById(id: UUID): Task? = taskDao.getById(id)?.toDomain()

    override suspend fun save(task: Task) = taskDao.upsert(task.toEntity())

    /**
     * Only the id and status reach the DAO; no task is loaded or converted here.
     */
    override suspend fun updateStatus(id: UUID, status: TaskStatus) =
        taskDao.updateStatus(id, status)

    override suspend fun markCompleted(id: UUID) =
        taskDao.markCompleted(id)

    override suspend fun count(orgId: UUID): Int = taskDao.count(orgId)
}
