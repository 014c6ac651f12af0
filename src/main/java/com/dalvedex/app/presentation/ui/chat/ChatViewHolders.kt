package com.dalvedex.app.presentation.ui.chat

import com.dalvedex.app.domain.model.Media
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

// _________________________________________________________________________________________________
// - Extension functions for formatting
// _________________________________________________________________________________________________

fun formatTime(instant: Instant): String = DateTimeFormatter
    .ofPattern("")
    .withZone(ZoneId.of("Europe/Istanbul"))
    .format(instant)

fun formatDuration(ms: Long): String = String.format(
    "",
    ms / 1000 / 60,
    (ms / 1000) % 60,
)

fun formatDuration(ms: Int): String = formatDuration(ms.toLong())

// _________________________________________________________________________________________________
// - Media Helper Functions
// _________________________________________________________________________________________________

/**
 * Media localPath'i tam URL veya download URL'ye çevirir
 */
fun mediaToClickPath(media: Media): String {
    val raw = media.localPath

    return when {
        // Matching HTTPS links are served through the media download endpoint
        raw.startsWith("https://") && raw.contains("") ->
            com.dalvedex.app.data.remote.ApiClient.getResolvedBaseUrl() + "/v1/media/" + media.id + "/download"

        // /api/ prefix is resolved against the base URL
        raw.startsWith("/api/") -> com.dalvedex.app.data.remote.ApiClient.getResolvedBaseUrl() + raw.removePrefix("/api")

        // Fallback
        else -> raw
    }
}

/**
 * Glide için model (File veya String URL) döndürür.
 */
fun mediaToGlideModel(media: Media, callbacks: ChatViewHolderCallbacks): Any {
    val raw = media.localPath
    val baseUrl = com.dalvedex.app.data.remote.ApiClient.getResolvedBaseUrl()

    return when {
        // Matching HTTPS links are served through the media download endpoint
        raw.startsWith("https://") && raw.contains("") -> baseUrl + "/v1/media/" + media.id + "/download"

        // /api/ prefix is resolved against the base URL
        raw.startsWith("/api/") -> baseUrl + raw.removePrefix("/api")

        // Absolute local file path
        !raw.startsWith("http://") && !raw.startsWith("https://") && raw.startsWith("/") -> File(raw)

        // Fallback
        else -> raw
    }
}
