/*
 * Handles phone-number sign-in in up to three steps. First the phone is normalized and a code is
 * requested. Next a six-digit code is checked against the phone saved by that request. If the
 * account spans several organizations, the user then picks one. Each network step sets Loading and
 * then maps the repository result to one AuthUiState for the screen to observe. On login the user
 * and organization are saved to the local repositories and the user id to DataStore. verifyCode
 * only works after a successful sendCode, because only that sets the pending phone.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.auth.AuthData
import com.dalvedex.app.data.auth.AuthRepository
import com.dalvedex.app.data.auth.AuthResult
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.auth.VerifyResult
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository:  AuthRepository,
    private val tokenManager:    TokenManager,
    private val userRepo:        IUserRepository,
    private val orgRepo:         IOrganizationRepository,
    private val dataStore:       DataStore<Preferences>,
) : ViewModel() {

    /**
     * Each step overwrites this single state, so the screen sees only the latest outcome.
     */
    private val _uiState = MutableStateFlow<AuthUiState>(AuthUiState.Idle)
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    /** Kodun gönderildiği telefon numarası */
    private val _pendingPhone = MutableStateFlow("")
    /**
     * Set only after the server accepts sendCode and cleared by logout. A failed resend keeps the
     * earlier phone.
     */
    val pendingPhone: StateFlow<String> = _pendingPhone.asStateFlow()

    fun isLoggedIn(): Boolean = authRepository.isLoggedIn()

    // ── Adım 1: Kod Gönder ────────────────────────────────────────

    fun sendCode(phone: String) {
        // Rejected before any coroutine starts, so no Loading state is shown for blank input.
        if (phone.isBlank()) {
            _uiState.value = AuthUiState.Error("Telefon numarası boş olamaz")
            return
        }
        // Türkiye formatına normalize et
        val normalizedPhone = normalizePhone(phone)

        // Loading is set inside the coroutine, just before the suspending repository call.
        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            when (val result = authRepository.sendCode(normalizedPhone)) {
                is AuthResult.Success -> {
                    _pendingPhone.value = normalizedPhone
                    _uiState.value = AuthUiState.OtpSent(normalizedPhone)
                }
                is AuthResult.Error ->
                    _uiState.value = AuthUiState.Error(result.message)
                is AuthResult.NetworkError ->
                    _uiState.value = AuthUiState.NetworkError
            }
        }
    }

    /**
     * Alias kept so either name can be called; it behaves exactly like sendCode.
     */
    fun sendOtp(phone: String) = sendCode(phone)

    // ── Adım 2: Kod Doğrula ───────────────────────────────────────

    fun verifyCode(code: String) {
        val phone = _pendingPhone.value
        if (phone.isBlank()) {
            _uiState.value = AuthUiState.Error("Telefon numarası eksik")
            return
        }
        // Counts characters, not digits, so any six-character string passes to the server.
        if (code.length != 6) {
            _uiState.value = AuthUiState.Error("Kod 6 haneli olmalı")
            return
        }

        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            when (val result = authRepository.verifyCode(phone, code)) {
                is AuthResult.Success -> when (val verifyResult = result.data) {
                    is VerifyResult.SingleOrg -> {
                        // Runs to completion before Success is emitted, so the current user is
                        // stored by the time the screen reacts.
                        persistAuthUser(verifyResult.authData)
                        // With no user in the response, the role falls back to the string
                        // "PERSONNEL". persistAuthUser saves nothing in that case, yet Success is
                        // still emitted.
                        val role = verifyResult.authData.user?.role ?: "PERSONNEL"
                        _uiState.value = AuthUiState.Success(role)
                    }
                    is VerifyResult.MultiOrg -> {
                        // Nothing is saved here. The session token goes to the screen so it can be
                        // passed back to selectOrganization.
                        _uiState.value = AuthUiState.OrgSelection(
                            sessionToken  = verifyResult.response.sessionToken,
                            organizations = verifyResult.response.organizations,
                        )
                    }
                }
                is AuthResult.Error ->
                    _uiState.value = AuthUiState.Error(result.message)
                is AuthResult.NetworkError ->
                    _uiState.value = AuthUiState.NetworkError
            }
        }
    }

    // ── Adım 3 (Çok Org): Org Seç ─────────────────────────────────

    fun selectOrganization(sessionToken: String, organizationId: String) {
        viewModelScope.launch {
            _uiState.value = AuthUiState.Loading
            // Uses only the given token and id, not pendingPhone, so it can run after verifyCode
            // has cleared nothing.
            when (val result = authRepository.selectOrganization(sessionToken, organizationId)) {
                is AuthResult.Success -> {
                    persistAuthUser(result.data)
                    val role = result.data.user?.role ?: "PERSONNEL"
                    _uiState.value = AuthUiState.Success(role)
                }
                is AuthResult.Error ->
                    _uiState.value = AuthUiState.Error(result.message)
                is AuthResult.NetworkError ->
                    _uiState.value = AuthUiState.NetworkError
            }
        }
    }

    // ── Yardımcılar ───────────────────────────────────────────────

    private suspend fun persistAuthUser(authData: AuthData) {
        // If the user is missing or either id is not a valid UUID, the method returns quietly and
        // saves nothing.
        val apiUser = authData.user ?: return
        val userId = runCatching { UUID.fromString(apiUser.id) }.getOrNull() ?: return
        val orgId  = apiUser.organizationId?.let { runCatching { UUID.fromString(it) }.getOrNull() } ?: return

        try {
            val orgName = apiUser.organizationName ?: ""

            // Organizasyonu kaydet; mevcut kaydın adı boşsa doldur
            val existingOrg = orgRepo.getById(orgId)
            // A new organization gets a fixed timezone and profit/loss turned off. An existing one
            // only has its name filled in when that name is blank; its other fields stay as they
            // are.
            if (existingOrg == null) {
                orgRepo.save(
                    Organization(id = orgId, name = orgName,
                        timezone = "Europe/Istanbul", profitLossEnabled = false)
                )
            } else if (orgName.isNotBlank() && existingOrg.name.isBlank()) {
                orgRepo.save(existingOrg.copy(name = orgName))
            }

            // Unknown role strings map to PERSONNEL instead of throwing.
            val role   = runCatching { UserRole.valueOf(apiUser.role) }.getOrDefault(UserRole.PERSONNEL)

            userRepo.save(User(
                id             = userId,
                organizationId = orgId,
                role           = role,
                displayName    = apiUser.fullName ?: "",
                phone          = apiUser.phone,
            ))

            // Session'a current userId'yi kaydet
            dataStore.edit { it[SessionViewModel.KEY_CURRENT_USER] = userId.toString() }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so the caller still reports login Success.
            Log.e("AuthViewModel", "Failed to persist auth user to Room", e)
        }
    }

    /**
     * Alias of verifyCode with the same six-character check.
     */
    fun verifyOtp(otp: String) = verifyCode(otp)

    fun logout() {
        // The token is read before local logout runs, so the remote call still has it. The remote
        // call runs asynchronously while the local state resets at once.
        val accessToken = tokenManager.getAccessToken()
        viewModelScope.launch { authRepository.logoutRemote(accessToken) }
        authRepository.logout()
        _uiState.value = AuthUiState.Idle
        _pendingPhone.value = ""
    }

    /**
     * Clears only the UI state. pendingPhone survives, so verifyCode can be retried.
     */
    fun resetState() { _uiState.value = AuthUiState.Idle }

    /** "0555 555 55 55" → "+905555555555" */
    private fun normalizePhone(phone: String): String {
        // Only the digits are kept, so "0555 555 55 55" becomes "05555555555", 11 digits.
        val digits = phone.filter { it.isDigit() }
        return when {
            // For example, "905551234567" is 12 digits and already has the country code, so it
            // becomes "+905551234567".
            digits.startsWith("90") && digits.length == 12 -> "+$digits"
            // For example, "05555555555" drops its leading 0 and becomes "+905555555555".
            digits.startsWith("0")  && digits.length == 11 -> "+90${digits.drop(1)}"
            digits.length == 10                             -> "+90$digits"
            // Any other length returns the trimmed original input; this branch and else give the
            // same result.
            phone.startsWith("+")                           -> phone.trim()
            else                                            -> phone.trim()
        }
    }
}
