/*
 * Copies a picked content or file URI into filesDir/media on the IO dispatcher and returns the
 * copy's absolute path. It returns null when the stream cannot be opened or any step throws.
 */
package com.dalvedex.app.util

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Seçilen içeriği (content:// veya file://) uygulamanın filesDir/media klasörüne kopyalar.
 * Başarılıysa kopyanın mutlak yolunu, değilse null döner.
 */
object MediaSaver {

    suspend fun saveFromUri(context: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
        try {
            val dir = File(context.filesDir, "media").apply { mkdirs() }
            val ext = extensionOf(context, uri)
            // Millisecond time plus a random 1000–9999 suffix keeps names apart when several items
            // are saved at once.
            val out = File(dir, "media_${System.currentTimeMillis()}_${(1000..9999).random()}${ext?.let { ".$it" } ?: ""}")
            val input = context.contentResolver.openInputStream(uri) ?: return@withContext null
            input.use { inp -> out.outputStream().use { inp.copyTo(it) } }
            out.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The MIME mapping wins. Otherwise the extension is the text after the last dot of the last
     * path segment, if it is 1 to 5 characters. A segment without a dot gives "" and so null.
     */
    private fun extensionOf(context: Context, uri: Uri): String? {
        val mime = runCatching { context.contentResolver.getType(uri) }.getOrNull()
        return mime?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: uri.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotBlank() && it.length <= 5 }
    }
}
