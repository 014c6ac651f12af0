/*
 * Creates tasks and updates their status. The overload taking a domain Task converts it into a
 * TaskCreateRemoteRequest and delegates to the plain createTask, so both send the same POST
 * /v1/tasks.
 */
package com.dalvedex.app.data.remote

import com.dalvedex.app.domain.model.Task
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Tasks assigned to users.
 */
@Singleton
class TaskApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun createTask(req: TaskCreateRemoteRequest): ApiResult<TaskRemoteDTO> =
        apiClient.post("/v1/tasks", req)

    /**
     * UUIDs go out as their string form; a null jobId or dueAt becomes a null field, and dueAt
     * otherwise uses its toString form.
     */
    suspend fun createTask(task: Task, assigneeId: UUID, jobId: UUID?): ApiResult<TaskRemoteDTO> =
        createTask(
            TaskCreateRemoteRequest(
                title = task.title,
                description = task.description,
                assignedToUserId = assigneeId.toString(),
                jobId = jobId?.toString(),
                priority = task.priority,
                dueDate = task.dueAt?.toString(),
                // The server keeps the task under the app's own id
                id = task.id.toString(),
            )
        )

    suspend fun updateStatus(taskId: String, status: String): ApiResult<TaskRemoteDTO> =
        apiClient.patch("/v1/tasks/$taskId/status", buildJsonObject { put("status", status) })
}
