/*
 * Room access for the users of an organization: Flow observers and one-shot reads, writes for role
 * and the active flag, and bulk sync helpers. upsert and upsertAll build insert-or-update on top
 * of an IGNORE insert, and deleteNotIn removes users missing from a set of ids to keep.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dalvedex.app.data.local.entity.UserEntity
import com.dalvedex.app.domain.model.enums.UserRole
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    /**
     * Leaves out SUPER_ADMIN users and lists every other role by display name.
     */
    @Query("SELECT * FROM users WHERE organizationId = :organizationId AND role != 'SUPER_ADMIN' ORDER BY displayName ASC")
    fun observePersonnel(organizationId: UUID): Flow<List<UserEntity>>

    /**
     * Sorts by the stored role value first, then by display name within each role.
     */
    @Query("SELECT * FROM users WHERE organizationId = :organizationId ORDER BY role ASC, displayName ASC")
    fun observeAllByOrgOrdered(organizationId: UUID): Flow<List<UserEntity>>

    @Query("SELECT * FROM users WHERE id = :id")
    suspend fun getById(id: UUID): UserEntity?

    @Query("SELECT * FROM users WHERE id = :id")
    fun observeById(id: UUID): Flow<UserEntity?>

    @Query("SELECT * FROM users WHERE organizationId = :organizationId AND role = :role")
    suspend fun getByRole(organizationId: UUID, role: UserRole): List<UserEntity>

    @Query("SELECT COUNT(*) FROM users")
    suspend fun count(): Int

    // Insert without replacing.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(user: UserEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAllIgnore(users: List<UserEntity>)

    @Update
    suspend fun update(user: UserEntity)

    // Upsert: try insert (IGNORE), if already exists update.
    @Transaction
    suspend fun upsert(user: UserEntity) {
        // An IGNORE insert returns -1 when a conflict stops it, and only then does update
        // overwrite the existing row by primary key.
        val rowId = insertIgnore(user)
        if (rowId == -1L) update(user)
    }

    /**
     * All the upserts run in one outer transaction, so a failure rolls back the whole batch
     * instead of leaving part of the list written.
     */
    @Transaction
    suspend fun upsertAll(users: List<UserEntity>) {
        users.forEach { upsert(it) }
    }

    @Delete
    suspend fun delete(user: UserEntity)

    @Query("DELETE FROM users WHERE id = :userId")
    suspend fun deleteById(userId: UUID)

    @Query("UPDATE users SET role = :role WHERE id = :userId")
    suspend fun updateRole(userId: UUID, role: UserRole)

    @Query("UPDATE users SET isActive = :active WHERE id = :userId")
    suspend fun setActive(userId: UUID, active: Boolean)

    @Query("SELECT * FROM users WHERE organizationId = :organizationId")
    suspend fun getAllByOrg(organizationId: UUID): List<UserEntity>

    @Query("SELECT * FROM users WHERE organizationId = :organizationId ORDER BY displayName ASC")
    fun observeAllByOrg(organizationId: UUID): Flow<List<UserEntity>>

    /**
     * Deletes every user of orgId whose id is not in keepIds; an empty keepIds list matches all of
     * that organization's users.
     */
    @Query("DELETE FROM users WHERE organizationId = :orgId AND id NOT IN (:keepIds)")
    suspend fun deleteNotIn(orgId: UUID, keepIds: List<UUID>)
}
