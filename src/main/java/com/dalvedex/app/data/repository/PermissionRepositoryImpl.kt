/*
 * Passes permission reads and updates straight to the DAO, exposing the entity type itself with no
 * domain mapping.
 */
package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.PermissionDao
import com.dalvedex.app.data.local.entity.PermissionEntity
import com.dalvedex.app.domain.repository.IPermissionRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PermissionRepositoryImpl @Inject constructor(
    private val dao: PermissionDao
) : IPermissionRepository {
    override fun getAll(): Flow<List<PermissionEntity>> = dao.getAll()
    /**
     * Whatever the DAO returns for the role string is returned unchanged, including null.
     */
    override suspend fun getByRole(role: String): PermissionEntity? = dao.getByRole(role)
    override suspend fun update(permission: PermissionEntity) = dao.update(permission)
}
