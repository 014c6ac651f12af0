/*
 * Binds one chat message and its media into a photo bubble row. bind sets sender, time, side and
 * delivery icon, then picks one thumbnail state: deleted, not uploaded, missing media, or loaded
 * by Glide. It then sets the extra-photo count and starts an IO coroutine that checks the primary
 * file against its stored hash. The holder owns verifyScope and a single verifyJob, and every bind
 * cancels the previous job. The badge tag ties a finished check back to the media it was started
 * for. cleanup cancels both the job and the scope, after which the scope starts no new
 * verification.
 */
package com.dalvedex.app.presentation.ui.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.dalvedex.app.R
import com.dalvedex.app.databinding.ItemChatPhotoBinding
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.UploadState
import com.dalvedex.app.util.PhotoIntegrityHash

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * PhotoVH — renders a photo/media chat bubble.
 *
 * Features:
 * - Glide thumbnail via mediaToGlideModel
 * - For multiple media, shows the first image plus a "+N" count
 * - PhotoIntegrityHash badge: verify(file, storedHash) on IO via verifyScope
 * - Manipulation warning via showManipulationWarning when verification fails
 * - Deleted message state
 */
class PhotoVH(
    private val b: ItemChatPhotoBinding,
    private val callbacks: ChatViewHolderCallbacks
) : RecyclerView.ViewHolder(b.root) {

    /**
     * SupervisorJob keeps one failing verification from cancelling the scope, and Dispatchers.IO
     * keeps the file check off the main thread.
     */
    private val verifyScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds only the latest check; bind cancels it before starting another, so rebinding leaves no
     * older check running for this row.
     */
    private var verifyJob: Job? = null

    fun cleanup() {
        verifyJob?.cancel()
        verifyScope.cancel()
    }

    fun bind(item: ChatMessageWithMedia, isOwn: Boolean) {
        val msg = item.message

        b.tvSender.text = if (isOwn) "" else callbacks.senderWithRole(msg.senderName, msg.senderUserId)
        b.tvTime.text   = formatTime(msg.createdAt)
        // Own messages get RTL direction, which mirrors the bubble to the opposite side from
        // incoming ones.
        b.bubbleContainer.layoutDirection =
            if (isOwn) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        b.photoBubble.setBackgroundResource(
            if (isOwn) R.drawable.bg_bubble_outgoing else R.drawable.bg_bubble_incoming
        )

        // Delivery icon
        b.ivDelivery.setImageResource(callbacks.deliveryIcon(msg.deliveryState))
        // The icon is set in every case, but it shows only on own messages that are not deleted.
        b.ivDelivery.visibility = if (isOwn && !msg.isDeleted) View.VISIBLE else View.GONE

        // ── Photo thumbnail ──
        if (msg.isDeleted) {
            // Every branch sets the image, click listener and upload label, because a recycled row
            // otherwise keeps the previous message's values.
            b.ivPhoto.setImageResource(R.drawable.ic_photo_placeholder)
            b.tvUploadState.visibility = View.VISIBLE
            b.tvUploadState.text = "Fotoğraf silindi"
            b.ivPhoto.setOnClickListener(null)
        } else {
            val primary = item.primaryMedia
            if (primary != null) {
                // Show upload placeholder or actual thumbnail
                if (primary.uploadState != UploadState.UPLOADED) {
                    // Any upload state other than UPLOADED shows the upload placeholder and is not
                    // clickable.
                    b.ivPhoto.setImageResource(R.drawable.bg_upload_placeholder)
                    b.ivPhoto.setOnClickListener(null)
                    b.tvUploadState.visibility = View.GONE
                } else {
                    val glideModel = mediaToGlideModel(primary, callbacks)
                    val photoKey   = primary.id.toString()
                    Glide.with(b.ivPhoto)
                        .load(glideModel)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        // The media id as signature keeps the cache key stable
                        .signature(ObjectKey(photoKey))
                        .transition(
                            DrawableTransitionOptions.withCrossFade(
                                DrawableCrossFadeFactory.Builder(300)
                                    .setCrossFadeEnabled(true)
                                    .build()
                            )
                        )
                        .placeholder(R.drawable.ic_photo_placeholder)
                        .error(R.drawable.ic_photo_placeholder)
                        .into(b.ivPhoto)

                    // The viewer opens at index 0 of item.media with paths for all of its items,
                    // not only the thumbnail shown.
                    b.ivPhoto.setOnClickListener {
                        // Open the fullscreen viewer with all media of the message.
                        callbacks.onPhotoClick(item.media.map { mediaToClickPath(it) }, 0)
                    }
                    b.tvUploadState.visibility = View.GONE
                }
            } else {
                // No media yet (its download may still run): nothing of the recycled row stays
                b.ivPhoto.setImageResource(R.drawable.ic_photo_placeholder)
                b.ivPhoto.setOnClickListener(null)
                b.tvUploadState.visibility = View.GONE
            }
        }

        // Multiple photos badge
        val count = item.media.size
        // Example: 3 media show "+2". With one media or a deleted message the badge is hidden, so
        // the text set for those counts is never seen.
        b.tvPhotoCount.visibility = if (count > 1 && !msg.isDeleted) View.VISIBLE else View.GONE
        b.tvPhotoCount.text       = "+${count - 1}"

        // ── PhotoIntegrityHash verification ──
        verifyJob?.cancel()
        // primary is read again here because the earlier value exists only inside the else branch.
        val primary = item.primaryMedia
        val hasHash  = primary?.hasIntegrityHash == true && !msg.isDeleted
        // Both stay hidden until a check finishes, so a recycled row never shows the previous
        // message's verdict while verifying.
        b.ivIntegrityBadge.visibility    = View.GONE
        b.layoutIntegrityWarning.visibility = View.GONE

        if (hasHash && primary != null) {
            val capturedMediaId    = primary.id
            val storedHash         = primary.integrityHash ?: return
            val capturedLocalPath  = primary.localPath
            // Tag the badge so a result for a recycled holder is ignored
            b.ivIntegrityBadge.tag = capturedMediaId

            verifyJob = verifyScope.launch {
                val ok: Boolean? = PhotoIntegrityHash.verify(File(capturedLocalPath), storedHash)
                withContext(Dispatchers.Main) {
                    // If the holder was rebound to other media while verify ran, the tag no longer
                    // matches and this result is dropped.
                    if (b.ivIntegrityBadge.tag != capturedMediaId) return@withContext
                    when (ok) {
                        true -> {
                            b.ivIntegrityBadge.setImageResource(R.drawable.ic_verified)
                            b.ivIntegrityBadge.visibility  = View.VISIBLE
                            b.layoutIntegrityWarning.visibility = View.GONE
                            // Clears a warning click left on this view by an earlier failed check.
                            b.ivIntegrityBadge.setOnClickListener(null)
                        }
                        false -> {
                            // Tampering detected: show the warning and let the user open it.
                            b.ivIntegrityBadge.setImageResource(R.drawable.ic_integrity_warning)
                            b.ivIntegrityBadge.visibility  = View.VISIBLE
                            b.layoutIntegrityWarning.visibility = View.VISIBLE
                            // The badge and the warning strip both open the same warning and pass
                            // the row's root view.
                            b.ivIntegrityBadge.setOnClickListener {
                                callbacks.showManipulationWarning(b.root)
                            }
                            b.layoutIntegrityWarning.setOnClickListener {
                                callbacks.showManipulationWarning(b.root)
                            }
                        }
                        // With no verdict, neither badge nor warning is shown.
                        null -> {
                            b.ivIntegrityBadge.visibility       = View.GONE
                            b.layoutIntegrityWarning.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // Seen label
        b.tvSeen.visibility = if (callbacks.seenLabel(item, isOwn) != null) View.VISIBLE else View.GONE
        // seenLabel is called once for visibility and again for the text, with the same arguments
        // both times.
        b.tvSeen.text       = callbacks.seenLabel(item, isOwn) ?: ""

        // The long-press handler goes on the root view, deleted messages included.
        callbacks.setupLongPress(b.root, item, isOwn)
    }
}
