package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * A leave request as the server lists it; dates are ISO dates, timestamps ISO instants.
 */
@Serializable
data class LeaveRemoteDTO(
    val id: String,
    val organizationId: String? = null,
    val personnelId: String? = null,
    val leaveType: String? = null,
    val status: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val reason: String? = null,
    val approvedBy: String? = null,
    val rejectionReason: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
