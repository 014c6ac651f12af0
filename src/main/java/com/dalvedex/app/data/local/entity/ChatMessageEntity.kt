/*
 * Room entity holding one chat message per row, linked to a job by jobId, with its content stored
 * as payloadJson and deletion recorded in the isDeleted, deletedAt and deletedByUserId columns.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageType
import java.time.Instant
import java.util.UUID

/**
 * A new message only needs its core fields, because isDeleted defaults to false, the deletion
 * fields to null, and seenByJson to an empty JSON array.
 */
@Entity(tableName = "chat_messages")
data class ChatMessageEntity(
    @PrimaryKey val id: UUID,
    val jobId: UUID,
    val type: MessageType,
    val subtype: String?,
    val senderUserId: UUID?,
    val createdAt: Instant,
    val payloadJson: String,
    val deliveryState: DeliveryState,
    val isDeleted: Boolean = false,
    val deletedAt: Instant? = null,
    val deletedByUserId: UUID? = null,
    val seenByJson: String = "[]",
)
