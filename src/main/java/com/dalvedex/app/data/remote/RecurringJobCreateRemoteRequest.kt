/*
 * Holds the data for creating a recurring job as a kotlinx.serialization data class, so a Json
 * instance can encode it to its wire form and decode it back.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Only title and recurrenceFrequency have no defaults, so decoding fails if either key is missing;
 * every other field defaults to null.
 */
@Serializable
data class RecurringJobCreateRemoteRequest(
    val id: String? = null,
    val title: String,
    val description: String? = null,
    val category: String? = null,
    val recurrenceFrequency: String,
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
    val notes: String? = null,
)
