/*
 * Room access for an organization's public holidays, stored with a Long date, read as Flows sorted
 * by date and written with replace-on-conflict.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvedex.app.data.local.entity.PublicHolidayEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface PublicHolidayDao {

    @Query("SELECT * FROM public_holidays WHERE organizationId = :orgId ORDER BY date ASC")
    fun observeAll(orgId: UUID): Flow<List<PublicHolidayEntity>>

    /**
     * Both bounds are inclusive: fromDay 100 and toDay 106 return holidays on days 100 through
     * 106, which is seven possible values.
     */
    @Query("""
        SELECT * FROM public_holidays
        WHERE organizationId = :orgId
          AND date >= :fromDay AND date <= :toDay
        ORDER BY date ASC
    """)
    fun observeInRange(orgId: UUID, fromDay: Long, toDay: Long): Flow<List<PublicHolidayEntity>>

    /**
     * REPLACE turns this into an insert, or an overwrite keyed on the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: PublicHolidayEntity)

    @Query("DELETE FROM public_holidays WHERE id = :id")
    suspend fun deleteById(id: UUID)
}
