package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.UserDao
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.IUserRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.UUID

class UserRepositoryImpl @Inject constructor(
    private val dao : UserDao,
) : IUserRepository {
    /**
     * A missing row gives null, which the safe call returns without mapping.
     */
    override suspend fun getById(id: UUID): User? =
        dao.getById(id)?.toDomain()

    override fun observeById(id: UUID): Flow<User?> =
        dao.observeById(id).map { it?.toDomain() }

    override suspend fun getAllByOrg(organizationId: UUID): List<User> =
        dao.getAllByOrg(organizationId).map { it.toDomain() }

    override fun observeAllByOrg(organizationId: UUID): Flow<List<User>> =
        dao.observeAllByOrg(organizationId).map { list -> list.map { it.toDomain() } }

    override fun observePersonnel(organizationId: UUID): Flow<List<User>> =
        dao.observePersonnel(organizationId).map { list -> list.map { it.toDomain() } }

    override suspend fun getByRole(
        organizationId: UUID,
        role: UserRole,
    ): List<User> =
        dao.getByRole(organizationId, role).map { it.toDomain() }

    override suspend fun save(user: User) {
        dao.upsert(user.toEntity())
    }

    override suspend fun saveAll(users: List<User>) {
        // The whole list is converted first, so the DAO receives every entity in one upsertAll
        // call.
        dao.upsertAll(users.map { it.toEntity() })
    }

    /**
     * dao.count takes no organization, so this is true only when no user of any organization is
     * stored.
     */
    override suspend fun isEmpty(): Boolean = dao.count() == 0

    override fun observeAllByOrgOrdered(organizationId: UUID): Flow<List<User>> =
        dao.observeAllByOrgOrdered(organizationId).map { list -> list.map { it.toDomain() } }

    /**
     * Each of these expression bodies returns whatever its DAO call returns.
     */
    override suspend fun deleteById(userId: UUID) = dao.deleteById(userId)

    override suspend fun setActive(userId: UUID, active: Boolean) = dao.setActive(userId, active)

    override suspend fun updateRole(userId: UUID, role: UserRole) = dao.updateRole(userId, role)

}
