/*
 * Serializable body for syncing one action log entry; the resource fields, payload JSON and
 * timestamp are optional and default to null.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ActionLogSyncRequest(
    val id: String,
    val actorRole: String,
    val category: String,
    val actionCode: String,
    val resourceId: String? = null,
    val resourceType: String? = null,
    val payloadJson: String? = null,
    val timestamp: String? = null,
)
