/*
 * Holds one task record for kotlinx.serialization; only id and title must be present, and any
 * other field missing from the input becomes null.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * The generated serializer keeps dueDate, createdAt and updatedAt as unparsed strings.
 */
@Serializable
data class TaskRemoteDTO(
    val id: String,
    val title: String,
    val description: String? = null,
    val status: String? = null,
    val organizationId: String? = null,
    val createdByUserId: String? = null,
    val assignedToUserId: String? = null,
    val jobId: String? = null,
    val priority: Int? = null,
    val dueDate: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
