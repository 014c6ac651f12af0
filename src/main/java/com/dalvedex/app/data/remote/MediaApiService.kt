/*
 * Moves media files between the device and the server. upload streams a local file as a multipart
 * form to /v1/media. getMediaMetadata fetches a record whose downloadUrl and contentType are the
 * inputs downloadFromPresignedUrl expects. That download runs on the IO dispatcher and writes the
 * body under filesDir/media.
 */
package com.dalvedex.app.data.remote

import android.content.Context
import android.webkit.MimeTypeMap
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Media files: upload, metadata, and download to the app's files directory.
 */
@Singleton
class MediaApiService @Inject constructor(
    private val apiClient: ApiClient,
    @ApplicationContext private val context: Context,
) {
    suspend fun upload(
        file: File,
        type: String,
        mimeType: String,
        jobId: String,
        integrityHash: String?,
    ): ApiResult<UploadRemoteResponse> {
        // Parts go in this order. integrityHash is added only when non-null, and a mimeType OkHttp
        // cannot parse leaves the file part without a content type.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
            .addFormDataPart("type", type)
            .addFormDataPart("mimeType", mimeType)
            .addFormDataPart("jobId", jobId)
            .apply { integrityHash?.let { addFormDataPart("integrityHash", it) } }
            .build()
        return apiClient.call(apiClient.newRequest("/v1/media").post(body).build())
    }

    suspend fun getMediaMetadata(mediaId: String): ApiResult<MediaMetadataResponse> =
        apiClient.get("/v1/media/$mediaId")

    /** Saves the file at [downloadUrl] as files/media/<mediaId>[.ext] and returns it. */
    suspend fun downloadFromPresignedUrl(downloadUrl: String, mediaId: String, contentType: String?): ApiResult<File> =
        withContext(Dispatchers.IO) {
            // Our own server's URLs need the bearer token; other (presigned) URLs carry their own grant
            val builder = if (downloadUrl.startsWith(ApiClient.getResolvedBaseUrl())) {
                // Stripping the base leaves a path for newRequest: <base>/v1/media/7 becomes
                // /v1/media/7.
                apiClient.newRequest(downloadUrl.removePrefix(ApiClient.getResolvedBaseUrl()))
            } else {
                Request.Builder().url(downloadUrl)
            }
            try {
                // execute blocks the thread, which is why this runs on Dispatchers.IO; use closes
                // the response on every path.
                apiClient.httpClient.newCall(builder.get().build()).execute().use { response ->
                    val source = response.body
                    if (!response.isSuccessful || source == null) {
                        return@use ApiResult.Error(response.code, "İndirme başarısız (${response.code})")
                    }
                    // A null or unknown content type gives no extension; image/png gives png, so
                    // the file is named <mediaId>.png.
                    val ext = contentType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                    val dir = File(context.filesDir, "media").apply { mkdirs() }
                    // Saving the same mediaId again with the same extension overwrites the earlier
                    // file.
                    val target = File(dir, if (ext != null) "$mediaId.$ext" else mediaId)
                    target.outputStream().use { out -> source.byteStream().copyTo(out) }
                    ApiResult.Success(target)
                }
            } catch (e: IOException) {
                ApiResult.NetworkError
            }
        }
}
