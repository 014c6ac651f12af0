package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * A chat message sent over the WebSocket.
 */
@Serializable
data class WsOutgoingMessage(
    val type: String,
    val jobId: String,
    val content: String,
)
