/*
 * Pushes local changes and pulls server changes through two POST calls. push returns Unit on
 * success, while pull's reply is decoded as SyncPullRemoteResponse.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Two-way sync: push local changes, pull what changed on the server since the last sync.
 */
@Singleton
class SyncApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun pull(req: SyncPullRemoteRequest): ApiResult<SyncPullRemoteResponse> =
        apiClient.post("/v1/sync/pull", req)

    suspend fun push(req: SyncPushRemoteRequest): ApiResult<Unit> =
        apiClient.post("/v1/sync/push", req)
}
