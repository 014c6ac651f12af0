/*
 * Reads the display name and size of a picked document from its content provider and copies the
 * content with MediaSaver. It then passes the path, MIME type, name and size to
 * viewModel.sendDocument. If the copy fails, a toast is shown instead.
 */
package com.dalvedex.app.presentation.ui.chat

import android.net.Uri
import android.provider.OpenableColumns
import com.dalvedex.app.R
import com.dalvedex.app.util.MediaSaver
import java.io.File

/**
 * Belge gönder — dosyayı kaydet, dosya yolu + MIME +
 * ContentResolver'dan alınan gerçek dosya adı + boyutu ViewModel'e iletilir.
 */
suspend fun ChatFragment.handleDocumentPick(uri: Uri) {
    val ctx = requireContext()
    var displayName: String? = null
    var fileSize = 0L

    // Query failures are swallowed, which leaves displayName null and fileSize 0.
    try {
        ctx.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIdx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIdx >= 0) displayName = cursor.getString(nameIdx)
                val sizeIdx = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (sizeIdx >= 0) fileSize = cursor.getLong(sizeIdx)
            }
        }
    } catch (e: Exception) { /* ignore */ }

    val mimeType = ctx.contentResolver.getType(uri)
    val path = MediaSaver.saveFromUri(ctx, uri)
    if (path != null) {
        // Falls back to the saved file's own name, and below to the generic binary MIME type, when
        // the provider gives none.
        val fileName = displayName ?: File(path).name
        val mime = mimeType ?: "application/octet-stream"
        viewModel.sendDocument(path, mime, fileName, fileSize)
    } else {
        toast(getString(R.string.toast_document_failed))
    }
}
