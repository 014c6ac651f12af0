/*
 * Room access for triggers. The UI-facing reads are Flows filtered by organization. The
 * getActive*Triggers reads span every organization and each returns only ACTIVE rows of one type.
 * updateStatus and recordTriggerFired change rows in place and stamp updatedAt.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvedex.app.data.local.entity.TriggerEntity
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface TriggerDao {

    @Query("SELECT * FROM triggers WHERE organizationId = :orgId ORDER BY name ASC")
    fun observeAll(orgId: UUID): Flow<List<TriggerEntity>>

    @Query("SELECT * FROM triggers WHERE id = :id")
    suspend fun getById(id: UUID): TriggerEntity?

    @Query("SELECT * FROM triggers WHERE organizationId = :orgId AND type = :type AND status = 'ACTIVE'")
    fun observeByType(orgId: UUID, type: TriggerType): Flow<List<TriggerEntity>>

    /**
     * The type and status literals must match the stored enum text; a trigger in any other status
     * is left out.
     */
    @Query("SELECT * FROM triggers WHERE status = 'ACTIVE' AND type = 'TIME'")
    suspend fun getActiveTimeTriggers(): List<TriggerEntity>

    @Query("SELECT * FROM triggers WHERE status = 'ACTIVE' AND type = 'GEOFENCE'")
    suspend fun getActiveGeofenceTriggers(): List<TriggerEntity>

    @Query("SELECT * FROM triggers WHERE status = 'ACTIVE' AND type = 'EVENT'")
    suspend fun getActiveEventTriggers(): List<TriggerEntity>

    /**
     * Counts only ACTIVE triggers, not every trigger of the organization.
     */
    @Query("SELECT COUNT(*) FROM triggers WHERE organizationId = :orgId AND status = 'ACTIVE'")
    suspend fun count(orgId: UUID): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: TriggerEntity)

    @Query("UPDATE triggers SET status = :status, updatedAt = :updatedAt WHERE id = :id")
    suspend fun updateStatus(id: UUID, status: TriggerStatus, updatedAt: Instant = Instant.now())

    /**
     * One statement records a firing: lastTriggeredAt and updatedAt both take firedAt, and
     * triggerCount grows by one (7 becomes 8, for example) with no prior read.
     */
    @Query("UPDATE triggers SET lastTriggeredAt = :firedAt, triggerCount = triggerCount + 1, updatedAt = :firedAt WHERE id = :id")
    suspend fun recordTriggerFired(id: UUID, firedAt: Instant = Instant.now())
}
