/*
 * Binds one chat message that carries a submitted form to a card. The message's JSON payload is
 * decoded once, and every displayed value falls back to a default when decoding fails. The
 * approve, reject and card clicks are passed to the shared callbacks with the submission's ids.
 */
package com.dalvedex.app.presentation.ui.chat

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.data.local.payload.FormPayload
import com.dalvedex.app.databinding.ItemChatFormBinding
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.FormStatus

class FormVH(
    private val b: ItemChatFormBinding,
    private val callbacks: ChatViewHolderCallbacks
) : RecyclerView.ViewHolder(b.root) {

    fun bind(item: ChatMessageWithMedia, isOwn: Boolean) {
        val msg = item.message
        // Malformed JSON gives a null payload rather than an exception. The card then shows
        // defaults, and all three click handlers do nothing.
        val payload = runCatching {
            callbacks.json.decodeFromString(FormPayload.serializer(), msg.payloadJson)
        }.getOrNull()

        b.tvFormTitle.text = payload?.templateName ?: "Form"
        // Own messages leave the sender name blank.
        b.tvSenderName.text = if (isOwn) "" else (payload?.submittedByName ?: msg.senderName)
        b.tvTime.text = formatTime(msg.createdAt)

        // A missing payload or an unknown status name both resolve to SUBMITTED.
        val formStatus = runCatching {
            FormStatus.valueOf(payload?.status ?: "SUBMITTED")
        }.getOrDefault(FormStatus.SUBMITTED)
        b.tvStatus.text = formStatus.displayName
        b.tvStatus.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(formStatus.badgeColor)
        )

        val totalFields    = payload?.fieldCount ?: 0
        val completedCount = payload?.completedFieldCount ?: 0
        b.tvFieldCount.text = "$completedCount/$totalFields alan"

        // Own cards are mirrored through RTL layout direction.
        b.cardForm.layoutDirection = if (isOwn) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR

        val role = callbacks.currentUserRole
        // A null role counts as not allowed. All three conditions must hold for the buttons to
        // show.
        val canApprove = role?.canApproveForm() == true && !isOwn && formStatus == FormStatus.SUBMITTED
        b.layoutApproveReject.visibility = if (canApprove) View.VISIBLE else View.GONE

        b.btnApprove.setOnClickListener {
            payload?.submissionId?.let { callbacks.onFormApprove(it) }
        }
        b.btnReject.setOnClickListener {
            payload?.submissionId?.let { callbacks.onFormReject(it) }
        }
        b.cardForm.setOnClickListener {
            payload?.let { callbacks.onFormClick(it.submissionId, it.templateId) }
        }
    }
}
