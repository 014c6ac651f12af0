/*
 * Holds the profile screen's state as three StateFlows: the local user record, personnel job
 * statistics and the latest backend error message. Each public method launches its own coroutine
 * in viewModelScope, so results arrive asynchronously and overlapping calls may finish in any
 * order. Remote sync writes the fetched profile into TokenManager and, when its ids parse, into
 * the local user repository, but it never sets the user flow; a later loadUser shows the stored
 * result. API errors stay in remoteError until clearRemoteError resets them.
 */
package com.dalvedex.app.presentation.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.UserApiService
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userRepo: IUserRepository,
    private val orgRepo: IOrganizationRepository,
    private val jobRepo: IJobRepository,
    private val userApiService: UserApiService,
    private val tokenManager: TokenManager
) : ViewModel() {

    /**
     * Stays null until loadUser or updateUser assigns it.
     */
    private val _user = MutableStateFlow<User?>(null)
    val user: StateFlow<User?> = _user

    private val _personnelStats = MutableStateFlow<PersonnelStats?>(null)
    val personnelStats: StateFlow<PersonnelStats?> = _personnelStats

    /**
     * Only Error results from syncRemoteProfile and updateRemoteProfile write here; a newer
     * message overwrites an older one.
     */
    private val _remoteError = MutableStateFlow<String?>(null)
    val remoteError: StateFlow<String?> = _remoteError

    fun loadUser(userId: UUID) {
        // Replaces the flow with whatever the repository returns for userId, including null.
        viewModelScope.launch { _user.value = userRepo.getById(userId) }
    }

    /** Fetch profile from backend API and refresh local state */
    fun syncRemoteProfile() {
        viewModelScope.launch {
            when (val result = userApiService.getMyProfile()) {
                is ApiResult.Success -> {
                    val dto = result.data
                    // Update local TokenManager
                    tokenManager.saveUserInfo(
                        phone     = dto.phone,
                        role      = dto.role,
                        userId    = dto.id,
                        orgId     = dto.organizationId,
                        fullName  = dto.fullName
                    )
                    // Save to the local user repository
                    val userId = runCatching { UUID.fromString(dto.id) }.getOrNull()
                    // Yields null both when organizationId is absent and when it fails to parse.
                    val orgId = dto.organizationId?.let { runCatching { UUID.fromString(it) }.getOrNull() }
                    // Both ids must parse, otherwise only TokenManager was updated; a profile with
                    // no organization never reaches the local repository.
                    if (userId != null && orgId != null) {
                        // valueOf needs an exact constant name, so any other role text, such as
                        // different casing, is saved as PERSONNEL.
                        val role = runCatching { UserRole.valueOf(dto.role) }.getOrDefault(UserRole.PERSONNEL)
                        userRepo.save(
                            User(
                                id              = userId,
                                organizationId  = orgId,
                                role            = role,
                                displayName     = dto.fullName ?: "",
                                phone           = dto.phone,
                                email           = dto.email ?: "",
                                isActive        = dto.isActive,
                                profilePhotoUrl = dto.profilePhotoUrl
                            )
                        )
                    }
                }
                is ApiResult.Error -> _remoteError.value = result.message
                is ApiResult.NetworkError -> { /* Offline: nothing to update */ }
            }
        }
    }

    fun updateUser(user: User) {
        viewModelScope.launch {
            // Saving first means the flow changes only after the save returns; if save throws, the
            // flow keeps its old value.
            userRepo.save(user)
            _user.value = user
        }
    }

    /** Update profile via backend API */
    fun updateRemoteProfile(fullName: String, email: String?) {
        viewModelScope.launch {
            // Only fullName and email are sent; on success only TokenManager is refreshed, not the
            // repository or the user flow.
            when (val result = userApiService.updateMyProfile(
                com.dalvedex.app.data.remote.UpdateProfileRequest(fullName = fullName, email = email)
            )) {
                is ApiResult.Success -> {
                    // Update cached user info
                    tokenManager.saveUserInfo(
                        phone    = result.data.phone,
                        role     = result.data.role,
                        userId   = result.data.id,
                        orgId    = result.data.organizationId,
                        fullName = result.data.fullName
                    )
                }
                is ApiResult.Error -> _remoteError.value = result.message
                is ApiResult.NetworkError -> { /* Offline: nothing to update */ }
            }
        }
    }

    fun loadPersonnelStats(userId: UUID) {
        viewModelScope.launch {
            // The three queries run one after another in a single coroutine, and stats are
            // published only once all three return, so a partial set never appears.
            val activeJobs = jobRepo.getActiveJobCountForUser(userId)
            val totalCheckins = jobRepo.getTotalCheckinsForUser(userId)
            val last30 = jobRepo.getLast30DaysCheckinsForUser(userId)
            _personnelStats.value = PersonnelStats(activeJobs, totalCheckins, last30)
        }
    }

    /** Update the profile on the remote backend; failures are ignored */
    fun updateRemoteUser(userId: UUID, fullName: String, phone: String, email: String?) {
        viewModelScope.launch {
            // Update remote backend
            try {
                // The returned ApiResult is discarded, so an Error result never reaches
                // remoteError; userId and phone are not part of the request.
                userApiService.updateMyProfile(
                    com.dalvedex.app.data.remote.UpdateProfileRequest(fullName = fullName, email = email)
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Lets the UI dismiss a shown error; the next failed remote call sets it again.
     */
    fun clearRemoteError() { _remoteError.value = null }
}
