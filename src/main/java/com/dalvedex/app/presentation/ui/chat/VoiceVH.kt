/*
 * Binds a voice chat message and mirrors shared playback state onto it. Playback itself sits
 * behind ChatViewHolderCallbacks: the holder reads playingMessageId and mediaPlayer, registers
 * itself as the active holder when its message is playing, and starts playback through playAudio.
 * After that, updateProgress, setPlaying and resetToIdle repaint the button, waveform and duration
 * label, using the totalDurationText saved by the last bind.
 */
package com.dalvedex.app.presentation.ui.chat

import android.media.MediaPlayer
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.local.payload.VoicePayload
import com.dalvedex.app.databinding.ItemChatVoiceBinding
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.UploadState
import kotlin.ranges.coerceAtLeast

class VoiceVH(
    private val binding: ItemChatVoiceBinding,
    private val callbacks: ChatViewHolderCallbacks
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This is the total length label from the latest bind, reused by the progress and reset
     * methods, and 0:00 when neither the media nor the payload gives a duration.
     */
    private var totalDurationText = "0:00"

    fun bind(item: ChatMessageWithMedia, isOwn: Boolean) {
        val msg = item.message
        val payload = runCatching {
            callbacks.json.decodeFromString<VoicePayload>(msg.payloadJson)
        }.getOrNull()

        binding.tvSender.text = if (isOwn) "" else
            callbacks.senderWithRole(msg.senderName, msg.senderUserId)

        binding.bubbleContainer.layoutDirection = if (isOwn)
            View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        binding.voiceBubble.setBackgroundResource(
            if (isOwn) R.drawable.bg_voice_bubble_own else R.drawable.bg_voice_bubble
        )

        binding.tvTime.text = formatTime(msg.createdAt)
        binding.ivDelivery.setImageResource(callbacks.deliveryIcon(msg.deliveryState))
        binding.ivDelivery.visibility = if (isOwn && !msg.isDeleted) View.VISIBLE else View.GONE

        // Deleted messages get a disabled, faded button and a hidden waveform, then return early,
        // so the seen label and long press are handled here rather than at the end.
        if (msg.isDeleted) {
            binding.tvDuration.text = binding.root.context.getString(R.string.chat_voice_deleted)
            binding.btnPlayPause.isEnabled = false
            binding.btnPlayPause.alpha = 0.4f
            binding.btnPlayPause.setOnClickListener(null)
            binding.btnPlayPause.setImageResource(R.drawable.ic_play)
            binding.waveformView.setProgress(0f)
            binding.waveformView.alpha = 0f
            binding.tvSeen.visibility = View.GONE
            binding.tvSeen.text = ""
            callbacks.setupLongPress(binding.root, item, isOwn)
            return
        }

        val primaryMedia = item.primaryMedia
        // Media that is not yet uploaded keeps the button disabled and shows only the payload
        // duration. A message with no media row at all falls through to the playable branch.
        if (primaryMedia != null && primaryMedia.uploadState != UploadState.UPLOADED) {
            binding.btnPlayPause.isEnabled = false
            binding.btnPlayPause.alpha = 0.3f
            binding.waveformView.alpha = 0.3f
            binding.btnPlayPause.setOnClickListener(null)
            totalDurationText = payload?.durationMs?.let { formatDuration(it) } ?: "0:00"
            binding.tvDuration.text = totalDurationText
            binding.waveformView.setProgress(0f)
        } else {
            binding.btnPlayPause.alpha = 1f
            binding.waveformView.alpha = 1f

            // The media's own duration is preferred over the payload value.
            totalDurationText = primaryMedia?.durationFormatted
                ?: payload?.durationMs?.let { formatDuration(it) }
                    ?: "0:00"
            binding.btnPlayPause.isEnabled = true
            val msgId = msg.id
            // This rebuilds the same bar shape for this id on every bind.
            binding.waveformView.setMessageId(msgId.toString())

            val isCurrentlyPlaying = callbacks.playingMessageId == msgId
            binding.btnPlayPause.setImageResource(
                if (isCurrentlyPlaying) R.drawable.ic_pause else R.drawable.ic_play
            )

            // If the shared player is on this message, this holder becomes the active one and its
            // progress is redrawn at once instead of waiting for the next update; otherwise it
            // shows the full length at zero progress.
            if (isCurrentlyPlaying && callbacks.mediaPlayer != null) {
                callbacks.setActiveVoiceVH(this)
                callbacks.mediaPlayer?.let { updateProgress(it) }
            } else {
                binding.tvDuration.text = totalDurationText
                binding.waveformView.setProgress(0f)
            }

            val voicePath = primaryMedia?.localPath
            if (voicePath == null) {
                Log.w("ChatAdapter", "Ses path bulunamadi — msgId=${msg.id}")
            }

            // voicePath is captured at bind time, and with no local path a tap only logs an error.
            binding.btnPlayPause.setOnClickListener {
                if (voicePath != null) {
                    callbacks.playAudio(msgId, voicePath, this)
                } else {
                    Log.e("ChatAdapter", "Ses dosyasi path'i null")
                }
            }
        }

        val seen = callbacks.seenLabel(item, isOwn)
        binding.tvSeen.visibility = if (seen != null) View.VISIBLE else View.GONE
        binding.tvSeen.text = seen ?: ""

        callbacks.setupLongPress(binding.root, item, isOwn)
    }

    /**
     * Progress is position over duration, so 65000 ms into a 130000 ms clip gives 0.5 and paints
     * half the waveform. Duration is floored at 1 so a player reporting 0 or -1 cannot cause a
     * division by zero, and any exception from a player in the wrong state restores the idle label
     * and an empty waveform.
     */
    fun updateProgress(mp: MediaPlayer) {
        try {
            val pos = mp.currentPosition
            val dur = mp.duration.coerceAtLeast(1)
            val ratio = pos.toFloat() / dur

            binding.tvDuration.text =
                "${formatDuration(pos.toLong())} / $totalDurationText"
            binding.waveformView.setProgress(ratio)
        } catch (_: Exception) {
            binding.tvDuration.text = totalDurationText
            binding.waveformView.setProgress(0f)
        }
    }

    fun setPlaying(playing: Boolean) {
        binding.btnPlayPause.setImageResource(
            if (playing) R.drawable.ic_pause else R.drawable.ic_play
        )
    }

    /**
     * This restores the stopped look, using the duration text kept from the last bind.
     */
    fun resetToIdle() {
        binding.btnPlayPause.setImageResource(R.drawable.ic_play)
        binding.tvDuration.text = totalDurationText
        binding.waveformView.setProgress(0f)
    }
}
