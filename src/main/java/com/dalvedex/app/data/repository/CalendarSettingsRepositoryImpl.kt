/*
 * Builds one CalendarSettings model per organisation from two DAOs, one for the settings row and
 * one for the public holidays. The observe method joins the holidays to the settings. When the
 * settings row is missing, CalendarSettings.default(orgId) is used instead. Each write goes only
 * to the DAO that owns that piece.
 */
package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.CalendarSettingsDao
import com.dalvedex.app.data.local.dao.PublicHolidayDao
import com.dalvedex.app.domain.model.CalendarSettings
import com.dalvedex.app.domain.model.PublicHoliday
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.ICalendarSettingsRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class CalendarSettingsRepositoryImpl @Inject constructor(
    private val settingsDao: CalendarSettingsDao,
    private val holidayDao:  PublicHolidayDao
) : ICalendarSettingsRepository {

    /**
     * combine emits only once both DAO flows have emitted, and again whenever either changes. With
     * no settings row, the default is returned with the stored holidays.
     */
    override fun observe(orgId: UUID): Flow<CalendarSettings> =
        combine(
            settingsDao.observe(orgId),
            holidayDao.observeAll(orgId)
        ) { entity, holidays ->
            entity?.toDomain(holidays.map { it.toDomain() })
                ?: CalendarSettings.default(orgId).copy(publicHolidays = holidays.map { it.toDomain() })
        }

    /**
     * Falls back to the default when no settings row exists. This method reads only settingsDao
     * and never queries holidayDao.
     */
    override suspend fun get(orgId: UUID): CalendarSettings =
        settingsDao.get(orgId)?.toDomain() ?: CalendarSettings.default(orgId)

    /**
     * Writes only through settingsDao. The holiday table changes only through the two methods
     * below.
     */
    override suspend fun save(settings: CalendarSettings) =
        settingsDao.upsert(settings.toEntity())

    /**
     * Stores the holiday under the orgId given here, which toEntity attaches to the entity.
     */
    override suspend fun addPublicHoliday(orgId: UUID, holiday: PublicHoliday) =
        holidayDao.upsert(holiday.toEntity(orgId))

    override suspend fun removePublicHoliday(id: UUID) =
        holidayDao.deleteById(id)
}
