/*
 * Sends a check-in request as a POST to /v1/checkins and hands back the server's parsed reply.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Records a check-in at a job's location.
 */
@Singleton
class CheckInApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun checkIn(req: CheckInRemoteRequest): ApiResult<CheckInRemoteResponse> =
        apiClient.post("/v1/checkins", req)
}
