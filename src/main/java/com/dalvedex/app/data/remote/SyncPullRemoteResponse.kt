/*
 * Decodes a sync pull reply: an optional timestamp plus job, task and notification lists, each
 * empty when absent, with notifications kept as raw JSON objects.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class SyncPullRemoteResponse(
    val syncedAt: String? = null,
    val jobs: List<SyncJobDTO> = emptyList(),
    val tasks: List<SyncTaskDTO> = emptyList(),
    val notifications: List<JsonObject> = emptyList()
)
