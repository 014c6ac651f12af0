/*
 * Contract for an organization's calendar settings, which can be observed as a nullable flow or
 * read once. Public holidays are added per organization but removed by their own id.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.CalendarSettings
import com.dalvedex.app.domain.model.PublicHoliday
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface ICalendarSettingsRepository {

    fun observe(orgId: UUID): Flow<CalendarSettings?>

    suspend fun get(orgId: UUID): CalendarSettings?

    suspend fun save(settings: CalendarSettings)

    suspend fun addPublicHoliday(orgId: UUID, holiday: PublicHoliday)

    suspend fun removePublicHoliday(id: UUID)
}
