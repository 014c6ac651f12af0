/*
 * Storage contract for recurring job definitions per organization. They are observed as
 * active-only or all, with a created-count increment and an active-flag setter, both by id.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.RecurringJob
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface IRecurringJobRepository {

    fun observeActive(orgId: UUID): Flow<List<RecurringJob>>

    fun observeAll(orgId: UUID): Flow<List<RecurringJob>>

    suspend fun getById(id: UUID): RecurringJob?

    suspend fun save(job: RecurringJob)

    suspend fun delete(id: UUID)

    suspend fun incrementCreatedCount(id: UUID)

    suspend fun setActive(id: UUID, active: Boolean)
}
