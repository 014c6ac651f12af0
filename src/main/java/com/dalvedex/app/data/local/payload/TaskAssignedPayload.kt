/*
 * Serializable record of a task assigned to a named user.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * When decoding, missing fields default: description and dueAt to null, priority to 0.
 */
@Serializable
data class TaskAssignedPayload(
    val taskId: String,
    val taskTitle: String,
    val taskDescription: String? = null,
    val assigneeUserId: String,
    val assigneeName: String,
    val assignerName: String,
    val priority: Int = 0,
    val dueAt: Long? = null,
)
