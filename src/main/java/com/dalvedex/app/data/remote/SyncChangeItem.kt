/*
 * Serializable record of one change: entity type and id, an operation, a raw JSON payload and a
 * client timestamp.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class SyncChangeItem(
    val entityType: String,
    val entityId: String,
    val operation: String,
    val payload: JsonObject,
    val clientUpdatedAt: String
)
