/*
 * Serializable approval decision on a referenced message, naming the approving user.
 */
package com.dalvedex.app.data.local.payload

import com.dalvedex.app.domain.model.enums.ApprovalDecision
import kotlinx.serialization.Serializable

/**
 * Only note has a default, so decoded input may omit it.
 */
@Serializable
data class ApprovalPayload(
    val decision: ApprovalDecision,
    val forMessageId: String,
    val note: String? = null,
    val approvedByUserId: String,
    val approvedByName: String
)
