/*
 * Carries one job record to and from a remote sync payload as plain serializable values, with
 * dates and timestamps kept as raw strings.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Only id and title have no defaults, so decoding fails if either key is missing, while any other
 * missing key leaves its property null.
 */
@Serializable
data class SyncJobDTO(
    val id: String,
    val title: String,
    val description: String? = null,
    val status: String? = null,
    val organizationId: String? = null,
    val createdByUserId: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val geofenceRadius: Int? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val category: String? = null,
    val isTemplate: Boolean? = null,
    val participants: List<SyncParticipantDTO>? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
