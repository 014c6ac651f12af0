/*
 * Holds at most one settings row per organization, keyed by organizationId. get reads it once.
 * observe emits null until a row exists.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import com.dalvedex.app.data.local.entity.CalendarSettingsEntity

import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface CalendarSettingsDao {

    @Upsert
    suspend fun upsert(entity: CalendarSettingsEntity)

    @Query("SELECT * FROM calendar_settings WHERE organizationId = :orgId")
    suspend fun get(orgId: UUID): CalendarSettingsEntity?

    @Query("SELECT * FROM calendar_settings WHERE organizationId = :orgId")
    fun observe(orgId: UUID): Flow<CalendarSettingsEntity?>
}
