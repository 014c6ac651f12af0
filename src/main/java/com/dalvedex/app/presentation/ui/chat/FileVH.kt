/*
 * Binds one document message into a file card. A DOCUMENT message whose JSON decodes as a
 * DocumentPayload is bound from that payload. Every other message is bound by the legacy path,
 * which parses a text payload carrying a "__doc__:" metadata line and a display line with a
 * parenthesised size. Both paths pick a label, icon and icon background from the MIME type and
 * extension, and dim the icon until the first media item is uploaded. They wire a tap that opens
 * the local file through a FileProvider URI, and share the bubble, sender/time and long-press
 * setup.
 */
package com.dalvedex.app.presentation.ui.chat

import android.content.Intent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.dalvedex.app.R
import com.dalvedex.app.data.local.payload.DocumentPayload
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.databinding.ItemChatFileBinding
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.model.enums.UploadState

import java.io.File

// ─── File (DOCUMENT) ViewHolder ───────────────────────────────────────────────

internal class FileVH(
    private val b: ItemChatFileBinding,
    private val callbacks: ChatViewHolderCallbacks
) : RecyclerView.ViewHolder(b.root) {

    fun bind(item: ChatMessageWithMedia, isOwn: Boolean) {
        val msg = item.message

        // Try to decode DocumentPayload first.
        if (msg.type == MessageType.DOCUMENT) {
            // A payload that fails to decode gives null instead of throwing, so malformed DOCUMENT
            // JSON falls through to the legacy path rather than crashing the bind.
            val docPayload = runCatching {
                callbacks.json.decodeFromString(DocumentPayload.serializer(), msg.payloadJson)
            }.getOrNull()

            if (docPayload != null) {
                bindDocumentPayload(item, docPayload, isOwn)
                return
            }
        }

        // Legacy format: text-embedded file metadata lines.
        bindLegacyDocPayload(item, isOwn)
    }

    // ── DocumentPayload-based binding ────────────────────────────────────────

    private fun bindDocumentPayload(
        item: ChatMessageWithMedia,
        docPayload: DocumentPayload,
        isOwn: Boolean
    ) {
        val fileName = docPayload.fileName
        val mime = docPayload.mimeType
        // With no dot, substringAfterLast returns the empty default, e.g. "Report.PDF" gives "pdf"
        // and "README" gives "".
        val ext = fileName.substringAfterLast('.', "").lowercase()

        val typeInfo = resolveFileType(mime, ext)

        b.tvFileName.text = fileName.ifEmpty { "Dosya" }

        // Show size if available
        val sizeStr = if (docPayload.fileSize > 0) {
            val size = when {
                docPayload.fileSize >= 1_048_576L -> "%.1f MB".format(docPayload.fileSize / 1_048_576.0)
                docPayload.fileSize >= 1024L      -> "%.0f KB".format(docPayload.fileSize / 1024.0)
                else                              -> "${docPayload.fileSize} B"
            }
            " \u00b7 $size"
        } else ""

        b.tvFileInfo.text = "${typeInfo.label}$sizeStr"

        b.ivFileIcon.setImageResource(typeInfo.iconRes)
        b.layoutFileIcon.setBackgroundResource(typeInfo.bgRes)

        val media = item.media.firstOrNull()
        // A message with no media row counts as uploaded, so it stays tappable at full opacity.
        val isUploaded = media == null || media.uploadState == UploadState.UPLOADED
        val docFile = media?.localPath?.let { File(it) }

        // Both branches set alpha and the click listener so a recycled holder never keeps the
        // previous message's state.
        if (!isUploaded) {
            b.ivFileIcon.alpha = 0.3f
            b.cardFile.setOnClickListener(null)
        } else {
            b.ivFileIcon.alpha = 1f
            b.cardFile.setOnClickListener {
                val ctx = b.root.context
                // Existence is checked at tap time, not bind time. docFile is null when there is
                // no media or no localPath.
                if (docFile != null && docFile.exists()) {
                    openWithFileProvider(ctx, docFile, mime)
                } else {
                    Toast.makeText(ctx, "Dosya indiriliyor...", Toast.LENGTH_SHORT).show()
                }
            }
        }

        applyBubbleStyle(isOwn)
        bindSenderAndTime(item, isOwn)
        callbacks.setupLongPress(b.root, item, isOwn)
    }

    // ── Legacy binding (text-embedded file metadata) ─────────────────────────

    private fun bindLegacyDocPayload(item: ChatMessageWithMedia, isOwn: Boolean) {
        val msg = item.message
        val rawText = runCatching {
            callbacks.json.decodeFromString(TextPayload.serializer(), msg.payloadJson)
        }.getOrNull()?.text ?: ""

        // Metadata format is "__doc__:<path>:<mime>", split at the last colon.
        // "__doc__:/files/a.pdf:application/pdf" gives path "/files/a.pdf" and mime
        // "application/pdf".
        val docPrefix = "__doc__:"
        val lines = rawText.lines()
        val docMetaLine = lines.firstOrNull { it.startsWith(docPrefix) }
        var localPath: String? = null
        var mimeType: String? = null
        val displayText: String

        if (docMetaLine != null) {
            val meta = docMetaLine.removePrefix(docPrefix)
            val lastColon = meta.lastIndexOf(':')
            // A colon at index 0 or none at all leaves path and mime null, so the card gets no tap
            // handler.
            if (lastColon > 0) {
                localPath = meta.substring(0, lastColon)
                mimeType = meta.substring(lastColon + 1)
            }
            // Every metadata line is removed, not only the first one matched above.
            displayText = lines.filter { !it.startsWith(docPrefix) }
                .joinToString("\n")
                .trimEnd()
        } else {
            displayText = rawText
        }

        val firstLine = displayText.lines().firstOrNull { it.isNotBlank() } ?: ""
        // Strips leading symbols, unassigned code points and whitespace, so "📄 report.pdf (1.2
        // MB)" becomes "report.pdf (1.2 MB)".
        val cleanLine = firstLine
            .replace(Regex("^[\\p{So}\\p{Cn}\\s]+"), "")
            .trim()

        var fileSize = ""
        // Only the first parenthesised group is taken as the size, giving "1.2 MB" in the example.
        val sizeMatch = Regex("\\(([^)]+)\\)").find(cleanLine)
        if (sizeMatch != null) fileSize = sizeMatch.groupValues[1]

        // Removes every parenthesised group and the spaces around it, giving "report.pdf".
        val nameNoSize = cleanLine
            .replace(Regex("\\s*\\([^)]*\\)\\s*"), "")
            .trim()

        // Without metadata the MIME type is empty, so the type is resolved from the extension
        // alone.
        val mime = mimeType ?: ""
        val ext = nameNoSize.substringAfterLast('.', "").lowercase()
        val typeInfo = resolveFileType(mime, ext)

        b.tvFileName.text = nameNoSize.ifEmpty { "Dosya" }
        b.tvFileInfo.text = buildString {
            append(typeInfo.label)
            if (fileSize.isNotEmpty()) append(" \u00b7 $fileSize")
        }

        b.ivFileIcon.setImageResource(typeInfo.iconRes)
        b.layoutFileIcon.setBackgroundResource(typeInfo.bgRes)

        val media = item.media.firstOrNull()
        // Here upload state only changes opacity. Whether the card is tappable depends only on a
        // parsed path.
        val isUploaded = media == null || media.uploadState == UploadState.UPLOADED
        if (!isUploaded) {
            b.ivFileIcon.alpha = 0.3f
        } else {
            b.ivFileIcon.alpha = 1f
        }

        applyBubbleStyle(isOwn)
        bindSenderAndTime(item, isOwn)

        // Copied into vals so the click lambda captures fixed values; a captured var cannot be
        // smart-cast to non-null inside it.
        val finalPath = localPath
        val finalMime = mimeType
        if (finalPath != null) {
            b.cardFile.setOnClickListener {
                val ctx = b.root.context
                val docFile = File(finalPath)
                if (docFile.exists()) {
                    // A missing MIME type falls back to the generic binary type.
                    openWithFileProvider(ctx, docFile, finalMime ?: "application/octet-stream")
                } else {
                    Toast.makeText(ctx, ctx.getString(R.string.toast_file_not_found), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            b.cardFile.setOnClickListener(null)
        }

        callbacks.setupLongPress(b.root, item, isOwn)
    }

    // ── Shared helpers ───────────────────────────────────────────────────────

    private fun applyBubbleStyle(isOwn: Boolean) {
        // RTL direction mirrors the child order so own bubbles lay out from the right.
        b.bubbleContainer.layoutDirection = if (isOwn) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        b.cardFile.setCardBackgroundColor(
            ContextCompat.getColor(
                b.root.context,
                if (isOwn) R.color.bubble_outgoing else R.color.bubble_incoming
            )
        )
        // Only incoming cards get a 1px divider stroke. Outgoing cards reset it to 0 for recycled
        // holders.
        if (!isOwn) {
            b.cardFile.strokeWidth = 1
            b.cardFile.strokeColor = ContextCompat.getColor(b.root.context, R.color.divider)
        } else {
            b.cardFile.strokeWidth = 0
        }
    }

    private fun bindSenderAndTime(item: ChatMessageWithMedia, isOwn: Boolean) {
        val msg = item.message
        // Own messages show no sender name.
        b.tvSender.text = if (isOwn) "" else callbacks.senderWithRole(msg.senderName, msg.senderUserId)
        b.tvTime.text = formatTime(msg.createdAt)
        b.ivDelivery.setImageResource(callbacks.deliveryIcon(msg.deliveryState))
        // The delivery icon is shown only for own messages that aren't deleted.
        b.ivDelivery.visibility = if (isOwn && !msg.isDeleted) View.VISIBLE else View.GONE
        val seen = callbacks.seenLabel(item, isOwn)
        // The seen label is hidden whenever the callback returns null.
        b.tvSeen.visibility = if (seen != null) View.VISIBLE else View.GONE
        b.tvSeen.text = seen ?: ""
    }

    private fun openWithFileProvider(ctx: android.content.Context, file: File, mime: String) {
        // A path outside the provider's roots throws here too
        try {
            // The authority is the package name plus ".provider" and must match the provider
            // declared in the manifest. startActivity throws ActivityNotFoundException when no app
            // handles the type, which lands in the same toast.
            val uri = FileProvider.getUriForFile(ctx, "${ctx.packageName}.provider", file)
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mime)
                // NEW_TASK allows starting from a non-Activity context. The read grant lets the
                // receiving app open the content URI.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            ctx.startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(ctx, ctx.getString(R.string.toast_no_app_to_open), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Pairs the display label with the drawable ids for the icon and its background.
     */
    private data class FileTypeInfo(val label: String, val iconRes: Int, val bgRes: Int)

    /**
     * The first matching branch wins. The spreadsheet MIME "…spreadsheetml.sheet" maps to Excel,
     * the word-processing MIME "…wordprocessingml.document" contains "word" and maps to Word, and
     * "text/csv" maps to Metin.
     */
    private fun resolveFileType(mime: String, ext: String): FileTypeInfo = when {
        mime.contains("pdf") || ext == "pdf" ->
            FileTypeInfo("PDF", R.drawable.ic_file_pdf, R.drawable.bg_file_icon_pdf)
        mime.contains("word") || mime.contains("msword") || ext in listOf("doc", "docx") ->
            FileTypeInfo("Word", R.drawable.ic_file_word, R.drawable.bg_file_icon_word)
        mime.contains("excel") || mime.contains("spreadsheet") || ext in listOf("xls", "xlsx") ->
            FileTypeInfo("Excel", R.drawable.ic_file_excel, R.drawable.bg_file_icon_excel)
        mime.startsWith("text/") || ext in listOf("txt", "csv") ->
            FileTypeInfo("Metin", R.drawable.ic_file_generic, R.drawable.bg_file_icon_generic)
        else ->
            FileTypeInfo("Dosya", R.drawable.ic_file_generic, R.drawable.bg_file_icon_generic)
    }
}
