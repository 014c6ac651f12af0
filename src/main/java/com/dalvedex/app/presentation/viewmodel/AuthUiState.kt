package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.auth.OrgMembership

/**
 * Sealed, so a when over these states can be exhaustive without an else branch.
 */
sealed class AuthUiState {
    data object Idle : AuthUiState()
    data object Loading : AuthUiState()
    /** OTP sent to the given phone */
    data class OtpSent(val phone: String) : AuthUiState()
    data class Error(val message: String) : AuthUiState()
    /**
     * Unlike Error, carries no message text.
     */
    data object NetworkError : AuthUiState()
    data class Success(val role: String) : AuthUiState()
    /**
     * User belongs to multiple organizations; one of them has to be chosen.
     */
    data class OrgSelection(
        val sessionToken: String,
        val organizations: List<OrgMembership>
    ) : AuthUiState()
}
