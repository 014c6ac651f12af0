/*
 * Contract for role permission records, looked up by a role string and exposed as data-layer
 * entities.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.data.local.entity.PermissionEntity
import kotlinx.coroutines.flow.Flow

interface IPermissionRepository {
    fun getAll(): Flow<List<PermissionEntity>>
    suspend fun getByRole(role: String): PermissionEntity?
    suspend fun update(permission: PermissionEntity)
}
