package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.RecurringJobDao
import com.dalvedex.app.domain.model.RecurringJob
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.IRecurringJobRepository
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecurringJobRepositoryImpl @Inject constructor(
    private val dao: RecurringJobDao
) : IRecurringJobRepository {

    /**
     * Each list the DAO emits is converted whole, so observers get a fresh domain list on every
     * emission.
     */
    override fun observeAll(orgId: UUID): Flow<List<RecurringJob>> =
        dao.observeAll(orgId).map { list -> list.map { it.toDomain() } }

    override fun observeActive(orgId: UUID): Flow<List<RecurringJob>> =
        dao.observeActive(orgId).map { list -> list.map { it.toDomain() } }

    /**
     * Returns null when the DAO finds no record for the id.
     */
    override suspend fun getById(id: UUID): RecurringJob? =
        dao.getById(id)?.toDomain()

    override suspend fun save(job: RecurringJob) =
        dao.upsert(job.toEntity())

    /**
     * The timestamp is taken here at call time, not inside the DAO.
     */
    override suspend fun setActive(id: UUID, active: Boolean) =
        dao.setActive(id, active, Instant.now())

    override suspend fun delete(id: UUID) =
        dao.deleteById(id)

    override suspend fun incrementCreatedCount(id: UUID) =
        dao.incrementCreatedCount(id, Instant.now())
}
