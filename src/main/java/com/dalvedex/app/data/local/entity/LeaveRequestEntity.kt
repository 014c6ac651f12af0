package com.dalvedex.app.data.local.entity

import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.model.enums.LeaveType
import java.util.UUID

/**
 * Leave dates are raw Long values while createdAt and updatedAt are Instant, so convert explicitly
 * before comparing them.
 */
data class LeaveRequestEntity(
    val id: UUID,
    val organizationId: UUID,
    val userId: UUID,
    val type: LeaveType,
    val status: LeaveStatus,
    val startDate: Long,
    val endDate: Long,
    val reason: String?,
    val reviewedByUserId: UUID?,
    val reviewNote: String?,
    val createdAt: java.time.Instant,
    val updatedAt: java.time.Instant
)
