/*
 * Immutable state for the trigger list screen: triggers, a UUID-to-name lookup, a saved flag and
 * an optional error.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.Trigger
import java.util.UUID

data class TriggerUiState(
    val triggers: List<Trigger> = emptyList(),
    val userNames: Map<UUID, String> = emptyMap(),
    val saved: Boolean = false,
    val error: String? = null
)
