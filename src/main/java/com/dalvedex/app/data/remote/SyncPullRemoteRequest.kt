/*
 * Pull request body holding an optional last-sync timestamp string, null by default.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SyncPullRemoteRequest(
    val lastSyncedAt: String? = null
)
