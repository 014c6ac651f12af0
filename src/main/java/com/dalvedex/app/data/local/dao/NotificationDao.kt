/*
 * Stores per-user notifications, optionally scoped to an organization. Reads skip rows with
 * deleted = 1. The read flag is set per row or for all of a user's rows. deleteOlderThan prunes by
 * createdAt alone, whatever the read or deleted state.
 */
package com.dalvedex.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.dalvedex.app.data.local.entity.NotificationEntity

import java.time.Instant
import java.util.UUID

import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(notification: NotificationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(notifications: List<NotificationEntity>)

    // Explicit column projection instead of SELECT *.
    @Query("""
        SELECT id, userId, organizationId, type, title, body,
               relatedJobId, referenceId, isRead, deleted, createdAt
        FROM notifications 
        WHERE userId = :userId AND deleted = 0
        ORDER BY createdAt DESC
    """)
    /**
     * Only the listed columns are read into NotificationEntity, so a new entity column must be
     * added to this list as well to be filled.
     */
    fun observeByUser(userId: UUID): Flow<List<NotificationEntity>>

    // Filter by org
    @Query("""
        SELECT id, userId, organizationId, type, title, body,
               relatedJobId, referenceId, isRead, deleted, createdAt
        FROM notifications 
        WHERE userId = :userId AND organizationId = :orgId AND deleted = 0
        ORDER BY createdAt DESC
    """)
    fun observeByUserAndOrg(userId: UUID, orgId: UUID): Flow<List<NotificationEntity>>

    /**
     * Leaves deleted and createdAt unchanged.
     */
    @Query("UPDATE notifications SET isRead = 1 WHERE id = :id")
    suspend fun markAsRead(id: UUID)

    /**
     * Covers the user's notifications in every organization, because there is no organizationId
     * condition.
     */
    @Query("UPDATE notifications SET isRead = 1 WHERE userId = :userId")
    suspend fun markAllAsRead(userId: UUID)

    // Counts rows without loading the full entity.
    @Query("SELECT COUNT(*) FROM notifications WHERE userId = :userId AND isRead = 0 AND deleted = 0")
    fun observeUnreadCount(userId: UUID): Flow<Int>

    /**
     * The same count as observeUnreadCount, narrowed to one organization.
     */
    @Query("SELECT COUNT(*) FROM notifications WHERE userId = :userId AND organizationId = :orgId AND isRead = 0 AND deleted = 0")
    fun observeUnreadCountByOrg(userId: UUID, orgId: UUID): Flow<Int>

    // Maintenance: Prune old notifications
    @Query("DELETE FROM notifications WHERE createdAt < :before")
    suspend fun deleteOlderThan(before: Instant)
}
