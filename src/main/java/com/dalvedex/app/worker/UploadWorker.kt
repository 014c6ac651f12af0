/*
 * Uploads a chat message's media files one at a time in the background and then sends the message,
 * with progress kept as delivery and upload states in the repositories. The message ID comes from
 * the work input, and the rest is loaded from the repositories. Each successful upload is recorded
 * at once, and its backend ID replaces the local media ID in the stored payload, so a later run
 * skips that file but still sends the right ID. An upload error rolls the states back and asks for
 * a retry. A send error marks the message PENDING but ends the work as successful.
 */
package com.dalvedex.app.worker

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.MediaApiService
import com.dalvedex.app.domain.model.Media
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MediaType
import com.dalvedex.app.domain.model.enums.UploadState
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IMediaRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.util.UUID

@HiltWorker
class UploadWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val chatRepo: IChatRepository,
    private val mediaRepo: IMediaRepository,
    private val mediaApiService: MediaApiService,
    private val chatApiService: ChatApiService
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // A missing or malformed ID ends the work as failed before any state is touched.
        val messageId = inputData.getString(KEY_MESSAGE_ID)
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            ?: return Result.failure()

        // Max retry kontrolü — sonsuz döngüyü önle
        if (runAttemptCount >= MAX_RETRY_COUNT) {
            // runAttemptCount starts at 0, so with a limit of 3 the first three runs are attempted
            // and the fourth run (count 3) marks the message FAILED and every media LOCAL_ONLY
            // without uploading.
            chatRepo.updateDeliveryState(messageId, DeliveryState.FAILED)
            mediaRepo.getByMessage(messageId).forEach { media ->
                mediaRepo.updateUploadState(media.id, UploadState.LOCAL_ONLY)
            }
            Log.w(TAG, "Max retry asildi, mesaj FAILED: $messageId")
            return Result.failure()
        }

        // Mesaj ve medyalari yukle
        val message = chatRepo.getById(messageId) ?: return Result.failure()
        val mediaList = mediaRepo.getByMessage(messageId)

        // Idempotency
        if (message.deliveryState == DeliveryState.SENT && mediaList.all { it.uploadState == UploadState.UPLOADED }) {
            // all() is true for an empty list, so a SENT message with no media is also skipped
            // here.
            Log.d(TAG, "Mesaj SENT ve tum medya yuklenmis, skip: $messageId")
            return Result.success()
        }

        // SENT olmayan mesajlari SENDING'e al.
        if (message.deliveryState != DeliveryState.SENT) {
            // A message that is already SENT keeps that state, so a run that only finishes its
            // media still resends the payload below.
            chatRepo.updateDeliveryState(messageId, DeliveryState.SENDING)
        }

        // Batch: tum yuklenmemis medyalari UPLOADING state'ine al
        mediaList.filter { it.uploadState != UploadState.UPLOADED }.forEach { media ->
            mediaRepo.updateUploadState(media.id, UploadState.UPLOADING)
        }

        // Sirasyla upload
        for (media in mediaList) {
            // mediaList was read before the UPLOADING batch update, so this is the state from
            // before this run, and UPLOADED here means an earlier run finished this file.
            if (media.uploadState == UploadState.UPLOADED) {
                Log.d(TAG, "Medya zaten yuklenmis, skip: ${media.id}")
                continue
            }

            val file = File(media.localPath)
            if (!file.exists()) {
                Log.w(
                    TAG,
                    "Dosya bulunamadi: path=${media.localPath}, mediaId=${media.id}, " +
                            "messageId=$messageId, type=${media.type}"
                )
                // The loop goes on past a missing file, so the message is still sent with that
                // media's local ID left in the payload.
                mediaRepo.updateUploadState(media.id, UploadState.LOCAL_ONLY)
                continue
            }

            Log.d(
                TAG,
                "Medya upload baslatiliyor: mediaId=${media.id}, path=${media.localPath}, " +
                        "size=${file.length()}"
            )

            // The media is tied to the message's job by its jobId, and the stored integrity hash
            // is passed along with the file.
            val result = mediaApiService.upload(
                file,
                when (media.type) {
                    MediaType.PHOTO -> "PHOTO"
                    MediaType.VOICE -> "VOICE"
                    MediaType.DOCUMENT -> "DOCUMENT"
                },
                media.mimeType,
                message.jobId.toString(),
                media.integrityHash
            )

            when (result) {
                // Upload başarılı → state'i UPLOADED yap
                is ApiResult.Success -> {
                    mediaRepo.updateUploadState(media.id, UploadState.UPLOADED)
                    // Backend ID'yi kaydet
                    val backendId = result.data.id
                    // The swap is stored at once, so a retry that skips this uploaded media still
                    // sends its backend ID. The key is the local media UUID as a string, matching
                    // how it appears in payloadJson.
                    chatRepo.getById(messageId)?.let {
                        chatRepo.updatePayloadJson(messageId, replaceMediaIds(it.payloadJson, mapOf(media.id.toString() to backendId)))
                    }
                    Log.d(TAG, "Medya yuklendi: ${media.id} → backend: $backendId")
                }
                is ApiResult.Error -> {
                    Log.w(TAG, "Medya upload hatasi: code=${result.code}, msg=${result.message}")
                    // Mesaji PENDING'e, kalan yuklenmemis medyalari LOCAL_ONLY'e geri al
                    rollbackUnuploaded(messageId, mediaList)
                    // Files already uploaded in this run stay UPLOADED, so the retried run skips
                    // them and only uploads the rest.
                    return Result.retry()
                }
                ApiResult.NetworkError -> {
                    Log.w(TAG, "Network hatasi, retry")
                    rollbackUnuploaded(messageId, mediaList)
                    return Result.retry()
                }
            }
        }

        // The message is read again because each upload stored its backend ID in the payload. If
        // the row is gone, the first read is used.
        val updatedPayloadJson = (chatRepo.getById(messageId) ?: message).payloadJson

        // Mesaj gonder
        Log.d(
            TAG,
            "Mesaj gonderiliyor: msgId=$messageId, jobId=${message.jobId}, " +
                    "type=${message.type}, subtype=${message.subtype}, mediaCount=${mediaList.size}"
        )
        // The message UUID is the idempotency key, so a resend after a retry or a rerun carries
        // the same key each time.
        val sendResult = chatApiService.sendMessage(
            jobId = message.jobId.toString(),
            type = message.type.name,
            payloadJson = updatedPayloadJson,
            subtype = message.subtype?.name,
            idempotencyKey = messageId.toString() // UUID idempotency key
        )

        when (sendResult) {
            is ApiResult.Success -> {
                chatRepo.updateDeliveryState(messageId, DeliveryState.SENT)
                Log.d(TAG, "Mesaj backend'e gonderildi, SENT: $messageId")
                return Result.success()
            }
            is ApiResult.Error -> {
                // Returning success here means WorkManager does not rerun this work, so the
                // message stays PENDING until new work is enqueued for it.
                chatRepo.updateDeliveryState(messageId, DeliveryState.PENDING)
                Log.w(TAG, "Mesaj gonderilemedi (${sendResult.message}), PENDING: $messageId")
                // Hata olsa bile success dön
                return Result.success()
            }
            ApiResult.NetworkError -> {
                chatRepo.updateDeliveryState(messageId, DeliveryState.PENDING)
                Log.w(TAG, "Network hatasi, mesaj PENDING: $messageId")
                return Result.success()
            }
        }
        return Result.success()
    }

    /** payloadJson'daki local medya ID'lerini backend ID'leriyle degistir. */
    private fun replaceMediaIds(payloadJson: String, idMapping: Map<String, String>): String {
        // With no mapping there is nothing to swap, so the payload is returned without being
        // parsed.
        if (idMapping.isEmpty()) return payloadJson
        return try {
            val json = org.json.JSONObject(payloadJson)
            // mediaIds array ici
            if (json.has("mediaIds")) {
                val arr = json.getJSONArray("mediaIds")
                val newArr = org.json.JSONArray()
                for (i in 0 until arr.length()) {
                    val localId = arr.getString(i)
                    // IDs with no mapping are kept, e.g. ["a","b"] with {"a" to "X"} becomes
                    // ["X","b"].
                    newArr.put(idMapping[localId] ?: localId)
                }
                json.put("mediaIds", newArr)
            }
            // Tek mediaId
            if (json.has("mediaId")) {
                val localId = json.getString("mediaId")
                // Both the mediaIds array and a single mediaId key are handled, and a payload may
                // have both, one or neither.
                json.put("mediaId", idMapping[localId] ?: localId)
            }
            json.toString()
        } catch (e: Exception) {
            Log.w(TAG, "payloadJson parse hatasi: ${e.message}")
            // A payload that is not a JSON object is returned unchanged, so the send still goes
            // ahead with the local IDs.
            payloadJson
        }
    }

    /** Retry oncesi mesaji PENDING'e, yuklenmemis medyalari LOCAL_ONLY'e geri al. */
    private suspend fun rollbackUnuploaded(messageId: UUID, mediaList: List<Media>) {
        chatRepo.updateDeliveryState(messageId, DeliveryState.PENDING)
        // Current states are read again because mediaList is the snapshot from before the uploads;
        // a file set UPLOADED earlier in this run must not be reset. If a media row is gone, its
        // snapshot state is used.
        val current = mediaRepo.getByMessage(messageId).associateBy { it.id }
        // Only media that are not UPLOADED are reset, so UPLOADING and LOCAL_ONLY items all return
        // to LOCAL_ONLY.
        mediaList.filter { (current[it.id]?.uploadState ?: it.uploadState) != UploadState.UPLOADED }.forEach { media ->
            mediaRepo.updateUploadState(media.id, UploadState.LOCAL_ONLY)
        }
    }

    companion object {
        const val TAG = "upload_worker"
        const val KEY_MESSAGE_ID = "message_id"
        /**
         * This is compared with runAttemptCount at the start of doWork, which caps the number of
         * runs that try to upload.
         */
        private const val MAX_RETRY_COUNT = 3
    }
}
