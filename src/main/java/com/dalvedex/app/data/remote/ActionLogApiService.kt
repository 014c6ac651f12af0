/*
 * Sends every pending action log in one POST as a JSON array.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Uploads the locally recorded action logs.
 */
@Singleton
class ActionLogApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    /**
     * Success depends on the HTTP status alone, because a Unit result skips the envelope's data.
     */
    suspend fun sync(logs: List<ActionLogSyncRequest>): ApiResult<Unit> =
        apiClient.post("/v1/action-logs", logs)
}
