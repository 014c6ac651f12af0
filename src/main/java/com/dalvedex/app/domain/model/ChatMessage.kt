/*
 * Holds one job-linked chat message with its JSON payload, delivery state and deletion fields, and
 * derives status flags from its type and delivery state.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import java.time.Instant
import java.util.UUID

data class ChatMessage(
    val id: UUID,
    val jobId: UUID,
    val type: MessageType,
    val subtype: MessageSubtype?,
    val senderUserId: UUID?,
    val senderName: String = "",
    val createdAt: Instant,
    val payloadJson: String,
    val deliveryState: DeliveryState,
    val isDeleted: Boolean = false,
    val deletedAt: Instant? = null,
    val deletedByUserId: UUID? = null,
    val seenByUserIds: List<UUID> = emptyList()
) {
    /**
     * Each flag tests one field against one enum value; isSeen reads deliveryState only, so a
     * non-empty seenByUserIds alone never makes it true.
     */
    val isSystemMessage: Boolean get() = type == MessageType.SYSTEM 
    val isPending: Boolean get() = deliveryState == DeliveryState.PENDING
    val isFailed: Boolean get() = deliveryState == DeliveryState.FAILED
    val isSeen: Boolean get() = deliveryState == DeliveryState.SEEN
}
