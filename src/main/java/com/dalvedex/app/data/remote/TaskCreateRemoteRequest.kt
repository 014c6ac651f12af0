/*
 * Holds the values for creating a task as a serializable class; title is required and every other
 * field defaults to null.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class TaskCreateRemoteRequest(
    val title: String,
    val description: String? = null,
    val assignedToUserId: String? = null,
    val jobId: String? = null,
    val priority: Int? = null,
    val dueDate: String? = null,
    val id: String? = null,
)
