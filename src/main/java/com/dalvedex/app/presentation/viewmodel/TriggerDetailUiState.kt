/*
 * Immutable snapshot of one trigger's detail screen, holding the trigger with its logs, assigned
 * users, timeline steps and a UUID-to-name lookup.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.local.entity.TriggerLogEntity
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.presentation.ui.common.TimelineStep
import java.util.UUID

/**
 * The defaults describe the state before anything loads: no trigger, empty collections, not
 * deleted and no error.
 */
data class TriggerDetailUiState(
    val trigger: Trigger? = null,
    val logs: List<TriggerLogEntity> = emptyList(),
    val assignedUsers: List<User> = emptyList(),
    val deleted: Boolean = false,
    val timelineSteps: List<TimelineStep> = emptyList(),
    val userNames: Map<UUID, String> = emptyMap(),
    val error: String? = null
)
