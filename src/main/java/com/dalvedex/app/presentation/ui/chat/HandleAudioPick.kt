/*
 * Copies a picked audio Uri to a file with MediaSaver, reads the file's duration from its metadata
 * and sends it as a voice message. If the copy fails, a toast is shown instead.
 */
package com.dalvedex.app.presentation.ui.chat

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.dalvedex.app.R
import com.dalvedex.app.util.MediaSaver

/**
 * Ses gönder: dosyayı kaydet, gerçek süreyi
 * MediaMetadataRetriever ile al → sendVoice(path, durationMs).
 */
suspend fun ChatFragment.handleAudioPick(uri: Uri) {
    val path = MediaSaver.saveFromUri(requireContext(), uri)
    if (path != null) {
        // The duration is 0 when the key is missing, when it is not a number, or when reading
        // throws.
        val durationMs = try {
            MediaMetadataRetriever().run {
                setDataSource(path)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                    .also { release() }
            } ?: 0L
        } catch (e: Exception) { 0L }
        viewModel.sendVoice(path, durationMs)
    } else {
        toast(getString(R.string.toast_audio_failed))
    }
}
