/*
 * Reads, creates, updates and deletes the organization's automation triggers. Creation and update
 * send the same CreateTriggerRemoteRequest body, differing only in method and whether the id is in
 * the path.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Automation triggers of the organization.
 */
@Singleton
class TriggerApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun getTriggers(): ApiResult<List<TriggerRemoteDTO>> =
        apiClient.get("/v1/triggers")

    suspend fun createTrigger(req: CreateTriggerRemoteRequest): ApiResult<TriggerRemoteDTO> =
        apiClient.post("/v1/triggers", req)

    suspend fun updateTrigger(id: String, req: CreateTriggerRemoteRequest): ApiResult<TriggerRemoteDTO> =
        apiClient.put("/v1/triggers/$id", req)

    suspend fun deleteTrigger(id: String): ApiResult<Unit> =
        apiClient.delete("/v1/triggers/$id")
}
