/*
 * Pages through the caller's notifications and marks them read, one at a time or all at once.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.JsonObject

/**
 * The caller's notifications.
 */
@Singleton
class NotificationApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    /**
     * Pages start at 0; the defaults ask for the first 20 items, as ?page=0&size=20.
     */
    suspend fun getNotifications(page: Int = 0, size: Int = 20): ApiResult<PageResponse<NotificationRemoteDTO>> =
        apiClient.get("/v1/notifications?page=$page&size=$size")

    suspend fun markAsRead(id: String): ApiResult<Unit> =
        apiClient.patch("/v1/notifications/$id/read", JsonObject(emptyMap()))

    suspend fun markAllAsRead(): ApiResult<Unit> =
        apiClient.patch("/v1/notifications/read-all", JsonObject(emptyMap()))
}
