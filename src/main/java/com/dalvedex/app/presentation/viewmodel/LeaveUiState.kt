/*
 * Immutable snapshot of leave-request screen state: the request list, an optional status filter, a
 * management flag, the current user id and a loading flag.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.LeaveRequest
import com.dalvedex.app.domain.model.enums.LeaveStatus
import java.util.UUID

data class LeaveUiState(
    val requests: List<LeaveRequest> = emptyList(),
    val filter: LeaveStatus? = null,
    val isManagement: Boolean = false,
    val currentUserId: UUID? = null,
    val isLoading: Boolean = false
)
