/*
 * Fills one chat row for a text message: a status strip for the user's own unsent or failed
 * messages, a placeholder for deleted ones, and otherwise the decoded text. The text may carry a
 * document reference, which is stripped from view and turns a row tap into opening that file.
 * Decoding, sender labels, icons, seen labels, retry and long press all go through the callbacks
 * object. View holders are reused, so the branches reset the listeners, alpha and typeface that an
 * earlier message may have set.
 */
package com.dalvedex.app.presentation.ui.chat

import android.graphics.Typeface
import android.text.util.Linkify
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.databinding.ItemChatTextBinding
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.DeliveryState
import java.io.File

class TextVH(
    private val binding: ItemChatTextBinding,
    private val callbacks: ChatViewHolderCallbacks
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ChatMessageWithMedia, isOwn: Boolean) {
        val msg = item.message

        // Both PENDING and SENDING count as pending, and only the label below tells them apart.
        val isPending = msg.deliveryState == DeliveryState.PENDING ||
                msg.deliveryState == DeliveryState.SENDING
        val isFailed = msg.deliveryState == DeliveryState.FAILED
        binding.layoutUploading.visibility = if (isPending && isOwn) View.VISIBLE else View.GONE
        if (isPending && isOwn) {
            binding.tvUploadState.text = if (msg.deliveryState == DeliveryState.PENDING)
                binding.root.context.getString(R.string.chat_status_pending)
            else
                binding.root.context.getString(R.string.chat_status_sending)
        }

        // A failed own message reuses the status strip and shows it as a retry button keyed by
        // message id. The else branch clears the listener so a recycled row cannot retry some
        // other message.
        if (isFailed && isOwn) {
            binding.layoutUploading.visibility = View.VISIBLE
            binding.tvUploadState.text = binding.root.context.getString(R.string.chat_status_error)
            binding.layoutUploading.setOnClickListener {
                callbacks.onRetryMessage(msg.id)
            }
        } else {
            binding.layoutUploading.setOnClickListener(null)
        }

        // This runs after the status steps, so a deleted message hides the strip even if it is
        // pending or failed. A zero autoLinkMask keeps the placeholder free of links.
        if (msg.isDeleted) {
            binding.layoutUploading.visibility = View.GONE
            binding.tvMessage.text = binding.root.context.getString(R.string.chat_message_deleted)
            binding.tvMessage.alpha = 0.5f
            binding.tvMessage.setTypeface(null, Typeface.ITALIC)
            binding.tvMessage.autoLinkMask = 0
            binding.root.setOnClickListener(null)
        } else {
            // A payload that fails to decode becomes null and shows as empty text instead of
            // throwing.
            val payload = runCatching {
                callbacks.json.decodeFromString<TextPayload>(msg.payloadJson)
            }.getOrNull()

            var displayText = payload?.text.orEmpty()
            var docPath: String? = null
            var docMime: String? = null

            // A marker line has the form "__doc__:<path>:<mime>" and is split at its last colon.
            // For example, "__doc__:/x/a:b.pdf:application/pdf" gives the path "/x/a:b.pdf" and
            // the MIME "application/pdf". With no colon, or an empty path, docPath stays null, and
            // only the first marker line is parsed.
            if (displayText.contains("__doc__:")) {
                val lines = displayText.lines()
                val docLine = lines.firstOrNull { it.startsWith("__doc__:") }
                if (docLine != null) {
                    val parts = docLine.removePrefix("__doc__:")
                    val lastColon = parts.lastIndexOf(':')
                    if (lastColon > 0) {
                        docPath = parts.substring(0, lastColon)
                        docMime = parts.substring(lastColon + 1)
                    }
                }
                // Every marker line is removed from the shown text even when parsing failed, and
                // trimEnd drops trailing blank lines.
                displayText = lines
                    .filter { !it.startsWith("__doc__:") }
                    .joinToString("\n")
                    .trimEnd()
            }

            binding.tvMessage.text = displayText
            binding.tvMessage.alpha = 1f
            binding.tvMessage.setTypeface(null, Typeface.NORMAL)

            // Web links are made clickable only when no document is attached.
            if (docPath == null) {
                Linkify.addLinks(binding.tvMessage, Linkify.WEB_URLS)
                binding.tvMessage.movementMethod =
                    android.text.method.LinkMovementMethod.getInstance()
            }

            // The tap resolves the file through the "<packageName>.provider" authority and grants
            // read access to the viewer. A missing MIME falls back to application/octet-stream.
            if (docPath != null) {
                binding.root.setOnClickListener {
                    val ctx = binding.root.context
                    val file = File(docPath)
                    if (file.exists()) {
                        // A path outside the provider's roots throws here too
                        try {
                            val uri = androidx.core.content.FileProvider.getUriForFile(
                                ctx, "${ctx.packageName}.provider", file
                            )
                            val intent = android.content.Intent(
                                android.content.Intent.ACTION_VIEW
                            ).apply {
                                setDataAndType(
                                    uri,
                                    docMime ?: "application/octet-stream"
                                )
                                addFlags(
                                    android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                    android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            }
                            ctx.startActivity(intent)
                        } catch (_: Exception) {
                            Toast.makeText(
                                ctx,
                                ctx.getString(R.string.toast_no_app_to_open),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            ctx,
                            ctx.getString(R.string.toast_file_not_found),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                binding.root.setOnClickListener(null)
            }
        }

        // Own messages show no sender name.
        binding.tvSender.text = if (isOwn) "" else
            callbacks.senderWithRole(msg.senderName, msg.senderUserId)

        binding.tvTime.text = formatTime(msg.createdAt)

        // RTL reverses the order of the bubble's children for own messages.
        binding.bubbleContainer.layoutDirection = if (isOwn)
            View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        binding.ivDelivery.setImageResource(callbacks.deliveryIcon(msg.deliveryState))
        // The delivery icon is set every time but shown only for own messages that are not
        // deleted.
        binding.ivDelivery.visibility = if (isOwn && !msg.isDeleted) View.VISIBLE else View.GONE

        val seen = callbacks.seenLabel(item, isOwn)
        binding.tvSeen.visibility = if (seen != null) View.VISIBLE else View.GONE
        binding.tvSeen.text = seen ?: ""

        // Long press is wired last, after the click listeners have been set or cleared.
        callbacks.setupLongPress(binding.root, item, isOwn)
    }
}
