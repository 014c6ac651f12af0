/*
 * Records one user's leave request within an organization, with its type, status, start and end
 * dates, and an optional reason, reviewer and review note.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.model.enums.LeaveType
import java.time.Instant
import java.time.LocalDate
import java.util.UUID

/**
 * Dates are calendar days with no time zone, while createdAt and updatedAt are exact instants.
 */
data class LeaveRequest(
    val id: UUID,
    val organizationId: UUID,
    val userId: UUID,
    val userName: String = "",
    val type: LeaveType,
    val status: LeaveStatus,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val reason: String?,
    val reviewedByUserId: UUID?,
    val reviewNote: String?,
    val createdAt: Instant,
    val updatedAt: Instant
)
