package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * A chat message pushed over the WebSocket; timestamp is epoch milliseconds.
 */
@Serializable
data class WsIncomingMessage(
    val messageId: String? = null,
    val jobId: String? = null,
    val type: String,
    val payload: String? = null,
    val senderId: String? = null,
    val timestamp: Long? = null,
)
