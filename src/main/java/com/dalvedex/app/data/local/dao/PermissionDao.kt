/*
 * Room access for per-role permission rows: insert replaces on a key conflict, getAll is a Flow
 * that emits again on any table change, and getByRole returns null when no row has that role.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dalvedex.app.data.local.entity.PermissionEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PermissionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(permission: PermissionEntity)

    @Update
    suspend fun update(permission: PermissionEntity)

    @Query("SELECT * FROM permissions")
    fun getAll(): Flow<List<PermissionEntity>>

    @Query("SELECT * FROM permissions WHERE role = :role")
    suspend fun getByRole(role: String): PermissionEntity?
}
