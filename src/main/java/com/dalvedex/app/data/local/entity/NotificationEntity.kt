package com.dalvedex.app.data.local.entity

import com.dalvedex.app.domain.model.enums.NotificationType
import java.time.Instant
import java.util.UUID

/**
 * A new notification defaults to unread and not deleted; deletion is a flag on the row.
 */
data class NotificationEntity(
    val id: UUID,
    val organizationId: UUID,
    val userId: UUID,
    val title: String,
    val body: String,
    val type: NotificationType,
    val relatedJobId: UUID? = null,
    val referenceId: UUID? = null,
    val isRead: Boolean = false,
    val deleted: Boolean = false,
    val createdAt: Instant
)
