/*
 * Storage contract for user notifications. It covers insert, marking one notification or all of a
 * user's as read, and observing lists or unread counts per user or per user within one
 * organization.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.Notification
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface INotificationRepository {
    suspend fun insert(notification: Notification)
    fun observeUnreadCount(userId: UUID): Flow<Int>
    fun observeUnreadCountByOrg(userId: UUID, orgId: UUID): Flow<Int>
    suspend fun markAsRead(id: UUID)
    suspend fun markAllAsRead(userId: UUID)
    fun observeByUser(userId: UUID): Flow<List<Notification>>
    fun observeByUserAndOrg(userId: UUID, orgId: UUID): Flow<List<Notification>>
}
