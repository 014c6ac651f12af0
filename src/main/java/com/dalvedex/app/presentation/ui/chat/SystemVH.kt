/*
 * Turns a system-generated chat message into one line of display text with a timestamp, and makes
 * check-in, trigger and task-assignment messages tappable. bind reads the viewer's role and
 * organization from the callbacks and passes them to buildSystemText. That method decodes the
 * message's JSON payload with the shared Json from the callbacks, choosing the payload type by
 * subtype. A payload that fails to decode becomes null, so the text falls back to placeholders and
 * a tap does nothing. Because rows are recycled, bind sets or clears the underline and the click
 * listener on every call.
 */
package com.dalvedex.app.presentation.ui.chat

import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.data.local.payload.AlarmPayload
import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.CheckInPayload
import com.dalvedex.app.data.local.payload.JobCreatedPayload
import com.dalvedex.app.data.local.payload.LeavePayload
import com.dalvedex.app.data.local.payload.ParticipantAddedPayload
import com.dalvedex.app.data.local.payload.ParticipantRemovedPayload
import com.dalvedex.app.data.local.payload.TaskAssignedPayload
import com.dalvedex.app.data.local.payload.TriggerFiredPayload
import com.dalvedex.app.databinding.ItemChatSystemBinding
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.util.DisplayMapper

/**
 * Keeps no per-item state; everything shown comes from the item passed to bind, plus the role,
 * organization and Json read from the callbacks.
 */
class SystemVH(private val binding: ItemChatSystemBinding, private val callbacks: ChatViewHolderCallbacks) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ChatMessageWithMedia) {
        val msg = item.message
        val role = callbacks.currentUserRole
        val org = callbacks.organization
        
        // The underline flag is cleared as well as set because the TextView is reused across rows;
        // without the clearing branch, a row that last showed a check-in would stay underlined for
        // a plain message.
        binding.tvSystemMessage.paintFlags = if (msg.subtype == MessageSubtype.CHECKIN || 
            msg.subtype == MessageSubtype.TRIGGER_FIRED || msg.subtype == MessageSubtype.TASK_ASSIGNED
        ) 
            binding.tvSystemMessage.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        else 
            binding.tvSystemMessage.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()

        val text = buildSystemText(msg, role, org)
        binding.tvSystemMessage.text = text
        binding.tvTime.text = formatTime(msg.createdAt)

        // The else branch removes the listener so a recycled row cannot keep the click target of
        // the message it showed before.
        when (msg.subtype) {
            MessageSubtype.CHECKIN -> binding.tvSystemMessage.setOnClickListener {
                // The payload is decoded again when tapped rather than reused from
                // buildSystemText; if decoding throws, runCatching swallows it and the tap has no
                // effect.
                runCatching {
                    val payload = callbacks.json.decodeFromString(CheckInPayload.serializer(), msg.payloadJson)
                    callbacks.onCheckInMapClick(payload.lat, payload.lng, payload.jobLat, payload.jobLng, payload.radiusMeters)
                }
            }
            MessageSubtype.TRIGGER_FIRED -> {
                binding.tvSystemMessage.setOnClickListener {
                    runCatching {
                        val payload = callbacks.json.decodeFromString(TriggerFiredPayload.serializer(), msg.payloadJson)
                        callbacks.onTriggerClick(payload.triggerId)
                    }
                }
                binding.tvSystemMessage.paintFlags = binding.tvSystemMessage.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            MessageSubtype.TASK_ASSIGNED -> {
                binding.tvSystemMessage.setOnClickListener {
                    runCatching {
                        val payload = callbacks.json.decodeFromString(TaskAssignedPayload.serializer(), msg.payloadJson)
                        callbacks.onTaskClick(payload.taskId)
                    }
                }
                binding.tvSystemMessage.paintFlags = binding.tvSystemMessage.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            else -> binding.tvSystemMessage.setOnClickListener(null)
        }
    }

    /**
     * Each branch decodes its own payload type, and a decode error becomes a null payload, so the
     * text is still built with defaults. Subtypes with no branch show the raw payloadJson string.
     */
    private fun buildSystemText(msg: ChatMessage, role: UserRole?, org: Organization?): String {
        return when (msg.subtype) {
            MessageSubtype.CHECKIN -> {
                val payload = runCatching { callbacks.json.decodeFromString(CheckInPayload.serializer(), msg.payloadJson) }.getOrNull()
                // A null payload fails the withinRange check and takes the out-of-range branch.
                // The distance is truncated, not rounded: 152.8 becomes "152 m".
                val rangeText = if (payload?.withinRange == true) "✅ Alan içinde" else "⚠ Alan dışında (${payload?.distance?.toInt()} m)"
                // Without an organization the mask is 0, so only owners see the address. For
                // example, a mask of 5 (1 or 4) shows it to managers and personnel but not to
                // supervisors.
                val detailMask = org?.checkinDetailVisibility ?: 0
                // Owners always see the address; bit 1 enables it for managers, bit 2 for supervisors,
                // bit 4 for personnel
                val showAddress = when (role) {
                    UserRole.OWNER -> true
                    UserRole.MANAGER -> (detailMask and 1) != 0
                    UserRole.SUPERVISOR -> (detailMask and 2) != 0
                    UserRole.PERSONNEL -> (detailMask and 4) != 0
                    else -> false
                }
                val builder = StringBuilder()
                builder.append("📍 ${msg.senderName} sahaya girdi — $rangeText")
                // The address goes on its own line and only when the role allows it and the
                // payload carries one.
                if (showAddress && payload?.address != null) {
                    builder.append("\n${payload.address}")
                }
                builder.toString()
            }
            MessageSubtype.TRIGGER_FIRED -> {
                val payload = runCatching { callbacks.json.decodeFromString(TriggerFiredPayload.serializer(), msg.payloadJson) }.getOrNull()
                val actionDesc = DisplayMapper.actionTypeToPastTense(payload?.actionType)
                // If decoding fails, the name falls back to the generic label and a null action
                // type is passed to the mapper.
                val name = payload?.triggerName ?: "Tetikleyici"
                "⚡ $name: $actionDesc"
            }
            MessageSubtype.TASK_ASSIGNED -> {
                val payload = runCatching { callbacks.json.decodeFromString(TaskAssignedPayload.serializer(), msg.payloadJson) }.getOrNull()
                val builder = StringBuilder()
                builder.append("📋 Görev atandı: ${payload?.taskTitle ?: "?"}")
                // isNullOrBlank on the safe-call result covers both a failed decode and an empty
                // name. With every field set, the text reads "📋 Görev atandı: Title → Assignee
                // (Assigner)".
                if (!payload?.assigneeName.isNullOrBlank()) {
                    builder.append(" → ${payload?.assigneeName}")
                }
                if (!payload?.assignerName.isNullOrBlank()) {
                    builder.append(" (${payload?.assignerName})")
                }
                builder.toString()
            }
            MessageSubtype.JOB_CREATED -> {
                val payload = runCatching { callbacks.json.decodeFromString(JobCreatedPayload.serializer(), msg.payloadJson) }.getOrNull()
                // Neither field has a fallback, so if one is null the string template prints the
                // word null in its place.
                val title = payload?.jobTitle
                val by = payload?.createdByName
                "📋 \"$title\" iş oluşturuldu — $by"
            }
            MessageSubtype.APPROVAL -> {
                val payload = runCatching { callbacks.json.decodeFromString(ApprovalPayload.serializer(), msg.payloadJson) }.getOrNull()
                // Any decision other than APPROVED, including a missing payload, gets the
                // rejection icon and verb.
                val icon = if (payload?.decision == ApprovalDecision.APPROVED) "✅" else "❌"
                val decisionText = if (payload?.decision == ApprovalDecision.APPROVED) "onayladı" else "reddetti"
                val builder = StringBuilder()
                builder.append("$icon ${payload?.approvedByName} ilerlemeyi $decisionText")
                if (!payload?.note.isNullOrBlank()) {
                    builder.append(" — \"${payload?.note}\"")
                }
                builder.toString()
            }
            MessageSubtype.ALARM -> {
                val payload = runCatching { callbacks.json.decodeFromString(AlarmPayload.serializer(), msg.payloadJson) }.getOrNull()
                val actual = payload?.actualProgress
                val target = payload?.dailyTarget
                val unit = payload?.unit
                val deficit = payload?.deficit
                "⚠ Günlük hedef altında: $actual/$target $unit (Açık: $deficit)"
            }
            MessageSubtype.PARTICIPANT_ADDED -> {
                val payload = runCatching { callbacks.json.decodeFromString(ParticipantAddedPayload.serializer(), msg.payloadJson) }.getOrNull()
                // An empty list joins to "", which takeIf turns into null. The text then falls
                // back first to the payload's free text and then to the generic phrase. For
                // example, ["A", "B"] gives "A, B".
                val names = payload?.addedNames?.joinToString(", ")?.takeIf { it.isNotBlank() }
                val by = if (!payload?.addedByName.isNullOrBlank()) " — ${payload?.addedByName}" else ""
                if (names != null) "👤+ $names işe eklendi$by"
                else if (!payload?.text.isNullOrBlank()) "👤+ ${payload?.text}"
                else "👤+ Personel işe eklendi$by"
            }
            MessageSubtype.PARTICIPANT_REMOVED -> {
                // Like the added case, there are three levels of fallback: the removed person's
                // name, then the payload's free text, then the generic phrase. The remover suffix
                // is dropped when blank.
                val payload = runCatching { callbacks.json.decodeFromString(ParticipantRemovedPayload.serializer(), msg.payloadJson) }.getOrNull()
                val by = if (!payload?.removedByName.isNullOrBlank()) " — ${payload?.removedByName}" else ""
                val name = payload?.removedName?.takeIf { it.isNotBlank() }
                if (name != null) "👤− $name işten çıkarıldı$by"
                else if (!payload?.text.isNullOrBlank()) "👤− ${payload?.text}"
                else "👤− Personel işten çıkarıldı$by"
            }
            MessageSubtype.LEAVE_REQUESTED -> {
                // Missing fields default to "?", an empty leave type and 0 days, so a failed
                // decode still yields a complete sentence.
                val payload = runCatching { callbacks.json.decodeFromString(LeavePayload.serializer(), msg.payloadJson) }.getOrNull()
                "📅 İzin talebi: ${payload?.userName ?: "?"} — ${payload?.leaveType ?: ""} (${payload?.durationDays ?: 0} gün)"
            }
            MessageSubtype.LEAVE_REVIEWED -> {
                val payload = runCatching { callbacks.json.decodeFromString(LeavePayload.serializer(), msg.payloadJson) }.getOrNull()
                // The decision is compared as a raw string here rather than an enum. Anything
                // other than exactly "APPROVED" renders as rejected.
                val icon = if (payload?.decision == "APPROVED") "✅" else "❌"
                val verb = if (payload?.decision == "APPROVED") "onaylandı" else "reddedildi"
                val builder = StringBuilder()
                builder.append("$icon İzin $verb: ${payload?.userName ?: "?"}")
                // The reviewer suffix is added only when a non-blank reviewer name was decoded.
                if (!payload?.reviewerName.isNullOrBlank()) {
                    builder.append(" — İnceleyen: ${payload?.reviewerName}")
                }
                builder.toString()
            }
            else -> msg.payloadJson
        }
    }
}
