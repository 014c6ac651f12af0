/*
 * Wraps the leave endpoints: two list reads, creation, and the approve, reject and cancel
 * transitions. Each transition posts to its own subpath and returns the updated leave.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Leave requests: the organization's (for managers) and the caller's own.
 */
@Singleton
class LeaveApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun getLeaves(): ApiResult<PageResponse<LeaveRemoteDTO>> =
        apiClient.get("/v1/leaves")

    suspend fun getMyLeaves(): ApiResult<PageResponse<LeaveRemoteDTO>> =
        apiClient.get("/v1/leaves/me")

    suspend fun createLeave(req: CreateLeaveRemoteRequest): ApiResult<LeaveRemoteDTO> =
        apiClient.post("/v1/leaves", req)

    /**
     * Approve and cancel post an empty JSON object, since the action is carried by the path alone.
     */
    suspend fun approve(id: String): ApiResult<LeaveRemoteDTO> =
        apiClient.post("/v1/leaves/$id/approve", JsonObject(emptyMap()))

    /**
     * The note field is always present, as JSON null when none is given.
     */
    suspend fun reject(id: String, note: String?): ApiResult<LeaveRemoteDTO> =
        apiClient.post("/v1/leaves/$id/reject", buildJsonObject { put("note", note) })

    suspend fun cancelLeave(id: String): ApiResult<LeaveRemoteDTO> =
        apiClient.post("/v1/leaves/$id/cancel", JsonObject(emptyMap()))
}
