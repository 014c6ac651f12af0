/*
 * Holds the leave detail screen's state. Every field defaults to null, false or empty, so the
 * state can exist before any data loads.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.LeaveRequest
import com.dalvedex.app.presentation.ui.common.TimelineStep

data class LeaveDetailUiState(
    val leave: LeaveRequest? = null,
    val reviewerName: String? = null,
    val actionDone: Boolean = false,
    val timelineSteps: List<TimelineStep> = emptyList(),
    val error: String? = null,
)
