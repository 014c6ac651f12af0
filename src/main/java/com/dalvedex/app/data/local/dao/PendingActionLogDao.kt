package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvedex.app.data.local.entity.PendingActionLogEntity

@Dao
interface PendingActionLogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(log: PendingActionLogEntity)

    @Query("""
        SELECT * FROM pending_action_logs
        WHERE syncStatus = 'PENDING' OR syncStatus = 'FAILED'
        ORDER BY timestampEpochSeconds ASC
        LIMIT :limit
    """)
    suspend fun getUnsynced(limit: Int = 50): List<PendingActionLogEntity>

    @Query("UPDATE pending_action_logs SET syncStatus = 'SYNCED' WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>)

    @Query("DELETE FROM pending_action_logs WHERE syncStatus = 'SYNCED' AND timestampEpochSeconds < :beforeTimestamp")
    suspend fun deleteSyncedBefore(beforeTimestamp: Long)

    @Query("SELECT COUNT(*) FROM pending_action_logs WHERE syncStatus = 'PENDING' OR syncStatus = 'FAILED'")
    suspend fun getUnsyncedCount(): Int
}
