/*
 * Defines the Room table of triggers: one row per trigger owned by an organization, with its
 * config, action and assigned user ids stored as JSON text, plus a firing counter and optional
 * time bounds.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import java.time.Instant
import java.util.UUID

/**
 * Deleting an organization row cascades to its triggers; the indexes serve queries filtered by
 * organization, type or status.
 */
@Entity(
    tableName = "triggers",
    foreignKeys = [
        ForeignKey(
            entity = OrganizationEntity::class,
            parentColumns = ["id"],
            childColumns = ["organizationId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("organizationId"), Index("type"), Index("status")],
)
/**
 * The SQL defaults '[]' and 0 fill rows written without those columns, such as existing rows when
 * a column is added, while the Kotlin defaults cover objects built in code.
 */
data class TriggerEntity(
    @PrimaryKey val id: UUID,
    val organizationId: UUID,
    val name: String,
    val type: TriggerType,
    val configJson: String,
    val actionJson: String,
    val status: TriggerStatus,
    @ColumnInfo(defaultValue = "'[]'") val assignedUserIdsJson: String = "[]", // List<UUID> as JSON
    val jobId: UUID? = null,
    val templateId: UUID? = null,
    val lastTriggeredAt: Instant? = null,
    @ColumnInfo(defaultValue = "0") val triggerCount: Int = 0,
    val maxTriggerCount: Int? = null,       // Max times to fire
    val startsAt: Instant? = null,
    val expiresAt: Instant? = null,
    val createdByUserId: UUID,
    val createdAt: Instant,
    val updatedAt: Instant,
)
