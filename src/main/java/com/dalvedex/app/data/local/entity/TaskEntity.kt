/*
 * Defines the Room table row for a task owned by an organization; deleting that organization's row
 * cascades to delete its tasks, and the indexed columns speed lookups by organization, assignee,
 * assigner, status and job.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.TaskStatus
import java.time.Instant
import java.util.UUID

/**
 * Only organizationId is a foreign key; the assignee, assigner and job columns are indexed but
 * Room does not check that they reference existing rows.
 */
@Entity(
    tableName = "tasks",
    foreignKeys = [
        ForeignKey(
            entity = OrganizationEntity::class,
            parentColumns = ["id"],
            childColumns = ["organizationId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [
        Index("organizationId"), Index("assigneeUserId"), Index("assignerUserId"),
        Index("status"), Index("jobId"),
    ],
)
/**
 * The defaultValue "0" entries are SQLite column defaults used when an insert omits priority or
 * deleted, which then read back as 0 and false; the Kotlin defaults apply only when an instance is
 * built in code.
 */
data class TaskEntity(
    @PrimaryKey val id: UUID,
    val organizationId: UUID,
    val title: String,
    val description: String? = null,
    val assigneeUserId: UUID,
    val assignerUserId: UUID,
    val jobId: UUID? = null,
    val templateId: UUID? = null,
    val triggerId: UUID? = null,
    val status: TaskStatus,
    @ColumnInfo(defaultValue = "0") val priority: Int = 0,
    val dueAt: Instant? = null,
    val completedAt: Instant? = null,
    val customerName: String? = null,
    val customerAddress: String? = null,
    val notes: String? = null,
    @ColumnInfo(defaultValue = "0") val deleted: Boolean = false,
    val createdAt: Instant,
    val updatedAt: Instant,
)
