/*
 * Declares organization-scoped user storage: Flow-returning methods give streams that callers
 * collect for updates, while suspend methods do single reads and writes such as role changes,
 * activation, deletion and bulk saves.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface IUserRepository {
    fun observeAllByOrg(organizationId: UUID): Flow<List<User>>
    fun observeAllByOrgOrdered(organizationId: UUID): Flow<List<User>>
    suspend fun getAllByOrg(organizationId: UUID): List<User>
    suspend fun getById(id: UUID): User?
    fun observeById(id: UUID): Flow<User?>
    suspend fun isEmpty(): Boolean
    suspend fun getByRole(organizationId: UUID, role: UserRole): List<User>
    suspend fun save(user: User)
    suspend fun saveAll(users: List<User>)
    suspend fun deleteById(userId: UUID)
    suspend fun updateRole(userId: UUID, role: UserRole)
    suspend fun setActive(userId: UUID, active: Boolean)

    fun observePersonnel(organizationId: UUID): Flow<List<User>>
}
