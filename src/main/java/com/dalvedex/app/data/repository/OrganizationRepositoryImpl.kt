/*
 * Serves organizations from the local DAO as domain models, converting entities on the way out and
 * domain models on the way in. The "first" organization is the one whose id the token manager
 * holds, and the DAO's first row is used only when no id is stored.
 */
package com.dalvedex.app.data.repository

import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.local.dao.OrganizationDao
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.IOrganizationRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OrganizationRepositoryImpl @Inject constructor(
    private val dao: OrganizationDao,
    private val tokenManager: TokenManager
) : IOrganizationRepository {

    override suspend fun getFirst(): Organization? {
        val orgId = tokenManager.getOrganizationId()
        return if (orgId != null) {
            // If an id is stored but has no row, this returns null rather than falling back to
            // dao.getFirst(). UUID.fromString throws IllegalArgumentException if the stored id is
            // not in UUID form.
            dao.getById(UUID.fromString(orgId))?.toDomain()
        } else {
            dao.getFirst()?.toDomain()
        }
    }

    override fun observeFirst(): Flow<Organization?> {
        // The id is read once, when the flow is built, so a later change to the stored id does not
        // switch this flow to another row.
        val orgId = tokenManager.getOrganizationId()
        return if (orgId != null) {
            dao.observeById(UUID.fromString(orgId)).map { it?.toDomain() }
        } else {
            dao.observeFirst().map { it?.toDomain() }
        }
    }

    override suspend fun getById(id: UUID): Organization? = dao.getById(id)?.toDomain()

    override suspend fun save(organization: Organization) = dao.upsert(organization.toEntity())

    override suspend fun deleteById(id: UUID) = dao.deleteById(id)
    
    override suspend fun isEmpty(): Boolean = dao.count() == 0
}
