/*
 * Holds one recurring job record as received from the remote side, covering its recurrence rule,
 * end condition, default personnel and location, in one serializable data class with no logic.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Only id and title lack defaults, so decoding input that omits either fails. Every other property
 * falls back to null when absent, and dates and values like endType stay raw strings.
 */
@Serializable
data class RecurringJobRemoteDTO(
    val id: String,
    val organizationId: String? = null,
    val title: String,
    val description: String? = null,
    val category: String? = null,
    val recurrenceFrequency: String? = null,
    val recurrenceInterval: Int? = null,
    val daysOfWeek: List<String>? = null,
    val dayOfMonth: Int? = null,
    val endType: String? = null,
    val endDate: String? = null,
    val endCount: Int? = null,
    val estimatedDurationMinutes: Int? = null,
    val defaultPersonnelIds: List<String>? = null,
    val locationName: String? = null,
    val locationLat: Double? = null,
    val locationLng: Double? = null,
    val autoCreate: Boolean? = null,
    val advanceCreateDays: Int? = null,
    val active: Boolean? = null,
    val createdBy: String? = null,
    val instanceCount: Int? = null,
    val jobTemplateId: String? = null,
    val notes: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
