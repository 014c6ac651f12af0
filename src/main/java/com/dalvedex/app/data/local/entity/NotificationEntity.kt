/*
 * Defines the Room row for a per-user notification within an organization, with optional links to
 * a job and another record, plus read and deleted flags.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.NotificationType
import java.time.Instant
import java.util.UUID

/**
 * isRead and deleted default to false in Kotlin and to 0 in SQL, so new rows start unread and not
 * deleted.
 */
@Entity(
    tableName = "notifications",
    indices = [Index("organizationId"), Index("userId"), Index("isRead")],
)
data class NotificationEntity(
    @PrimaryKey val id: UUID,
    val organizationId: UUID,
    val userId: UUID,
    val title: String,
    val body: String,
    val type: NotificationType,
    val relatedJobId: UUID? = null,
    @ColumnInfo(defaultValue = "NULL") val referenceId: UUID? = null,
    @ColumnInfo(defaultValue = "0") val isRead: Boolean = false,
    @ColumnInfo(defaultValue = "0") val deleted: Boolean = false,
    val createdAt: Instant
)
