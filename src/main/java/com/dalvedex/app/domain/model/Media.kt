/*
 * Holds one media attachment of a message and derives file access, photo or voice checks, upload
 * and hash status, and a duration label from its stored fields. Each derived value is recomputed
 * on every read, so exists checks the file system each time.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.MediaType
import com.dalvedex.app.domain.model.enums.UploadState
import java.io.File
import java.util.UUID

data class Media(
    val id: UUID,
    val messageId: UUID,
    val type: MediaType,
    val localPath: String,
    val mimeType: String,
    val width: Int?,
    val height: Int?,
    val durationMs: Long?,
    val uploadState: UploadState,
    val integrityHash: String? = null
) {
    val file: File get() = File(localPath)
    val exists: Boolean get() = file.exists()
    val isPhoto: Boolean get() = type == MediaType.PHOTO
    val isVoice: Boolean get() = type == MediaType.VOICE
    val isUploaded: Boolean get() = uploadState == UploadState.UPLOADED
    val hasIntegrityHash: Boolean get() = !integrityHash.isNullOrBlank()

    /**
     * Integer division truncates: 125400 ms gives 125 s, shown as 2:05; seconds are zero-padded,
     * minutes are not, and null duration gives null.
     */
    val durationFormatted: String? get() = durationMs?.let {
        val seconds = (it / 1000)
        val min = seconds / 60
        val sec = seconds % 60
        "%d:%02d".format(min, sec)
    }
}
