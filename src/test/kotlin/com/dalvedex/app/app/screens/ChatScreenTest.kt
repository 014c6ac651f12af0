package com.dalvedex.app.app.screens

import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.ChatWebSocketManager
import com.dalvedex.app.data.remote.WsOutgoingMessage
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.presentation.ui.chat.ChatAdapter
import com.dalvedex.app.presentation.ui.chat.ChatFragment
import com.dalvedex.app.presentation.viewmodel.ChatViewModel
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

class ChatScreenTest : ScreenHarness() {

    private val messages: List<ChatMessageWithMedia>
        get() = (view<RecyclerView>(R.id.rvMessages).adapter as ChatAdapter).currentList

    /** A progress entry from the toolbar's "İlerleme Gir" dialog. */
    private fun sendProgress(value: String) {
        shadowOf(activity).clickMenuItem(2)
        idle()
        val dialogView = (screen<ChatFragment>().childFragmentManager.findFragmentByTag("progress_input") as DialogFragment).requireView()
        dialogView.findViewById<android.widget.EditText>(R.id.etProgressValue).setText(value)
        dialogView.findViewById<Button>(R.id.btnProgressSend).performClick()
        idle()
    }

    @Test
    fun sendsATextAndAProgressEntryThenApprovesAMembersProgress() {
        signedIn()
        val jobId = createJob("Cephe boyası")

        // A text message
        type(R.id.etMessage, "Malzeme geldi")
        click(R.id.btnSendOrMic)
        waitFor("text in the chat") {
            messages.any { it.type == MessageType.TEXT && "Malzeme geldi" in it.message.payloadJson }
        }

        // A progress entry from the toolbar's "İlerleme Gir"
        sendProgress("12")
        // The newest message is the last row, where the list scrolls
        waitFor("progress at the bottom") { messages.lastOrNull()?.type == MessageType.PROGRESS }

        // The personnel member reports progress from their own phone; the owner approves it.
        val progressId = UUID.randomUUID()
        onServer("5335550011") { api ->
            ChatApiService(api).sendMessage(jobId, "PROGRESS", """{"value":5.0,"unit":"m²"}""", idempotencyKey = "$progressId")
        }
        nav.popBackStack()
        open(R.id.chatFragment, bundleOf("jobId" to jobId))
        waitFor("member's progress") { messages.any { it.message.id == progressId } }
        // Its row, found again each round: new messages move it and scroll the list to the end
        val approve = {
            row(R.id.rvMessages, messages.indexOfFirst { it.message.id == progressId }).findViewById<Button>(R.id.btnApprove)
        }
        waitFor("approve button") { approve().isShown }
        approve().performClick()
        // The undo window runs five seconds before the approval is sent.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        waitFor("approval in the chat") {
            messages.any { it.type == MessageType.SYSTEM && it.message.subtype == MessageSubtype.APPROVAL }
        }
    }

    @Test
    fun ownTextAndProgressShowOnceAfterASync() {
        signedIn()
        val jobId = createJob("Çatı onarımı")
        type(R.id.etMessage, "Ekip yolda")
        click(R.id.btnSendOrMic)
        sendProgress("7")
        val own = { messages.filter { it.type == MessageType.PROGRESS || "Ekip yolda" in it.message.payloadJson } }
        waitFor("both sent") { own().size == 2 && own().all { it.message.deliveryState == DeliveryState.SENT } }

        nav.popBackStack()
        waitFor("job list") { destination == R.id.jobListFragment }
        sync()
        // A colleague's text, newest on the server: once it shows, the reopened chat's fetch has run
        onServer("5335550011") { api -> ChatApiService(api).sendMessage(jobId, "TEXT", """{"text":"Geliyorum"}""") }
        open(R.id.chatFragment, bundleOf("jobId" to jobId))
        waitFor("colleague's text") { messages.any { "Geliyorum" in it.message.payloadJson } }
        idle()
        assertEquals(1, messages.count { it.type == MessageType.TEXT && "Ekip yolda" in it.message.payloadJson })
        assertEquals(1, messages.count { it.type == MessageType.PROGRESS })
    }

    @Test
    fun aColleaguesTextShowsOnceInTheOpenChat() {
        signedIn()
        val jobId = createJob("Boya badana")
        val socket = ReflectionHelpers.getField<ChatWebSocketManager>(
            ViewModelProvider(screen<ChatFragment>())[ChatViewModel::class.java], "wsManager",
        )
        waitFor("chat socket") { socket.isConnected }

        // The colleague's app sends the text over its socket, then posts it
        val textId = UUID.randomUUID()
        onServer("5335550011") { api ->
            val closed = CountDownLatch(1)
            val ws = api.httpClient.newWebSocket(api.newRequest("/v1/jobs/$jobId/ws").build(), object : WebSocketListener() {
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed.countDown()
            })
            ws.send(Json.encodeToString(WsOutgoingMessage.serializer(), WsOutgoingMessage("TEXT", jobId, "Geliyorum")))
            ws.close(1000, null)
            closed.await(5, TimeUnit.SECONDS)
            ChatApiService(api).sendMessage(jobId, "TEXT", """{"text":"Geliyorum"}""", idempotencyKey = "$textId")
        }
        waitFor("colleague's text") { messages.any { it.message.id == textId } }
        idle()
        assertEquals(1, messages.count { it.type == MessageType.TEXT })
    }
}
