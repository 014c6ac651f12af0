/*
 * Defines the Room row for a leave request, linked by foreign key to its organization and indexed
 * for lookups by organization, user, status and start date.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.LeaveStatus
import com.dalvedex.app.domain.model.enums.LeaveType
import java.util.UUID

/**
 * Deleting an organizations row also deletes its leave requests, while userId and reviewedByUserId
 * have no such constraint.
 */
@Entity(
    tableName = "leave_requests",
    foreignKeys = [
        ForeignKey(
            entity = OrganizationEntity::class,
            parentColumns = ["id"],
            childColumns = ["organizationId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("organizationId"), Index("userId"), Index("status"), Index("startDate")],
)
data class LeaveRequestEntity(
    @PrimaryKey val id: UUID,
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
