/*
 * Robolectric tests of the job chat screen, built on ScreenHarness. Each test signs in as the
 * owner and creates a job, which leaves it in that job's chat. It then acts through the UI,
 * through the ChatViewModel, or as the colleague with phone 5335550011 talking straight to the
 * server through onServer. Results are checked by polling the chat adapter's current list with
 * waitFor. Helpers at the end post a colleague's media, wait for the chat socket, and count the
 * media ids a server-side message lists.
 */
package com.dalvedex.app.app.screens

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dalvedex.app.R
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.ChatMessageRemoteDTO
import com.dalvedex.app.data.remote.ChatWebSocketManager
import com.dalvedex.app.data.remote.MediaApiService
import com.dalvedex.app.data.remote.WsOutgoingMessage
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.usecase.media.PhotoInput
import com.dalvedex.app.presentation.ui.chat.ChatAdapter
import com.dalvedex.app.presentation.ui.chat.ChatFragment
import com.dalvedex.app.presentation.viewmodel.ChatViewModel
import java.io.File
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class ChatScreenTest : ScreenHarness() {

    /**
     * This reads the adapter on every access, so a waitFor predicate sees each newly submitted
     * list.
     */
    private val messages: List<ChatMessageWithMedia>
        get() = (view<RecyclerView>(R.id.rvMessages).adapter as ChatAdapter).currentList

    /**
     * The provider is built on the current ChatFragment each time, so after navigation or
     * recreation it returns that fragment's view model.
     */
    private val chat: ChatViewModel get() = ViewModelProvider(screen<ChatFragment>())[ChatViewModel::class.java]

    /** A progress entry from the toolbar's "İlerleme Gir" dialog, with [photos] attached as its camera adds them. */
    private fun sendProgress(value: String, photos: List<File> = emptyList()) {
        // Menu item id 2 opens the progress dialog, which the next steps find by its tag.
        shadowOf(activity).clickMenuItem(2)
        idle()
        val dialog = screen<ChatFragment>().childFragmentManager.findFragmentByTag("progress_input") as DialogFragment
        // Photo paths go straight into the dialog's private list, skipping the camera; this must
        // happen before the send click.
        ReflectionHelpers.getField<MutableList<String>>(dialog, "attachedPhotoPaths").addAll(photos.map { it.path })
        val dialogView = dialog.requireView()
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
            // The sent text is found by searching the raw payload JSON, not a parsed field.
            messages.any { it.type == MessageType.TEXT && "Malzeme geldi" in it.message.payloadJson }
        }

        // A progress entry from the toolbar's "İlerleme Gir"
        sendProgress("12")
        // The newest message is the last row, where the list scrolls
        waitFor("progress at the bottom") { messages.lastOrNull()?.type == MessageType.PROGRESS }

        // The personnel member reports progress from their own phone; the owner approves it.
        approvedMembersProgress(jobId)
    }

    @Test
    fun ownTextAndProgressShowOnceAfterASync() {
        signedIn()
        val jobId = createJob("Çatı onarımı")
        type(R.id.etMessage, "Ekip yolda")
        click(R.id.btnSendOrMic)
        sendProgress("7")
        // Own rows are the one progress entry plus the text whose payload holds "Ekip yolda".
        val own = { messages.filter { it.type == MessageType.PROGRESS || "Ekip yolda" in it.message.payloadJson } }
        // Both rows must reach SENT before the sync, so the server already holds them when the
        // chat is reopened.
        waitFor("both sent") { own().size == 2 && own().all { it.message.deliveryState == DeliveryState.SENT } }

        nav.popBackStack()
        waitFor("job list") { destination == R.id.jobListFragment }
        // One run of BackendSyncWorker pulls the server's copies of the messages sent from this
        // device.
        sync()
        // A colleague's text, newest on the server: once it shows, the reopened chat's fetch has run
        onServer("5335550011") { api -> ChatApiService(api).sendMessage(jobId, "TEXT", """{"text":"Geliyorum"}""") }
        open(R.id.chatFragment, bundleOf("jobId" to jobId))
        waitFor("colleague's text") { messages.any { "Geliyorum" in it.message.payloadJson } }
        // Lets any list updates still queued land before the duplicates are counted.
        idle()
        // Exactly one copy each means the synced server messages merged with the local ones
        // instead of being added again.
        assertEquals(1, messages.count { it.type == MessageType.TEXT && "Ekip yolda" in it.message.payloadJson })
        assertEquals(1, messages.count { it.type == MessageType.PROGRESS })
    }

    @Test
    fun aColleaguesTextShowsOnceInTheOpenChat() {
        signedIn()
        val jobId = createJob("Boya badana")
        // The chat's socket must be connected, or the colleague's socket message would never reach
        // this screen.
        awaitSocket()

        // The colleague's app sends the text over its socket, then posts it
        val textId = UUID.randomUUID()
        onServer("5335550011") { api ->
            val closed = CountDownLatch(1)
            val ws = api.httpClient.newWebSocket(api.newRequest("/v1/jobs/$jobId/ws").build(), object : WebSocketListener() {
                override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed.countDown()
            })
            ws.send(Json.encodeToString(WsOutgoingMessage.serializer(), WsOutgoingMessage("TEXT", jobId, "Geliyorum")))
            // Code 1000 is a normal WebSocket closure.
            ws.close(1000, null)
            // Waits up to five seconds for the close before posting the same text over HTTP; the
            // await result is not checked.
            closed.await(5, TimeUnit.SECONDS)
            // The idempotency key is the id the chat row is matched by below.
            ChatApiService(api).sendMessage(jobId, "TEXT", """{"text":"Geliyorum"}""", idempotencyKey = "$textId")
        }
        waitFor("colleague's text") { messages.any { it.message.id == textId } }
        idle()
        // A single TEXT row means the socket copy and the posted copy ended as one message.
        assertEquals(1, messages.count { it.type == MessageType.TEXT })
    }

    @Test
    fun progressPhotosReachTheServerWithTheProgress() {
        signedIn()
        val jobId = createJob("Cephe boyası")
        // The files are written into the cache directory and attached to the dialog as if the
        // camera had taken them.
        sendProgress("12", listOf(photoFile("a.jpg"), photoFile("b.jpg")))
        waitFor("progress sent") { messages.any { it.type == MessageType.PROGRESS && it.message.deliveryState == DeliveryState.SENT } }

        // The server's PROGRESS message must list two media ids, each of which the server can
        // return.
        assertEquals(2, uploadedMediaOnServer(jobId) { it.messageType == "PROGRESS" })
    }

    @Test
    fun aColleaguesDocumentOpensFromItsRow() {
        signedIn()
        val jobId = createJob("Teklif hazırlığı")
        // Leaving the chat first means the document arrives through the reopened chat's fetch, not
        // through a live update.
        nav.popBackStack()
        waitFor("job list") { destination == R.id.jobListFragment }
        val document = postedByColleague(jobId, "DOCUMENT", "application/pdf") {
            """{"mediaId":"$it","fileName":"teklif.pdf","mimeType":"application/pdf","fileSize":64}"""
        }
        open(R.id.chatFragment, bundleOf("jobId" to jobId))
        // The file existing on disk means its download finished, which the open action needs.
        waitFor("the document's file") { messages.any { it.message.id == document && it.primaryMedia?.exists == true } }

        // The row is laid out again just before the click, because new messages can scroll it
        // away.
        row(R.id.rvMessages, messages.indexOfFirst { it.message.id == document }).findViewById<View>(R.id.cardFile).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The viewer intent carries the document's MIME type.
        assertEquals("application/pdf", opened.type)

        // A text whose document line names a file outside the app's shared folders opens nothing
        val outside = File(activity.dataDir, "rapor.pdf").apply { writeText("%PDF") }
        // The id is also used as the idempotency key, so the posted text can be found by it.
        val named = UUID.randomUUID()
        onServer("5335550011") { api ->
            ChatApiService(api).sendMessage(jobId, "TEXT", Json.encodeToString(TextPayload.serializer(),
                TextPayload("rapor.pdf\n__doc__:${outside.path}:application/pdf")), idempotencyKey = "$named")
        }
        nav.popBackStack()
        open(R.id.chatFragment, bundleOf("jobId" to jobId))
        waitFor("the text naming it") { messages.any { it.message.id == named } }
        row(R.id.rvMessages, messages.indexOfFirst { it.message.id == named }).findViewById<View>(R.id.cardFile).performClick()
        // Drains every activity that was started, so an ACTION_VIEW from any earlier step would
        // also fail the test.
        assertFalse(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.action == Intent.ACTION_VIEW })
        // In place of a viewer, the user gets the "no app to open" toast.
        assertEquals(activity.getString(R.string.toast_no_app_to_open), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun turningTheScreenWithADialogOfTheChatOpenShowsTheChatWithTheDialogClosed() {
        signedIn()
        createJob("Cephe iskelesi")
        // The adapter is looked up again on each call, because recreate replaces the fragment's
        // views.
        val callbacks = { view<RecyclerView>(R.id.rvMessages).adapter as ChatAdapter }
        val dialogs = mapOf<String, () -> Unit>(
            "progress_input" to { shadowOf(activity).clickMenuItem(2) },
            "photo" to { callbacks().onPhotoClick(listOf(photoFile("a.jpg").path), 0) },
            "checkin_map" to { callbacks().onCheckInMapClick(41.0, 29.0, 41.001, 29.0, 150) },
        )
        // Each dialog is opened, the activity is recreated, and the chat must come back with no
        // fragment under that tag.
        for ((tag, openDialog) in dialogs) {
            openDialog()
            idle()
            controller.recreate()
            idle()
            waitFor("the chat again without $tag") {
                destination == R.id.chatFragment && screen<ChatFragment>().childFragmentManager.findFragmentByTag(tag) == null
            }
        }
    }

    @Test
    fun aColleaguesPhotoFromTheSocketIsFetchedAndARowWithoutItsPhotoOpensNothing() {
        signedIn()
        val jobId = createJob("Duvar boyası")
        // The first photo must come in over the open socket, not through a fetch.
        awaitSocket()
        val first = postedByColleague(jobId, "PHOTO", "image/jpeg") { """{"mediaIds":["$it"]}""" }
        waitFor("the photo from the socket") { messages.any { it.message.id == first } }
        nav.popBackStack()
        waitFor("job list") { destination == R.id.jobListFragment }
        open(R.id.chatFragment, bundleOf("jobId" to jobId))
        // Reopening fetches the first photo's file, so its row has something to open.
        waitFor("its file fetched") { messages.any { it.message.id == first && it.primaryMedia?.exists == true } }

        // A second photo, its file not fetched yet, bound to the row that showed the first
        awaitSocket()
        val second = postedByColleague(jobId, "PHOTO", "image/jpeg") { """{"mediaIds":["$it"]}""" }
        waitFor("the second photo") { messages.any { it.message.id == second } }
        val list = view<RecyclerView>(R.id.rvMessages)
        val holder = list.getChildViewHolder(row(R.id.rvMessages, messages.indexOfFirst { it.message.id == first }))
        // Binds the first photo's holder to the second message, as RecyclerView would when
        // recycling a row.
        list.adapter!!.bindViewHolder(holder, messages.indexOfFirst { it.message.id == second })
        // No click listener means the first photo's listener was cleared for a row whose file is
        // not yet fetched.
        assertFalse(holder.itemView.findViewById<View>(R.id.ivPhoto).hasOnClickListeners())
    }

    @Test
    fun aPhotoWhoseUploadWasRefusedReachesTheServerOnceWithTheUploadedMedia() {
        signedIn()
        val jobId = createJob("Çatı onarımı")
        // While this is set the backend refuses uploads, so the photo's upload work fails and is
        // retried.
        backend.uploadsRefused = true
        // Sends through the view model directly; no camera or dialog is involved.
        chat.sendPhotos(listOf(PhotoInput(photoFile("c.jpg").path)))
        waitFor("the photo") { messages.any { it.type == MessageType.PHOTO } }
        val photo = messages.single { it.type == MessageType.PHOTO }.message.id
        waitFor("its refused upload") {
            // The work is keyed by the message id; ENQUEUED with at least one run attempt means it
            // failed once and is waiting to retry.
            WorkManager.getInstance(activity).getWorkInfosForUniqueWork("upload_$photo").get()
                .any { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 }
        }

        // Reopening the chat retries its pending messages. The upload is retried once its 15-second
        // backoff has passed, on the wall clock too.
        nav.popBackStack()
        open(R.id.chatFragment, bundleOf("jobId" to jobId))
        // Uploads are accepted again only after reopening, so the retry can succeed.
        backend.uploadsRefused = false
        waitFor("the photo sent", timeoutMs = 40_000) {
            // Moves the main looper one second per poll, so scheduled delays pass in simulated
            // time as well.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            messages.single { it.message.id == photo }.message.deliveryState == DeliveryState.SENT
        }
        // Counts the mediaIds of the server message whose id matches the photo; one means the
        // retry did not attach a second copy.
        assertEquals(1, uploadedMediaOnServer(jobId) { it.id == "$photo" })
    }

    /**
     * How many media the server's one message of the job that [which] picks names in its
     * mediaIds, each checked to be held by the server.
     */
    private fun uploadedMediaOnServer(jobId: String, which: (ChatMessageRemoteDTO) -> Boolean): Int =
        onServer("5335550011") { api ->
            val message = (ChatApiService(api).fetchMessages(jobId, 0, 20) as ApiResult.Success).data.content.single(which)
            // Assumes the payload is present and has a mediaIds array; otherwise the test throws.
            val ids = Json.parseToJsonElement(message.payloadJson!!).jsonObject["mediaIds"]!!.jsonArray
            // Each listed id must be media the server can return metadata for.
            ids.forEach { assertTrue(MediaApiService(api, activity).getMediaMetadata(it.jsonPrimitive.content) is ApiResult.Success) }
            ids.size
        }

    private fun awaitSocket() {
        // Reads the view model's private socket manager through reflection.
        val socket = ReflectionHelpers.getField<ChatWebSocketManager>(chat, "wsManager")
        waitFor("chat socket") { socket.isConnected }
    }

    /** A small file standing in for a camera photo. */
    private fun photoFile(name: String) = File(activity.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }

    /** The colleague uploads a file and posts a message of [type] whose payload names it; returns its id. */
    private fun postedByColleague(jobId: String, type: String, mimeType: String, payload: (String) -> String): UUID =
        onServer("5335550011") { api ->
            val upload = MediaApiService(api, activity).upload(photoFile("upload"), type, mimeType, jobId, null)
            // This id is both the idempotency key and the return value, so callers can match
            // message.id with it.
            val id = UUID.randomUUID()
            // If the upload did not succeed, the cast fails and the test errors.
            ChatApiService(api).sendMessage(jobId, type, payload((upload as ApiResult.Success).data.id), idempotencyKey = "$id")
            id
        }
}
