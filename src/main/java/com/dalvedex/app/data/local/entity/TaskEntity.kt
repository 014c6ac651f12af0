package com.dalvedex.app.data.local.entity

import com.dalvedex.app.domain.model.enums.TaskStatus
import java.time.Instant
import java.util.UUID

/**
 * Row for one task. Job, template and trigger links and customer fields may be null, while both
 * timestamps must be supplied by the caller.
 */
data class TaskEntity(
    val id: UUID,
    val organizationId: UUID,
    val title: String,
    val description: String? = null,
    val assigneeUserId: UUID,
    val assignerUserId: UUID,
    val jobId: UUID? = null,
    val templateId: UUID? = null,
    val triggerId: UUID? = null,
    val status: TaskStatus,
    val priority: Int = 0,
    val dueAt: Instant? = null,
    val completedAt: Instant? = null,
    val customerName: String? = null,
    val customerAddress: String? = null,
    val notes: String? = null,
    val deleted: Boolean = false,
    val createdAt: Instant,
    val updatedAt: Instant,
)
