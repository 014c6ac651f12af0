/*
 * Serializable leave request record; review fields stay optional until a decision exists.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * Missing durationDays decodes as zero; missing decision and reviewerName decode as null.
 */
@Serializable
data class LeavePayload(
    val leaveRequestId: String,
    val userName: String,
    val leaveType: String,
    val durationDays: Int = 0,
    val decision: String? = null,
    val reviewerName: String? = null
)
