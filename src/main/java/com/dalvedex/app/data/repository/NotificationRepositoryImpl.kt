package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.NotificationDao
import com.dalvedex.app.domain.model.Notification
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.INotificationRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Implementación de [INotificationRepository] sobre el [NotificationDao] local.
 */
class NotificationRepositoryImpl @Inject constructor(
    private val dao : NotificationDao
) : INotificationRepository {

    /**
     * Every list the DAO emits is converted item by item to the domain model, so an empty list
     * emits an empty list.
     */
    override fun observeByUser(userId: UUID): Flow<List<Notification>> =
        dao.observeByUser(userId).map { list -> list.map { it.toDomain() } }

    override fun observeByUserAndOrg(userId: UUID, orgId: UUID): Flow<List<Notification>> =
        dao.observeByUserAndOrg(userId, orgId)
           .map { list -> list.map { it.toDomain() } }

    /**
     * Unread counts come straight from the DAO with no mapping.
     */
    override fun observeUnreadCount(userId: UUID): Flow<Int> =
        dao.observeUnreadCount(userId)

    override fun observeUnreadCountByOrg(userId: UUID, orgId: UUID): Flow<Int> =
        dao.observeUnreadCountByOrg(userId, orgId)

    override suspend fun markAsRead(id: UUID) =
        dao.markAsRead(id)

    override suspend fun markAllAsRead(userId: UUID) =
        dao.markAllAsRead(userId)

    /**
     * The domain model is converted to its entity form before it reaches the DAO.
     */
    override suspend fun insert(notification: Notification) =
        dao.insert(notification.toEntity())
}
