/*
 * Turns FCM callbacks into app work. A refreshed token is PUT to the backend when a session
 * exists; when there is no session, or the send fails, it is kept in private preferences under the
 * companion keys so it can be picked up later. An incoming message first yields a job event on the
 * injected bus if it carries a parseable job id. It then yields a chat notification if it carries
 * any body text. Hilt fills the injected fields before these callbacks run.
 */
package com.dalvedex.app.service

import android.content.Context
import android.util.Log
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.ApiClient
import com.dalvedex.app.data.remote.JobEvent
import com.dalvedex.app.data.remote.JobEventBus
import com.dalvedex.app.util.NotificationHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * FCM: yeni token backend'e gönderilir (oturum yoksa veya gönderim başarısızsa MainActivity'nin
 * okuduğu bekleyen token olarak saklanır); gelen mesaj iş olayına ve bildirime dönüşür.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class DalveDexFirebaseMessagingService : Hilt_DalveDexFirebaseMessagingService() {

    @Inject lateinit var tokenManager: TokenManager
    @Inject lateinit var apiClient: ApiClient
    @Inject lateinit var jobEventBus: JobEventBus

    // Called on a background thread, so the request runs synchronously
    override fun onNewToken(token: String) {
        // Short-circuits: when logged out, sendToken is never called. When logged in, a false
        // result from sendToken also falls through to savePending.
        if (!tokenManager.isLoggedIn() || !sendToken(token)) savePending(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // Either key is accepted. A missing or malformed UUID gives null, so no event is emitted.
        val jobId = (data["jobId"] ?: data["job_id"])?.let { runCatching { UUID.fromString(it) }.getOrNull() }
        if (jobId != null) {
            val type = data["type"] ?: data["eventType"] ?: ""
            // Any type not containing PARTICIPANT, including the empty default, becomes
            // JobUpdated.
            val event = if (type.contains("PARTICIPANT", ignoreCase = true)) {
                JobEvent.ParticipantChanged(jobId)
            } else {
                JobEvent.JobUpdated(jobId)
            }
            // onMessageReceived is not suspending, so runBlocking holds this thread until emit
            // returns.
            runBlocking { jobEventBus.emit(event) }
        }

        val title = message.notification?.title ?: data["title"]
        // With no body text the method returns here, after any job event was already emitted.
        // Data-only messages therefore update state without showing a notification.
        val body = message.notification?.body ?: data["body"] ?: data["message"] ?: return
        NotificationHelper.sendChatNotification(
            context = this,
            jobName = data["jobTitle"] ?: title ?: "DalveDex",
            senderName = data["senderName"] ?: "",
            messagePreview = body,
            jobId = jobId?.toString(),
        )
    }

    private fun sendToken(token: String): Boolean = try {
        val body = JSONObject().put("fcmToken", token).toString()
            .toRequestBody("application/json".toMediaType())
        val request = apiClient.newRequest("/v1/users/me/fcm-token").put(body).build()
        // use closes the response. A non-2xx status gives false, and network errors land in the
        // catch below.
        apiClient.httpClient.newCall(request).execute().use { it.isSuccessful }
    } catch (e: Exception) {
        Log.w(TAG, "FCM token gönderilemedi", e)
        false
    }

    private fun savePending(token: String) {
        getSharedPreferences(PREFS_PENDING, Context.MODE_PRIVATE)
            .edit().putString(KEY_PENDING_TOKEN, token).apply()
    }

    companion object {
        private const val TAG = "DalveDexFCM"
        // Read by MainActivity.fetchAndSendFcmToken
        const val PREFS_PENDING = "dalvedex_fcm_pending"
        const val KEY_PENDING_TOKEN = "pending_fcm_token"
    }
}
