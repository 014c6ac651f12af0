/*
 * Reads and replaces the organization's calendar settings and adds or removes holidays by id.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Working days and hours of the organization, and its public holidays.
 */
@Singleton
class CalendarSettingsApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun getSettings(): ApiResult<CalendarSettingsRemoteDTO> =
        apiClient.get("/v1/calendar/settings")

    /**
     * Returns the settings as the server stored them, decoded from the reply's data, so callers
     * can use the saved values instead of what they sent.
     */
    suspend fun updateSettings(req: UpdateCalendarSettingsRemoteRequest): ApiResult<CalendarSettingsRemoteDTO> =
        apiClient.put("/v1/calendar/settings", req)

    /**
     * Holiday calls return Unit, so only the HTTP status decides success.
     */
    suspend fun addHoliday(req: AddHolidayRemoteRequest): ApiResult<Unit> =
        apiClient.post("/v1/calendar/holidays", req)

    suspend fun removeHoliday(id: String): ApiResult<Unit> =
        apiClient.delete("/v1/calendar/holidays/$id")
}
