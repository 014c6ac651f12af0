package com.dalvedex.app.domain.usecase.media

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dalvedex.app.data.local.payload.DocumentPayload
import com.dalvedex.app.data.local.payload.PhotoPayload
import com.dalvedex.app.data.local.payload.VoicePayload
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.Media
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MediaType
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.UploadState
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IMediaRepository
import com.dalvedex.app.util.LocationHelper
import com.dalvedex.app.util.PhotoWatermark
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.serialization.json.Json

class SendMediaMessageUseCase @Inject constructor(
    private val chatRepo: IChatRepository,
    private val mediaRepo: IMediaRepository,
    private val jobRepo: IJobRepository,
    @ApplicationContext private val context: Context
) {
    /**
     * One Json instance is shared by all three send paths to encode their payload objects into
     * payloadJson.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private suspend fun ensureFilesDir(photo: PhotoInput): PhotoInput {
        val path = photo.localPath
        if (path.startsWith("/")) {
            val f = java.io.File(path)
            if (f.exists() && f.length() > 0) return photo
            Log.w("SendMedia", "Dosya mevcut degil: $path")
            return photo
        }
        if (path.startsWith("content://")) {
            return try {
                val imagesDir = java.io.File(context.filesDir, "images")
                imagesDir.mkdirs()
                // The name combines the current millis with a random 1000..9999 suffix, for
                // example img_1700000000000_4821.jpg, so two photos copied in the same millisecond
                // usually get different files.
                val dest = java.io.File(imagesDir, "img_${System.currentTimeMillis()}_${(1000..9999).random()}.jpg")
                // If the resolver returns null, nothing is written and dest does not exist, so the
                // check below returns the original photo.
                context.contentResolver.openInputStream(android.net.Uri.parse(path))?.use { input ->
                    dest.outputStream().use { output -> input.copyTo(output) }
                }
                if (dest.exists() && dest.length() > 0) {
                    photo.copy(localPath = dest.absolutePath)
                } else {
                    Log.e("SendMedia", "content:// kopyalama sonucu bos dosya: $path")
                    photo
                }
            } catch (e: Exception) {
                Log.e("SendMedia", "content:// kopyalama hatasi: ${e.message}")
                photo
            }
        }
        Log.w("SendMedia", "Bilinmeyen path formati: $path")
        return photo
    }

    /**
     * Sends a new photo message and returns its id. The message is saved even when photos is
     * empty, and in that case its payload has an empty mediaIds list.
     */
    suspend fun sendPhotos(
        jobId: UUID,
        senderUserId: UUID,
        photos: List<PhotoInput>,
        caption: String? = null
    ): UUID {
        val messageId = UUID.randomUUID()

        // Is basligini al
        val job = jobRepo.getById(jobId)
        // A missing job gives an empty title, so the watermark still runs, just without a title.
        val jobTitle = job?.title ?: ""

        // Konumu al
        val location = LocationHelper.getCurrentLocation(context)

        // Content URI dosyalari once local'e kopyala
        val resolvedPhotos = photos.map { ensureFilesDir(it) }

        // Her foto icin watermark uygula ve hash hesapla
        val stampResults = resolvedPhotos.map { photo ->
            val uri = if (photo.localPath.startsWith("/")) {
                android.net.Uri.fromFile(java.io.File(photo.localPath))
            } else {
                android.net.Uri.parse(photo.localPath)
            }
            val result = PhotoWatermark.stamp(
                context = context,
                sourceUri = uri,
                lat = location?.latitude,
                lng = location?.longitude,
                jobTitle = jobTitle
            )
            // The stamped output file replaces the source path, so the Media row points at the
            // watermarked copy, and its hash travels alongside.
            photo.copy(localPath = result.path) to result.integrityHash
        }

        // Media ids are generated here in input order, so payload.mediaIds lists photos in the
        // same order they were passed in.
        val mediaList = stampResults.map { (photo, hash) ->
            Media(
                id = UUID.randomUUID(),
                messageId = messageId,
                type = MediaType.PHOTO,
                localPath = photo.localPath,
                mimeType = photo.mimeType,
                width = photo.width,
                height = photo.height,
                durationMs = null,
                uploadState = UploadState.LOCAL_ONLY,
                integrityHash = hash
            )
        }

        val payload = PhotoPayload(
            mediaIds = mediaList.map { it.id.toString() },
            caption = caption
        )

        val message = ChatMessage(
            id = messageId,
            jobId = jobId,
            type = MessageType.PHOTO,
            subtype = null,
            senderUserId = senderUserId,
            createdAt = Instant.now(),
            payloadJson = json.encodeToString(PhotoPayload.serializer(), payload),
            deliveryState = DeliveryState.PENDING
        )

        // The message is written first, then its media rows, then the job's activity time, and the
        // upload is queued last so the worker runs only after everything it needs has been saved.
        chatRepo.save(message)
        mediaRepo.saveAll(mediaList)
        jobRepo.touchActivity(jobId)

        enqueueUploadWorker(messageId)
        return messageId
    }

    /**
     * Sends a single voice clip without copying or stamping it. The caller's localPath is stored
     * as is, and the duration is recorded in both the payload and the Media row.
     */
    suspend fun sendVoice(
        jobId: UUID,
        senderUserId: UUID,
        voice: VoiceInput
    ): UUID {
        val messageId = UUID.randomUUID()
        // The media id is generated before the Media object exists so the payload can reference it
        // in the saved message.
        val mediaId = UUID.randomUUID()

        val payload = VoicePayload(
            mediaId = mediaId.toString(),
            durationMs = voice.durationMs
        )

        val message = ChatMessage(
            id = messageId,
            jobId = jobId,
            type = MessageType.VOICE,
            subtype = null,
            senderUserId = senderUserId,
            createdAt = Instant.now(),
            payloadJson = json.encodeToString(VoicePayload.serializer(), payload),
            deliveryState = DeliveryState.PENDING
        )

        chatRepo.save(message)

        val media = Media(
            id = mediaId,
            messageId = messageId,
            type = MediaType.VOICE,
            localPath = voice.localPath,
            mimeType = voice.mimeType,
            width = null,
            height = null,
            durationMs = voice.durationMs,
            uploadState = UploadState.LOCAL_ONLY
        )
        mediaRepo.save(media)
        jobRepo.touchActivity(jobId)

        enqueueUploadWorker(messageId)
        return messageId
    }

    /**
     * Sends a document as given. The file name and size are kept only in the payload, while the
     * Media row carries the path and mime type.
     */
    suspend fun sendDocument(
        jobId: UUID,
        senderUserId: UUID,
        doc: DocumentInput
    ): UUID {
        val messageId = UUID.randomUUID()
        val mediaId = UUID.randomUUID()

        val payload = DocumentPayload(
            mediaId = mediaId.toString(),
            fileName = doc.fileName,
            mimeType = doc.mimeType,
            fileSize = doc.fileSize
        )

        val message = ChatMessage(
            id = messageId,
            jobId = jobId,
            type = MessageType.DOCUMENT,
            subtype = null,
            senderUserId = senderUserId,
            createdAt = Instant.now(),
            payloadJson = json.encodeToString(DocumentPayload.serializer(), payload),
            deliveryState = DeliveryState.PENDING
        )

        chatRepo.save(message)

        val media = Media(
            id = mediaId,
            messageId = messageId,
            type = MediaType.DOCUMENT,
            localPath = doc.localPath,
            mimeType = doc.mimeType,
            width = null,
            height = null,
            durationMs = null,
            uploadState = UploadState.LOCAL_ONLY
        )
        mediaRepo.save(media)
        jobRepo.touchActivity(jobId)

        enqueueUploadWorker(messageId)
        return messageId
    }

    /**
     * Mevcut bir mesaja foto medyalari ekler.
     */
    suspend fun attachPhotosToMessage(
        messageId: UUID,
        jobId: UUID,
        senderUserId: UUID,
        photos: List<PhotoInput>
    ) {
        // Same resolve, stamp and Media-building steps as sendPhotos, but the Media rows are tied
        // to the caller's existing messageId and no new message is created.
        val job = jobRepo.getById(jobId)
        val jobTitle = job?.title ?: ""

        val location = LocationHelper.getCurrentLocation(context)

        // Content URI dosyalari once local'e kopyala
        val resolvedPhotos = photos.map { ensureFilesDir(it) }

        // Her foto icin watermark uygula ve hash hesapla
        val stampResults = resolvedPhotos.map { photo ->
            val uri = if (photo.localPath.startsWith("/")) {
                android.net.Uri.fromFile(java.io.File(photo.localPath))
            } else {
                android.net.Uri.parse(photo.localPath)
            }
            val result = PhotoWatermark.stamp(
                context = context,
                sourceUri = uri,
                lat = location?.latitude,
                lng = location?.longitude,
                jobTitle = jobTitle
            )
            photo.copy(localPath = result.path) to result.integrityHash
        }

        val mediaList = stampResults.map { (photo, hash) ->
            Media(
                id = UUID.randomUUID(),
                messageId = messageId,
                type = MediaType.PHOTO,
                localPath = photo.localPath,
                mimeType = photo.mimeType,
                width = photo.width,
                height = photo.height,
                durationMs = null,
                uploadState = UploadState.LOCAL_ONLY,
                integrityHash = hash
            )
        }

        // Media rows are saved before the message lookup, so they are stored and the upload is
        // queued even if no message with this id exists.
        mediaRepo.saveAll(mediaList)

        val existingMessage = chatRepo.getById(messageId)
        // The payload's mediaIds array is set to the ids saved in this call, also where the
        // payload left out its empty default. A parse or update failure is swallowed and the
        // upload is still enqueued.
        if (existingMessage != null) {
            try {
                val jsonObj = org.json.JSONObject(existingMessage.payloadJson)
                val mediaIdsArray = org.json.JSONArray()
                mediaList.forEach { mediaIdsArray.put(it.id.toString()) }
                jsonObj.put("mediaIds", mediaIdsArray)
                // Only the mediaIds key is replaced. Other payload fields such as a caption are
                // kept because the existing JSON object is edited in place.
                chatRepo.updatePayloadJson(messageId, jsonObj.toString())
            } catch (e: Exception) {
                // Payload guncellenemezse yoksayilir, upload yine de kuyruga alinir
            }
        }

        // Unlike the send methods, this path does not call touchActivity on the job.
        enqueueUploadWorker(messageId)
    }

    /**
     * Unique work under the name the sync uses too ("upload_<id>", KEEP), so a message is uploaded
     * once however often it is queued. Retries wait 15 s, then 30 s, then 60 s and so on, and run
     * only while a network is connected.
     */
    private fun enqueueUploadWorker(messageId: UUID) {
        // The worker receives the message id as a string under "message_id". The "upload_worker"
        // tag lets all such uploads be found or cancelled as a group.
        val request = OneTimeWorkRequestBuilder<com.dalvedex.app.worker.UploadWorker>()
            .setInputData(workDataOf("message_id" to messageId.toString()))
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
            .addTag("upload_worker")
            .build()

        // With KEEP, a call made while earlier work for this message is still unfinished adds
        // nothing. Once that work has finished, a later call for the same id enqueues a new
        // request.
        WorkManager.getInstance(context).enqueueUniqueWork("upload_$messageId", ExistingWorkPolicy.KEEP, request)
    }
}
