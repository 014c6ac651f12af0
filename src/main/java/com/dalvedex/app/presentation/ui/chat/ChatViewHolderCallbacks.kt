/*
 * Defines what chat view holders read from the hosting screen and call back into it: user and
 * organization context, playback state, approval bookkeeping and per-message actions. The approval
 * bookkeeping is exposed as mutable collections keyed by message id, so holders change it in place
 * instead of through methods. Only four members carry defaults; implementers supply the rest.
 */
package com.dalvedex.app.presentation.ui.chat

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.View
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.UserRole
import kotlinx.serialization.json.Json
import java.util.UUID

interface ChatViewHolderCallbacks {
    val currentUserId: UUID?
    val currentUserRole: UserRole?
    val organization: Organization?
    val authToken: String? get() = null
    val playingMessageId: UUID?
    val finalizedIds: MutableSet<UUID>
    val pendingDecisions: MutableMap<UUID, Pair<ApprovalDecision, Int>>
    /**
     * Holds one CountDownTimer per message id. A CountDownTimer keeps running until cancelled, so
     * an entry replaced or removed without cancel() still fires.
     */
    val pendingTimers: MutableMap<UUID, CountDownTimer>
    val json: Json
    val mediaPlayer: MediaPlayer?
    fun canApprove(): Boolean
    fun deliveryIcon(state: DeliveryState): Int
    fun seenLabel(
        item: ChatMessageWithMedia,
        isOwn: Boolean,
    ): String?
    fun senderWithRole(
        name: String,
        userId: UUID?,
    ): String?
    fun notifyChanged()
    fun showManipulationWarning(anchor: View)
    fun onPhotoClick(
        paths: List<String>,
        index: Int,
    )
    fun onDeleteMessage(messageId: UUID)
    fun setupLongPress(
        view: View,
        item: ChatMessageWithMedia,
        isOwn: Boolean,
    )
    fun playAudio(
        msgId: UUID,
        rawPath: String,
        voiceVH: VoiceVH?,
    )
    fun setActiveVoiceVH(vh: VoiceVH?)
    // Current chat's message list
    val allMessages: List<ChatMessageWithMedia>
    fun onApprove(messageId: UUID)
    fun onReject(messageId: UUID)
    /**
     * Does nothing by default, so implementers that have no task links need not override it.
     */
    fun onTaskClick(taskId: String) {}
    fun onTriggerClick(triggerId: String) {}
    fun onFormClick(submissionId: String, templateId: String)
    fun onCheckInMapClick(lat: Double, lng: Double, jobLat: Double?, jobLng: Double?, radius: Int?)
    fun onFormApprove(submissionId: String)
    fun onFormReject(submissionId: String)
    // Retry a failed message
    fun onRetryMessage(messageId: UUID) {}
}
