/*
 * Storage contract for calendar entries. Flows cover an organization's entries, optionally limited
 * to a time window. It also offers one-shot lookup, save and delete by id, plus a query for one
 * user within a time range.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.Calendar
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface ICalendarRepository {

    fun observeAll(orgId: UUID): Flow<List<Calendar>>

    fun observeByDateRange(
        orgId: UUID,
        from: Instant,
        to: Instant
    ): Flow<List<Calendar>>

    suspend fun getById(id: UUID): Calendar?

    suspend fun save(calendar: Calendar)

    suspend fun deleteById(id: UUID)

    suspend fun getEventsForUserInRange(
        userId: UUID,
        rangeStart: Instant,
        rangeEnd: Instant
    ): List<Calendar>
}
