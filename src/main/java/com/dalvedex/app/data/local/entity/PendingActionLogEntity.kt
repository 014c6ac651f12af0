package com.dalvedex.app.data.local.entity

/**
 * Log of actions taken locally that must be synced to the server when online.
 */
data class PendingActionLogEntity(
    val id: String,
    val organizationId: String,
    val actorId: String,
    val actorRole: String,
    val category: String,
    val actionCode: String,
    val resourceId: String? = null,
    val resourceType: String? = null,
    val payloadJson: String? = null,
    val timestamp: Long,
    val synced: Boolean = false
)
