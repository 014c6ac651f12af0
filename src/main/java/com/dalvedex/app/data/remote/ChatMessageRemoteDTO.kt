/*
 * Serializable shape of one chat message tied to a job, with its payload kept as a plain string.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Only id, jobId and messageType are required; any other field missing from the input decodes as
 * null.
 */
@Serializable
data class ChatMessageRemoteDTO(
    val id: String,
    val jobId: String,
    val senderUserId: String? = null,
    val messageType: String,
    val subtype: String? = null,
    val payloadJson: String? = null,
    val deliveryState: String? = null,
    val createdAt: String? = null,
)
