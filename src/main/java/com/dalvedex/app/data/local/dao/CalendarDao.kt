/*
 * Stores calendar entries by organization and reads them back. softDelete only sets deleted = 1,
 * which the observing queries filter out. getById still returns such rows, and deleteById removes
 * them for good.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.dalvedex.app.data.local.entity.CalendarEntity

import java.time.Instant
import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface CalendarDao {

    @Upsert
    suspend fun upsert(entity: CalendarEntity)

    /**
     * A row overlaps when it starts no later than :to and ends no earlier than :from, with both
     * ends inclusive. For the range 10..20, an entry from 20 to 25 is included, and an entry from
     * 5 to 9 is excluded.
     */
    @Query("""
        SELECT * FROM calendars
        WHERE organizationId = :orgId
        AND deleted = 0
        AND startTime <= :to AND endTime >= :from
        ORDER BY startTime ASC
    """)
    fun observeByDateRange(
        orgId: UUID,
        from: Instant,
        to: Instant,
    ): Flow<List<CalendarEntity>>

    @Query("""
        SELECT * FROM calendars
        WHERE organizationId = :orgId
        AND deleted = 0
        ORDER BY startTime ASC
    """)
    fun observeAll(orgId: UUID): Flow<List<CalendarEntity>>

    /**
     * Ignores the deleted flag, so soft-deleted entries are returned.
     */
    @Query("SELECT * FROM calendars WHERE id = :id")
    suspend fun getById(id: UUID): CalendarEntity?

    @Query("""
        SELECT * FROM calendars
        WHERE deleted = 0
        AND (createdByUserId = :userId OR assignedPersonnelIds LIKE '%' || :userIdStr || '%')
        AND startTime <= :rangeEnd AND endTime >= :rangeStart
    """)
    /**
     * assignedPersonnelIds is matched as a substring, so '%' or '_' in userIdStr act as wildcards. The
     * search is not limited to one organization.
     */
    suspend fun getEventsForUserInRange(
        userId: UUID,
        userIdStr: String,
        rangeStart: Instant,
        rangeEnd: Instant,
    ): List<CalendarEntity>

    @Query("UPDATE calendars SET deleted = 1 WHERE id = :id")
    suspend fun softDelete(id: UUID)

    @Query("DELETE FROM calendars WHERE id = :id")
    suspend fun deleteById(id: UUID)
}
