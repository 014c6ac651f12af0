package com.dalvedex.app.data.local.entity

import java.time.Instant
import java.util.UUID

/**
 * Logs a trigger firing at firedAt. userId and resultJson may be null.
 */
data class TriggerLogEntity(
    val id: UUID,
    val triggerId: UUID,
    val userId: UUID? = null,
    val firedAt: Instant,
    val resultJson: String? = null,
)
