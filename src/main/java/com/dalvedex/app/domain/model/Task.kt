/*
 * Immutable record of a work item assigned to a user within an organization, with two values that
 * are computed from its fields on each read rather than stored.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.TaskStatus
import java.time.Instant
import java.util.UUID

data class Task(
    val id:               UUID,
    val organizationId:   UUID,
    val title:            String,
    val description:      String?   = null,
    val assigneeUserId:   UUID,
    val assignerUserId:   UUID,
    val jobId:            UUID?     = null,
    val templateId:       UUID?     = null,
    val triggerId:        UUID?     = null,
    val status:           TaskStatus,
    val priority:         Int       = 0,
    val dueAt:            Instant?  = null,
    val completedAt:      Instant?  = null,
    val customerName:     String?   = null,
    val customerAddress:  String?   = null,
    val notes:            String?   = null,
    val deleted:          Boolean   = false,
    val createdAt:        Instant,
    val updatedAt:        Instant
) {
    /**
     * Checked against the current clock on every access, so the same instance can change from
     * false to true. A task counts as overdue only when it has a due time that has passed and its
     * status is neither COMPLETED nor CANCELLED.
     */
    val isOverdue: Boolean get() =
        dueAt != null && Instant.now().isAfter(dueAt) && status != TaskStatus.COMPLETED && status != TaskStatus.CANCELLED

    /**
     * Only 2 and 1 have their own labels; 0, negatives and anything above 2 all map to "Dusuk".
     */
    val priorityLabel: String get() = when (priority) {
        2    -> "Yuksek"
        1    -> "Orta"
        else -> "Dusuk"
    }
}
