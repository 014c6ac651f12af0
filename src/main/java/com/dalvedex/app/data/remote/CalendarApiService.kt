/*
 * Creates, replaces and deletes calendar events by id.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Calendar events of the organization.
 */
@Singleton
class CalendarApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun createEvent(req: CreateCalendarEventRemoteRequest): ApiResult<Unit> =
        apiClient.post("/v1/calendar/events", req)

    /**
     * Uses the create request type, so an update sends the full event.
     */
    suspend fun updateEvent(id: String, req: CreateCalendarEventRemoteRequest): ApiResult<Unit> =
        apiClient.put("/v1/calendar/events/$id", req)

    /**
     * Unit results succeed on any 2xx status, whatever the reply body.
     */
    suspend fun deleteEvent(id: String): ApiResult<Unit> =
        apiClient.delete("/v1/calendar/events/$id")
}
