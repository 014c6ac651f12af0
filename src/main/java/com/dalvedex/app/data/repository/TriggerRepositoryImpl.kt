package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.TriggerDao
import com.dalvedex.app.data.local.dao.TriggerLogDao
import com.dalvedex.app.data.local.entity.TriggerLogEntity
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.ITriggerRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.time.Instant
import java.util.UUID
import javax.inject.Inject

class TriggerRepositoryImpl @Inject constructor(
    private val triggerDao: TriggerDao,
    private val triggerLogDao: TriggerLogDao
) : ITriggerRepository {

    /**
     * The outer map runs once per emission from the DAO, and the inner map converts each row, so
     * an empty result stays an empty list.
     */
    override fun observeAll(orgId: UUID): Flow<List<Trigger>> =
        triggerDao.observeAll(orgId).map { list -> list.map { it.toDomain() } }

    override fun observeByType(orgId: UUID, type: TriggerType): Flow<List<Trigger>> =
        triggerDao.observeByType(orgId, type).map { list -> list.map { it.toDomain() } }

    override suspend fun getById(id: UUID): Trigger? =
        triggerDao.getById(id)?.toDomain()

    override suspend fun getActiveGeofenceTriggers(): List<Trigger> =
        triggerDao.getActiveGeofenceTriggers().map { it.toDomain() }

    override suspend fun getActiveTimeTriggers(): List<Trigger> =
        triggerDao.getActiveTimeTriggers().map { it.toDomain() }

    override suspend fun getActiveEventTriggers(): List<Trigger> =
        triggerDao.getActiveEventTriggers().map { it.toDomain() }

    override suspend fun save(trigger: Trigger) {
        triggerDao.upsert(trigger.toEntity())
    }

    override suspend fun updateStatus(id: UUID, status: TriggerStatus) {
        triggerDao.updateStatus(id, status)
    }

    override suspend fun recordTriggerFired(id: UUID) {
        triggerDao.recordTriggerFired(id)
    }

    override suspend fun count(orgId: UUID): Int =
        triggerDao.count(orgId)

    /**
     * Stamps the log with the current time when it is inserted; insertLogAt takes the firing time
     * from the caller instead.
     */
    override suspend fun insertLog(triggerId: UUID, userId: UUID?, resultJson: String) {
        triggerLogDao.insert(
            TriggerLogEntity(UUID.randomUUID(), triggerId, userId, Instant.now(), resultJson)
        )
    }

    override suspend fun insertLogAt(triggerId: UUID, userId: UUID?, resultJson: String, firedAt: Instant) {
        triggerLogDao.insert(
            TriggerLogEntity(UUID.randomUUID(), triggerId, userId, firedAt, resultJson)
        )
    }

    /**
     * Unlike the trigger reads, this returns raw TriggerLogEntity rows with no domain mapping;
     * ordering and how limit applies are left to the DAO query.
     */
    override suspend fun getRecentLogs(triggerId: UUID, limit: Int): List<TriggerLogEntity> =
        triggerLogDao.getRecentLogs(triggerId, limit)
}
