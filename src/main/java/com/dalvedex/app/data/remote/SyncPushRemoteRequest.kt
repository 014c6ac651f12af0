/*
 * Holds the sync changes sent in one push request.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * If changes is missing when decoding, it becomes an empty list.
 */
@Serializable
data class SyncPushRemoteRequest(
    val changes: List<SyncChangeItem> = emptyList(),
)
