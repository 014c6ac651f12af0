/*
 * Renders one chat row for a progress entry. It decodes the message's JSON payload to show the
 * added value, the running total, an optional comment and the first photo, plus a result badge
 * taken from any approval message in the shared message list that points at this message. Viewers
 * who may approve someone else's entry get approve/reject buttons, and after a tap they get a
 * five-second countdown with an undo button. The countdown state lives in the callbacks'
 * pendingDecisions, pendingTimers and finalizedIds maps, so it outlasts this holder being
 * recycled. Each timer tick writes the remaining time there and calls notifyChanged so bind
 * redraws from it.
 */
package com.dalvedex.app.presentation.ui.chat

import android.content.res.ColorStateList
import android.os.CountDownTimer
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.dalvedex.app.R
import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.databinding.ItemChatProgressBinding
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.MediaType
import com.dalvedex.app.domain.model.enums.MessageSubtype
import java.util.UUID

/**
 * Keeps no per-message state of its own; everything that must survive a rebind is read from or
 * written to callbacks.
 */
class ProgressVH(
    private val binding: ItemChatProgressBinding,
    private val callbacks: ChatViewHolderCallbacks
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ChatMessageWithMedia) {
        val msg = item.message
        // A payload that fails to decode becomes null, and the lines below then fall back to 0.0
        // values and an empty comment instead of throwing.
        val payload = runCatching {
            callbacks.json.decodeFromString<ProgressPayload>(msg.payloadJson)
        }.getOrNull()
        val isOwn = msg.senderUserId == callbacks.currentUserId

        binding.tvSender.text = msg.senderName
        binding.tvTime.text   = formatTime(msg.createdAt)

        if (msg.isDeleted) {
            binding.tvValue.text = "🚫 İlerleme kaydı silindi"
            binding.layoutApproval.visibility = View.GONE
            // The holder is recycled, so what the previous message showed is cleared here.
            binding.tvTotal.text = ""
            binding.tvComment.visibility = View.GONE
            binding.ivProgressPhoto.visibility = View.GONE
            binding.tvApprovalBadge.visibility = View.GONE
            binding.layoutCountdown.visibility = View.GONE
            binding.tvSeen.visibility = View.GONE
            callbacks.setupLongPress(binding.root, item, isOwn)
            return
        }

        // The total is previousTotal plus this value, e.g. 12.0 + 2.5 is shown as 14.5, both
        // formatted to one decimal.
        binding.tvValue.text   = "+${"%.1f".format(payload?.value ?: 0.0)} ${payload?.unit}"
        binding.tvTotal.text   = "Toplam: ${"%.1f".format((payload?.previousTotal ?: 0.0) + (payload?.value ?: 0.0))} ${payload?.unit}"
        binding.tvComment.text = payload?.comment ?: ""
        binding.tvComment.visibility = if (!payload?.comment.isNullOrBlank()) View.VISIBLE else View.GONE

        // Foto — Glide ile yükle
        val photo = item.media.firstOrNull { it.type == MediaType.PHOTO }
        // A photo entry with a blank localPath is treated as having no photo.
        if (photo != null && photo.localPath.isNotBlank()) {
            binding.ivProgressPhoto.visibility = View.VISIBLE
            val model = mediaToGlideModel(photo, callbacks)
            Glide.with(binding.ivProgressPhoto)
                .load(model)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .signature(ObjectKey(photo.id.toString()))
                .transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
                    )
                )
                .placeholder(R.drawable.ic_photo_placeholder)
                .error(R.drawable.ic_photo_placeholder)
                .into(binding.ivProgressPhoto)
            binding.ivProgressPhoto.setOnClickListener {
                // The viewer gets every media item's path with blank ones dropped and always opens
                // at index 0.
                val allPaths = item.media.map { mediaToClickPath(it) }.filter { it.isNotBlank() }
                callbacks.onPhotoClick(allPaths, 0)
            }
        } else {
            binding.ivProgressPhoto.visibility = View.GONE
        }

        // Onay badge
        val approvalMsg = callbacks.allMessages.firstOrNull {
            it.message.subtype == MessageSubtype.APPROVAL &&
            runCatching {
                callbacks.json.decodeFromString<ApprovalPayload>(it.message.payloadJson).forMessageId == msg.id.toString()
            }.getOrDefault(false)
        }
        if (approvalMsg != null) {
            val ap = runCatching {
                callbacks.json.decodeFromString<ApprovalPayload>(approvalMsg.message.payloadJson)
            }.getOrNull()
            // Any decision other than APPROVED, including a payload that cannot be decoded, is
            // shown as rejected with the danger colour.
            val isApproved = ap?.decision == ApprovalDecision.APPROVED
            binding.tvApprovalBadge.visibility = View.VISIBLE
            binding.tvApprovalBadge.text = (if (isApproved) "✅ Onaylandı" else "❌ Reddedildi") +
                (ap?.approvedByName?.let { " · $it" } ?: "")
            binding.tvApprovalBadge.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    if (isApproved) R.color.status_active else R.color.pl_danger
                )
            )
            binding.layoutApproval.visibility = View.GONE
        } else {
            binding.tvApprovalBadge.visibility = View.GONE
        }

        // Görüldü
        binding.tvSeen.visibility = if (callbacks.seenLabel(item, isOwn) != null) View.VISIBLE else View.GONE
        binding.tvSeen.text = callbacks.seenLabel(item, isOwn) ?: ""

        callbacks.setupLongPress(binding.root, item, isOwn)

        // Onay butonu — onaylanmamis ve kendi mesaji degil
        val isFinalized = callbacks.finalizedIds.contains(msg.id)
        // Both panels start hidden on every bind, and only the branches below show one of them
        // again.
        binding.layoutApproval.visibility  = View.GONE
        binding.layoutCountdown.visibility = View.GONE

        if (isFinalized) return

        val canAction = callbacks.canApprove() && !isOwn
        if (canAction) {
            val pending = callbacks.pendingDecisions[msg.id]
            if (pending != null) {
                // Geri alma penceresi
                binding.layoutCountdown.visibility = View.VISIBLE
                // pending pairs the chosen decision with the remaining milliseconds; integer
                // division shows 4870 ms as "4s".
                val (decision, remMs) = pending
                val secs = remMs / 1000
                binding.tvCountdownLabel.text = if (decision == ApprovalDecision.APPROVED)
                    "Onaylanıyor… ${secs}s" else "Reddediliyor… ${secs}s"
                // Undo stops the timer and removes both map entries, so the next bind finds no
                // pending decision and shows the buttons again.
                binding.btnUndoApproval.setOnClickListener {
                    callbacks.pendingTimers[msg.id]?.cancel()
                    callbacks.pendingTimers.remove(msg.id)
                    callbacks.pendingDecisions.remove(msg.id)
                    callbacks.notifyChanged()
                }
            } else {
                // Onayla/Reddet butonları
                binding.layoutApproval.visibility = View.VISIBLE
                // Alpha and enabled state are restored because a recycled holder may carry values
                // set for another row.
                binding.btnApprove.alpha = 1f
                binding.btnReject.alpha  = 1f
                binding.btnApprove.isEnabled = true
                binding.btnReject.isEnabled  = true
                binding.btnApprove.setOnClickListener {
                    // The containsKey check ignores a second tap made before the rebind swaps the
                    // buttons for the countdown, so no second timer starts.
                    if (!callbacks.pendingDecisions.containsKey(msg.id)) {
                        callbacks.pendingDecisions[msg.id] = ApprovalDecision.APPROVED to 5000
                        startCountdown(msg.id, ApprovalDecision.APPROVED)
                    }
                }
                binding.btnReject.setOnClickListener {
                    if (!callbacks.pendingDecisions.containsKey(msg.id)) {
                        callbacks.pendingDecisions[msg.id] = ApprovalDecision.REJECTED to 5000
                        startCountdown(msg.id, ApprovalDecision.REJECTED)
                    }
                }
            }
        }
    }

    /**
     * Any timer already stored for this id is cancelled first, so at most one countdown runs per
     * message.
     */
    private fun startCountdown(msgId: UUID, decision: ApprovalDecision) {
        callbacks.pendingTimers[msgId]?.cancel()
        // Runs for 5000 ms with a tick every 1000 ms, matching the 5000 stored when a button is
        // tapped.
        callbacks.pendingTimers[msgId] = object : CountDownTimer(5000, 1000) {
            override fun onTick(ms: Long) {
                // Overwrites the pair with the time still left, which bind turns into the seconds
                // shown on the label.
                callbacks.pendingDecisions[msgId] = decision to ms.toInt()
                callbacks.notifyChanged()
            }
            override fun onFinish() {
                callbacks.pendingDecisions.remove(msgId)
                callbacks.pendingTimers.remove(msgId)
                // The id is marked finalized before onApprove or onReject and the redraw, so the
                // next bind hides every control for this message.
                callbacks.finalizedIds.add(msgId)
                if (decision == ApprovalDecision.APPROVED) callbacks.onApprove(msgId)
                else callbacks.onReject(msgId)
                callbacks.notifyChanged()
            }
        }.start()
    }
}
