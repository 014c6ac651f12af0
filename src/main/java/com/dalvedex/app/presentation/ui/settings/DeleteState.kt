/*
 * Closed set of states for a user-deletion flow: idle, loading, two confirmation variants (the
 * second carrying named counts), and a final success or error message.
 */
package com.dalvedex.app.presentation.ui.settings

sealed class DeleteState {
    object Idle : DeleteState()
    object Loading : DeleteState()
    data class ConfirmNoData(val userId: String, val userName: String) : DeleteState()
    data class ConfirmWithData(
        val userId: String, val userName: String, val counts: Map<String, Long>
    ) : DeleteState()
    data class Success(val message: String) : DeleteState()
    data class Error(val message: String) : DeleteState()
}
