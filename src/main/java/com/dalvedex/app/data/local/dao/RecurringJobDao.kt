/*
 * Room access for recurring job definitions per organization. The observers list all jobs or only
 * active ones by title, and count also counts active jobs only. setActive and
 * incrementCreatedCount change single columns and stamp updatedAt with the caller's Instant.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvedex.app.data.local.entity.RecurringJobEntity
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
interface RecurringJobDao {

    @Query("SELECT * FROM recurring_jobs WHERE organizationId = :orgId ORDER BY title ASC")
    fun observeAll(orgId: UUID): Flow<List<RecurringJobEntity>>

    @Query("SELECT * FROM recurring_jobs WHERE organizationId = :orgId AND isActive = 1 ORDER BY title ASC")
    fun observeActive(orgId: UUID): Flow<List<RecurringJobEntity>>

    @Query("SELECT * FROM recurring_jobs WHERE id = :id")
    suspend fun getById(id: UUID): RecurringJobEntity?

    @Query("SELECT COUNT(*) FROM recurring_jobs WHERE organizationId = :orgId AND isActive = 1")
    suspend fun count(orgId: UUID): Int

    /**
     * Replaces the whole row when the id already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: RecurringJobEntity)

    @Query("DELETE FROM recurring_jobs WHERE id = :id")
    suspend fun deleteById(id: UUID)

    @Query("UPDATE recurring_jobs SET isActive = :active, updatedAt = :updatedAt WHERE id = :id")
    suspend fun setActive(id: UUID, active: Boolean, updatedAt: java.time.Instant)

    /**
     * The increment runs inside SQL, so no read-then-write step is needed and each call adds
     * exactly one: a count of 4 becomes 5.
     */
    @Query("""
        UPDATE recurring_jobs
        SET totalCreatedCount = totalCreatedCount + 1,
            updatedAt = :updatedAt
        WHERE id = :id
    """)
    suspend fun incrementCreatedCount(id: UUID, updatedAt: java.time.Instant)
}
