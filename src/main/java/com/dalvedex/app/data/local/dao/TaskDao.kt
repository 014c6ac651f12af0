/*
 * Room access for tasks. Flows select by organization, assignee or job, newest createdAt first,
 * and there is an open-task count plus status writes. markCompleted sets status, completedAt and
 * updatedAt in one statement.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvedex.app.data.local.entity.TaskEntity
import com.dalvedex.app.domain.model.enums.TaskStatus
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface TaskDao {

    @Query("SELECT * FROM tasks WHERE organizationId = :orgId ORDER BY createdAt DESC")
    fun observeAll(orgId: UUID): Flow<List<TaskEntity>>

    @Query("SELECT * FROM tasks WHERE assigneeUserId = :userId ORDER BY createdAt DESC")
    fun observeForUser(userId: UUID): Flow<List<TaskEntity>>

    @Query("SELECT * FROM tasks WHERE id = :id")
    suspend fun getById(id: UUID): TaskEntity?

    @Query("SELECT * FROM tasks WHERE jobId = :jobId ORDER BY createdAt DESC")
    fun observeByJob(jobId: UUID): Flow<List<TaskEntity>>

    /**
     * Compares the stored status text with literal names, so a task counts as open unless it is
     * COMPLETED or CANCELLED.
     */
    @Query("SELECT COUNT(*) FROM tasks WHERE organizationId = :orgId AND status != 'COMPLETED' AND status != 'CANCELLED'")
    suspend fun count(orgId: UUID): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: TaskEntity)

    /**
     * The default Instant.now() is evaluated at each call, so callers get the current time unless
     * they pass their own.
     */
    @Query("UPDATE tasks SET status = :status, updatedAt = :updatedAt WHERE id = :id")
    suspend fun updateStatus(id: UUID, status: TaskStatus, updatedAt: Instant = Instant.now())

    /**
     * completedAt and updatedAt receive the same instant, so the two columns match after this
     * call.
     */
    @Query("UPDATE tasks SET completedAt = :completedAt, status = 'COMPLETED', updatedAt = :completedAt WHERE id = :id")
    suspend fun markCompleted(id: UUID, completedAt: Instant = Instant.now())
}
