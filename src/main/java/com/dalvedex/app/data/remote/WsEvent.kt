/*
 * A closed set of connection states and payloads, so a when over WsEvent can be exhaustive.
 */
package com.dalvedex.app.data.remote

/**
 * WebSocket lifecycle and incoming events.
 */
sealed class WsEvent {
    data object Connected: WsEvent()
    data object Disconnected: WsEvent()
    data class Error(val reason: String): WsEvent()
    data class MessageReceived(val message: WsIncomingMessage): WsEvent()
}
