/*
 * Describes one task as a serializable record, keeping status and dates as plain strings.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Only id and title are required; any other field missing from the input decodes to null.
 */
@Serializable
data class SyncTaskDTO(
    val id: String,
    val title: String,
    val description: String? = null,
    val status: String? = null,
    val organizationId: String? = null,
    val assignedToUserId: String? = null,
    val createdByUserId: String? = null,
    val jobId: String? = null,
    val priority: Int? = null,
    val dueDate: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
