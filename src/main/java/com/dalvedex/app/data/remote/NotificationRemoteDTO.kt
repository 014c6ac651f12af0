package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * A notification as the server lists it; notificationType is a NotificationType name.
 */
@Serializable
data class NotificationRemoteDTO(
    val id: String,
    val title: String,
    val body: String,
    val notificationType: String? = null,
    val referenceId: String? = null,
    val read: Boolean = false,
    val createdAt: String? = null,
)
