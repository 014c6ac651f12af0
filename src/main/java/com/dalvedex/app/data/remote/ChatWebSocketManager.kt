/*
 * Keeps at most one OkHttp WebSocket open for a job chat and turns its callbacks into WsEvent
 * values on a shared flow. connect and disconnect swap or clear the held socket under the instance
 * lock. Every state callback first checks through isCurrent that it comes from the socket still
 * held, so a replaced or closed socket cannot flip isConnected or emit events. Incoming JSON is
 * decoded into WsIncomingMessage, and outgoing WsOutgoingMessage is encoded with the same Json
 * instance.
 */
package com.dalvedex.app.data.remote

import com.dalvedex.app.data.auth.TokenManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The live chat socket of one job at a time (`<base>/v1/jobs/{jobId}/ws`). Incoming messages and
 * connection changes arrive as [events].
 */
@Singleton
class ChatWebSocketManager @Inject constructor(
    private val tokenManager: TokenManager,
) {
    private val json = Json { ignoreUnknownKeys = true }
    private val client = OkHttpClient()
    private var webSocket: WebSocket? = null

    /**
     * No replay: events emitted while nothing collects are lost, and once 64 events wait on a slow
     * collector, tryEmit drops further ones instead of suspending.
     */
    private val _events = MutableSharedFlow<WsEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<WsEvent> = _events.asSharedFlow()

    @Volatile
    var isConnected: Boolean = false
        private set

    /** Opens the socket for [jobId], closing any earlier one. */
    @Synchronized
    fun connect(jobId: String) {
        // Closing before replacing means the old socket's later onClosed fails isCurrent, so it
        // sends no Disconnected into the new session.
        webSocket?.close(NORMAL_CLOSURE, null)
        val builder = Request.Builder().url("${ApiClient.getResolvedBaseUrl()}/v1/jobs/$jobId/ws")
        tokenManager.getAccessToken()?.let { builder.header("Authorization", "Bearer $it") }
        webSocket = client.newWebSocket(builder.build(), Listener())
    }

    @Synchronized
    fun disconnect() {
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
        isConnected = false
    }

    fun sendMessage(msg: WsOutgoingMessage) {
        webSocket?.send(json.encodeToString(WsOutgoingMessage.serializer(), msg))
    }

    /** Whether [ws] is the open socket; one that connect or disconnect has since closed reports no state. */
    @Synchronized
    private fun isCurrent(ws: WebSocket) = ws === webSocket

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!isCurrent(webSocket)) return
            isConnected = true
            _events.tryEmit(WsEvent.Connected)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            // Unknown keys are ignored, but a frame that fails to decode, such as one without
            // type, is dropped with no event.
            runCatching { json.decodeFromString(WsIncomingMessage.serializer(), text) }
                .onSuccess { _events.tryEmit(WsEvent.MessageReceived(it)) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answering the peer's close completes the close handshake, after which OkHttp calls
            // onClosed.
            webSocket.close(NORMAL_CLOSURE, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (!isCurrent(webSocket)) return
            isConnected = false
            _events.tryEmit(WsEvent.Disconnected)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!isCurrent(webSocket)) return
            isConnected = false
            _events.tryEmit(WsEvent.Error(t.message ?: "WebSocket hatası"))
        }
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
    }
}
