/*
 * Carries one notification for a user within an organization; new instances default to unread and
 * not deleted, and both related ids may be null.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.NotificationType
import java.time.Instant
import java.util.UUID

data class Notification(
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
