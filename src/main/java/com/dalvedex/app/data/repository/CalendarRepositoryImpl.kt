package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.CalendarDao
import com.dalvedex.app.domain.model.Calendar
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.ICalendarRepository
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CalendarRepositoryImpl @Inject constructor(
    private val dao: CalendarDao
) : ICalendarRepository {

    override fun observeAll(orgId: UUID): Flow<List<Calendar>> =
        dao.observeAll(orgId).map { list -> list.map { it.toDomain() } }

    override fun observeByDateRange(orgId: UUID, from: Instant, to: Instant): Flow<List<Calendar>> =
        dao.observeByDateRange(orgId, from, to).map { list -> list.map { it.toDomain() } }

    /**
     * Yields null when the DAO returns no row for the id.
     */
    override suspend fun getById(id: UUID): Calendar? =
        dao.getById(id)?.toDomain()

    /**
     * New and existing calendars both go through the same upsert call.
     */
    override suspend fun save(calendar: Calendar) =
        dao.upsert(calendar.toEntity())

    override suspend fun deleteById(id: UUID) =
        dao.deleteById(id)

    /**
     * The user id is passed twice, as a UUID and as its string form, because the DAO query takes
     * both parameters. The result is a one-shot list, not a Flow.
     */
    override suspend fun getEventsForUserInRange(
        userId: UUID,
        rangeStart: Instant,
        rangeEnd: Instant
    ): List<Calendar> =
        dao.getEventsForUserInRange(
            userId     = userId,
            userIdStr  = userId.toString(),
            rangeStart = rangeStart,
            rangeEnd   = rangeEnd
        ).map { it.toDomain() }
}
