/*
 * Defines the Room table pending_action_logs, where each row records a local action with its
 * actor, category and optional payload; indices on organizationId, synced and timestamp serve
 * queries filtering or ordering by those columns.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Log of actions taken locally that must be synced to the server when online.
 */
@Entity(
    tableName = "pending_action_logs",
    indices = [Index("organizationId"), Index("synced"), Index("timestamp")],
)
/**
 * The synced column has a SQL default of 0, so a row written without that column also counts as
 * unsynced, the same as the Kotlin default of false.
 */
data class PendingActionLogEntity(
    @PrimaryKey val id: String,
    val organizationId: String,
    val actorId: String,
    val actorRole: String,
    val category: String,
    val actionCode: String,
    val resourceId: String? = null,
    val resourceType: String? = null,
    val payloadJson: String? = null,
    val timestamp: Long,
    @ColumnInfo(defaultValue = "0") val synced: Boolean = false
)
