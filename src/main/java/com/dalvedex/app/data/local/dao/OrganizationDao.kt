/*
 * Room data access for the organizations table: one-shot reads and Flow observers for a single row
 * or a row by id, a row count, and writes. upsert chains update and insertIgnore inside one
 * transaction, so an existing row is changed in place and a missing one is added.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.dalvedex.app.data.local.entity.OrganizationEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface OrganizationDao {

    /**
     * Returns null when the table is empty; the Flow variant below emits again whenever the
     * organizations table changes.
     */
    @Query("SELECT * FROM organizations LIMIT 1")
    suspend fun getFirst(): OrganizationEntity?

    @Query("SELECT * FROM organizations LIMIT 1")
    fun observeFirst(): Flow<OrganizationEntity?>

    @Query("SELECT * FROM organizations WHERE id = :id")
    fun observeById(id: UUID): Flow<OrganizationEntity?>

    @Query("SELECT * FROM organizations WHERE id = :id")
    suspend fun getById(id: UUID): OrganizationEntity?

    @Query("SELECT COUNT(*) FROM organizations")
    suspend fun count(): Int

    // Insert without replacing; used by upsert().
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIgnore(organization: OrganizationEntity): Long

    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun update(organization: OrganizationEntity): Int

    // Upsert: update existing row, insert only if missing.
    @Transaction
    suspend fun upsert(organization: OrganizationEntity) {
        // update returns the number of rows it changed, and 0 means no row has this primary key,
        // so the IGNORE insert adds it. Running both under @Transaction keeps another write from
        // landing between the check and the insert.
        val updated = update(organization)
        if (updated == 0) insertIgnore(organization)
    }

    @Delete
    suspend fun delete(organization: OrganizationEntity)

    @Query("DELETE FROM organizations WHERE id = :id")
    suspend fun deleteById(id: UUID)
}
