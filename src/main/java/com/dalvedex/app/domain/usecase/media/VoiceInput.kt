/*
 * Describes a local voice recording with its duration in milliseconds; the MIME type defaults to
 * audio/mp4.
 */
package com.dalvedex.app.domain.usecase.media

data class VoiceInput(
    val localPath: String,
    val mimeType: String = "audio/mp4",
    val durationMs: Long
)
