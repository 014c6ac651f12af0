/*
 * Lists, creates, pauses, resumes and deletes recurring job definitions, one HTTP call each.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.JsonObject

/**
 * Recurring job definitions.
 */
@Singleton
class RecurringJobApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    /**
     * The list comes as a plain array, not a PageResponse.
     */
    suspend fun list(): ApiResult<List<RecurringJobRemoteDTO>> =
        apiClient.get("/v1/recurring-jobs")

    suspend fun create(req: RecurringJobCreateRemoteRequest): ApiResult<RecurringJobRemoteDTO> =
        apiClient.post("/v1/recurring-jobs", req)

    /**
     * Pause and resume post an empty JSON object and get back the definition in its new state.
     */
    suspend fun pause(id: String): ApiResult<RecurringJobRemoteDTO> =
        apiClient.post("/v1/recurring-jobs/$id/pause", JsonObject(emptyMap()))

    suspend fun resume(id: String): ApiResult<RecurringJobRemoteDTO> =
        apiClient.post("/v1/recurring-jobs/$id/resume", JsonObject(emptyMap()))

    suspend fun delete(id: String): ApiResult<Unit> =
        apiClient.delete("/v1/recurring-jobs/$id")
}
