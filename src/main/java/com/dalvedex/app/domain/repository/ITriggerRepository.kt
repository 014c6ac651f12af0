/*
 * Declares the storage contract for triggers and their fire logs: Flow streams of an
 * organization's triggers, one-shot suspend queries for active time, geofence and event triggers,
 * plus status updates, fire recording and log writes.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.data.local.entity.TriggerLogEntity
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface ITriggerRepository {
    fun observeAll(orgId: UUID): Flow<List<Trigger>>
    suspend fun getActiveTimeTriggers(): List<Trigger>
    suspend fun getActiveGeofenceTriggers(): List<Trigger>
    suspend fun getActiveEventTriggers(): List<Trigger>
    suspend fun getById(id: UUID): Trigger?
    suspend fun save(trigger: Trigger)
    suspend fun updateStatus(id: UUID, status: TriggerStatus)
    suspend fun recordTriggerFired(id: UUID)
    suspend fun insertLog(triggerId: UUID, userId: UUID?, resultJson: String)
    /**
     * Unlike insertLog, the caller supplies the fire time.
     */
    suspend fun insertLogAt(triggerId: UUID, userId: UUID?, resultJson: String, firedAt: Instant)
    /**
     * When the caller omits limit, it defaults to 20.
     */
    suspend fun getRecentLogs(triggerId: UUID, limit: Int = 20): List<TriggerLogEntity>
    suspend fun count(orgId: UUID): Int

    fun observeByType(orgId: UUID, type: TriggerType): Flow<List<Trigger>>
}
