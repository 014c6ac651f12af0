package com.dalvedex.app.domain.model

import java.time.Instant
import java.time.LocalDate
import java.util.UUID

// ── Recurring Job ─────────────────────────────────────────────────────────

/**
 * Tekrarlayan iş şablonu bilgisini temsil eden domain modeli.
 */
data class RecurringJob(
    val id: UUID,
    val organizationId: UUID,
    val title: String,
    val description: String? = null,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val recurrenceRule: RecurrenceRule,
    val estimatedDurationMinutes: Int? = null,
    val defaultPersonnelIds: List<UUID> = emptyList(),
    val defaultPersonnelNames: List<String> = emptyList(),
    val locationName: String? = null,
    val locationLat: Double? = null,
    val locationLng: Double? = null,
    val autoCreate: Boolean = true,
    val advanceCreateDays: Int = 7,
    val isActive: Boolean = true,
    val notes: String? = null,
    val nextOccurrence: LocalDate? = null,
    val totalCreatedCount: Int = 0,
    val createdByUserId: UUID,
    val createdAt: Instant,
    val updatedAt: Instant,
)
