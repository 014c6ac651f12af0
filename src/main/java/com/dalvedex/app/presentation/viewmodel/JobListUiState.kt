/*
 * Holds the job list screen's state together with two flags derived from it.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.User

data class JobListUiState(
    val jobs: List<JobWithParticipants> = emptyList(),
    val currentUser: User? = null,
    val selectedTab: String? = null,
    val isLoading: Boolean = true,
) {
    /**
     * This is false when there is no current user or the user has no role.
     */
    val canCreateJob: Boolean get() = currentUser?.role?.canCreateJob() == true
    /**
     * Stays false while isLoading is true, which includes the default state.
     */
    val isEmpty: Boolean get() = !isLoading && jobs.isEmpty()
}
