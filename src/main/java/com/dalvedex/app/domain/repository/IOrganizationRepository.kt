/*
 * Storage contract for organizations. observeFirst and getFirst return one nullable organization
 * without taking an id, alongside id-based read, save and delete.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.Organization
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface IOrganizationRepository {

    fun observeFirst(): Flow<Organization?>

    suspend fun getFirst(): Organization?

    suspend fun getById(id: UUID): Organization?

    suspend fun save(organization: Organization)

    suspend fun deleteById(id: UUID)

    suspend fun isEmpty(): Boolean
}
