/*
 * Room access for trigger firing logs. Rows are inserted with replace-on-conflict and read newest
 * firedAt first, capped by limit, which defaults to 50 per user or 20 per trigger.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvedex.app.data.local.entity.TriggerLogEntity
import java.util.UUID

@Dao
interface TriggerLogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: TriggerLogEntity)

    @Query("SELECT * FROM trigger_logs WHERE userId = :userId ORDER BY firedAt DESC LIMIT :limit")
    suspend fun getLogsForUser(userId: UUID, limit: Int = 50): List<TriggerLogEntity>

    @Query("SELECT * FROM trigger_logs WHERE triggerId = :triggerId ORDER BY firedAt DESC LIMIT :limit")
    suspend fun getRecentLogs(triggerId: UUID, limit: Int = 20): List<TriggerLogEntity>
}
