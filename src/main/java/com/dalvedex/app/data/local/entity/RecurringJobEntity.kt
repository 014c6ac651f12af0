package com.dalvedex.app.data.local.entity

import java.time.Instant
import java.util.UUID

/**
 * Defaults cover interval 1, end type "NEVER", 7 advance days and active; nullable fields without
 * defaults, like description and endDate, must still be passed explicitly.
 */
data class RecurringJobEntity(
    val id: UUID,
    val organizationId: UUID,
    val title: String,
    val description: String?,
    val categoryId: String?,
    val recurrenceFrequency: String,
    val recurrenceInterval: Int = 1,
    val daysOfWeek: String?,
    val dayOfMonth: Int?,
    val endType: String = "NEVER",
    val endDate: Long?,
    val endCount: Int?,
    val estimatedDurationMinutes: Int?,
    val defaultPersonnelIds: String?,
    val locationName: String?,
    val locationLat: Double? = null,
    val locationLng: Double? = null,
    val autoCreate: Boolean = true,
    val advanceCreateDays: Int = 7,
    val isActive: Boolean = true,
    val totalCreatedCount: Int = 0,
    val notes: String?,
    val createdByUserId: UUID,
    val createdAt: Instant,
    val updatedAt: Instant
)
