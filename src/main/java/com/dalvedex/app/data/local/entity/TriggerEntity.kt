package com.dalvedex.app.data.local.entity

import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import java.time.Instant
import java.util.UUID

/**
 * Config, action and assigned user ids are stored as JSON text that callers must parse. A new
 * trigger defaults to an empty assignee array and a triggerCount of zero.
 */
data class TriggerEntity(
    val id: UUID,
    val organizationId: UUID,
    val name: String,
    val type: TriggerType,
    val configJson: String,
    val actionJson: String,
    val status: TriggerStatus,
    val assignedUserIdsJson: String = "[]", // List<UUID> as JSON
    val jobId: UUID? = null,
    val templateId: UUID? = null,
    val lastTriggeredAt: Instant? = null,
    val triggerCount: Int = 0,
    val maxTriggerCount: Int? = null,       // Max times to fire
    val startsAt: Instant? = null,
    val expiresAt: Instant? = null,
    val createdByUserId: UUID,
    val createdAt: Instant,
    val updatedAt: Instant,
)
