/*
 * Defines the Room table that records firings of a trigger, one row per firing, each tied to its
 * trigger row.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.time.Instant
import java.util.UUID

/**
 * Log rows are deleted with their trigger; indexes support lookups by trigger, user or firing
 * time.
 */
@Entity(
    tableName = "trigger_logs",
    foreignKeys = [
        ForeignKey(
            entity = TriggerEntity::class,
            parentColumns = ["id"],
            childColumns = ["triggerId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("triggerId"), Index("userId"), Index("firedAt")],
)
data class TriggerLogEntity(
    @PrimaryKey val id: UUID,
    val triggerId: UUID,
    val userId: UUID? = null,
    val firedAt: Instant,
    val resultJson: String? = null,
)
