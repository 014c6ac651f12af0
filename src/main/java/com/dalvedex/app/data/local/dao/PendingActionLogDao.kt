/*
 * Room access for a queue of logged actions waiting to sync. The oldest unsynced rows are read in
 * batches, flagged synced by id, and later pruned by age.
 */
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

    /**
     * Returns the oldest rows first, at most limit of them (default 50), so callers drain the
     * backlog in timestamp order.
     */
    @Query("""
        SELECT * FROM pending_action_logs
        WHERE synced = 0
        ORDER BY timestamp ASC
        LIMIT :limit
    """)
    suspend fun getUnsynced(limit: Int = 50): List<PendingActionLogEntity>

    @Query("UPDATE pending_action_logs SET synced = 1 WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<String>)

    /**
     * Only rows already flagged synced are removed; unsynced entries stay however old they are.
     */
    @Query("DELETE FROM pending_action_logs WHERE synced = 1 AND timestamp < :beforeTimestamp")
    suspend fun deleteSyncedBefore(beforeTimestamp: Long)

    @Query("SELECT COUNT(*) FROM pending_action_logs WHERE synced = 0")
    suspend fun getUnsyncedCount(): Int
}
