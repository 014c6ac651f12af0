/*
 * Immutable state for a task detail view: the task, names, optional linked job and trigger names,
 * timeline steps, a status-updated flag and an optional error.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.presentation.ui.common.TimelineStep

data class TaskDetailUiState(
    val task: Task? = null,
    val assignerName: String = "",
    val assigneeName: String = "",
    val linkedJobTitle: String? = null,
    val linkedTriggerName: String? = null,
    val statusUpdated: Boolean = false,
    val timelineSteps: List<TimelineStep> = emptyList(),
    val error: String? = null
)
