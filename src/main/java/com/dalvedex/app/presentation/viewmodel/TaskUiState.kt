/*
 * Holds the visible task list together with the filter that produced it.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.Task

data class TaskUiState(
    val tasks: List<Task> = emptyList(),
    val filter: TaskFilter = TaskFilter.ALL,
)
