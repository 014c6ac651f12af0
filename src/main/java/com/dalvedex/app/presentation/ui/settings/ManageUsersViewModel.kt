/*
 * Holds the state for a screen that manages one organization's users. Choosing an organization id
 * starts a live query of the repository's users for that organization and a one-time backend sync
 * into the repository. Role and active changes are written locally before they are sent to the
 * backend. Invites go to the backend and fall back to a local-only user, and deletion runs in two
 * steps (check related data, then delete), reported through deleteState. The UI clears the
 * one-shot invite and sync messages and the delete state by calling the clear and reset methods.
 */
package com.dalvedex.app.presentation.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.UserApiService
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IUserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ManageUsersViewModel @Inject constructor(
    private val userRepo: IUserRepository,
    private val userApiService: UserApiService,
) : ViewModel() {

    private val _orgId = MutableStateFlow<UUID?>(null)
    /**
     * flatMapLatest drops the previous organization's query whenever the id changes, and a null id
     * yields an empty list. WhileSubscribed(5000) keeps the query running for five seconds after
     * the last collector leaves, so a brief gap does not restart it.
     */
    val users: StateFlow<List<User>> = _orgId.flatMapLatest { id ->
        if (id != null) userRepo.observeAllByOrgOrdered(id)
        else kotlinx.coroutines.flow.flowOf(emptyList())
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val _syncError = MutableStateFlow<String?>(null)
    val syncError: StateFlow<String?> = _syncError

    private val _inviteResult = MutableStateFlow<String?>(null)
    val inviteResult: StateFlow<String?> = _inviteResult

    private val _deleteState = MutableStateFlow<DeleteState>(DeleteState.Idle)
    val deleteState: StateFlow<DeleteState> = _deleteState

    fun setOrganizationId(orgId: UUID) {
        // Calling again with the current id does nothing, so the backend sync runs only when the
        // organization actually changes.
        if (_orgId.value == orgId) return
        _orgId.value = orgId
        syncFromBackend(orgId)
    }

    private fun syncFromBackend(orgId: UUID) {
        viewModelScope.launch {
            // The request carries no organization id, so each returned user is stored under the
            // orgId passed in here.
            when (val result = userApiService.getOrgUsers()) {
                is ApiResult.Success -> {
                    result.data.forEach { remote ->
                        val remoteUuid = runCatching { UUID.fromString(remote.id) }.getOrNull() ?: return@forEach
                        // The role is upper-cased before the enum lookup, so it matches regardless
                        // of case. Any value that matches no UserRole constant becomes PERSONNEL.
                        val remoteRole = runCatching { UserRole.valueOf(remote.role.uppercase()) }.getOrDefault(UserRole.PERSONNEL)
                        val existing = userRepo.getById(remoteUuid)
                        if (existing != null) {
                            // The copy keeps the existing organizationId and other local fields.
                            // The display name is only replaced when the backend sends a fullName.
                            userRepo.save(existing.copy(
                                isActive = remote.isActive,
                                role = remoteRole,
                                displayName = remote.fullName ?: existing.displayName,
                                phone = remote.phone,
                            ))
                        } else {
                            // A user not yet stored locally gets the phone as its display name
                            // when fullName is null.
                            userRepo.save(User(
                                id                 = remoteUuid,
                                organizationId     = orgId,
                                displayName        = remote.fullName ?: remote.phone,
                                phone              = remote.phone,
                                role               = remoteRole,
                                isActive           = remote.isActive,
                            ))
                        }
                    }
                }
                is ApiResult.Error -> {
                    _syncError.value = result.message
                }
                // Without a connection the sync is skipped and syncError is left unchanged, so the
                // list shows only what is already stored.
                ApiResult.NetworkError -> { /* offline — local data kullanılıyor */ }
            }
        }
    }

    fun setActive(userId: UUID, active: Boolean) {
        viewModelScope.launch {
            // Optimistic local update
            userRepo.setActive(userId, active)
            // Backend sync
            try {
                // The returned result is not inspected and exceptions are swallowed, so the local
                // change stays whatever the backend does.
                userApiService.setUserActive(userId.toString(), active)
            } catch (e: Exception) {
            }
        }
    }

    fun updateRole(userId: UUID, role: UserRole) {
        viewModelScope.launch {
            // Optimistic local update
            userRepo.updateRole(userId, role)
            // Backend sync
            try {
                userApiService.updateUserRole(userId.toString(), role.name)
            } catch (e: Exception) {
            }
        }
    }

    fun inviteUser(phone: String, role: UserRole, fullName: String?) {
        viewModelScope.launch {
            // If no organization has been set yet, the invite is dropped and no message is
            // produced.
            val orgId = _orgId.value ?: return@launch
            val request = InviteUserRequest(phone = phone, role = role.name, fullName = fullName)
            when (val result = userApiService.inviteUser(request)) {
                is ApiResult.Success -> {
                    val remote = result.data
                    val remoteUuid = runCatching { UUID.fromString(remote.id) }.getOrNull()
                    // If the server id is not a valid UUID, nothing is saved locally, but the
                    // success message below is still set.
                    if (remoteUuid != null) {
                        userRepo.save(User(
                            id                 = remoteUuid,
                            organizationId     = orgId,
                            displayName        = remote.fullName ?: fullName ?: phone,
                            phone              = remote.phone,
                            role               = runCatching { UserRole.valueOf(remote.role.uppercase()) }.getOrDefault(role),
                            isActive           = remote.isActive,
                        ))
                    }
                    _inviteResult.value = "Personel davet edildi"
                }
                is ApiResult.Error -> {
                    // Offline fallback — local only
                    saveLocally(orgId, phone, role, fullName)
                }
                // Both backend errors and network failures lead here. A local-only user is created
                // with a random id and marked active.
                ApiResult.NetworkError -> {
                    saveLocally(orgId, phone, role, fullName)
                }
            }
        }
    }

    private suspend fun saveLocally(orgId: UUID, phone: String, role: UserRole, fullName: String?) {
        // The name falls back to the phone, for example fullName null with phone "555" gives
        // displayName "555".
        val newUser = User(
            id                 = UUID.randomUUID(),
            organizationId     = orgId,
            displayName        = fullName ?: phone,
            phone              = phone,
            role               = role,
            isActive           = true,
        )
        userRepo.save(newUser)
        // This message differs from the online one, so the UI can tell a local-only invite from a
        // confirmed one.
        _inviteResult.value = "Personel eklendi (çevrimdışı)"
    }

    fun clearInviteResult() {
        // Resetting to null lets the next invite emit a message again even if its text is the same
        // as the last one.
        _inviteResult.value = null
    }

    fun clearSyncError() {
        _syncError.value = null
    }

    fun checkRelatedData(userId: String, userName: String) {
        viewModelScope.launch {
            _deleteState.value = DeleteState.Loading
            // Sets Loading first. A count map of {a: 0, b: 3} has a value above zero and gives
            // ConfirmWithData, while an empty or all-zero map gives ConfirmNoData.
            when (val result = withContext(Dispatchers.IO) { userApiService.getRelatedData(userId) }) {
                is ApiResult.Success -> {
                    val counts = result.data
                    val hasData = counts.values.any { it > 0 }
                    _deleteState.value = if (hasData) {
                        DeleteState.ConfirmWithData(userId, userName, counts)
                    } else {
                        DeleteState.ConfirmNoData(userId, userName)
                    }
                }
                is ApiResult.Error -> {
                    // A null error message is replaced by a fixed fallback text.
                    _deleteState.value = DeleteState.Error(result.message ?: "Veri kontrol edilemedi")
                }
                ApiResult.NetworkError -> {
                    _deleteState.value = DeleteState.Error("Bağlantı hatası")
                }
            }
        }
    }

    fun deleteUser(userId: String) {
        viewModelScope.launch {
            _deleteState.value = DeleteState.Loading
            // The local copy is removed only after the backend reports success. That removal is
            // wrapped in runCatching, so an id string that is not a UUID still ends in Success.
            when (val result = withContext(Dispatchers.IO) { userApiService.deleteUser(userId) }) {
                is ApiResult.Success -> {
                    // Remove from local cache
                    runCatching { userRepo.deleteById(UUID.fromString(userId)) }
                    _deleteState.value = DeleteState.Success("Kullanıcı silindi")
                }
                is ApiResult.Error -> {
                    _deleteState.value = DeleteState.Error(result.message ?: "Silme başarısız")
                }
                ApiResult.NetworkError -> {
                    _deleteState.value = DeleteState.Error("Bağlantı hatası")
                }
            }
        }
    }

    fun resetDeleteState() {
        // Returns the dialog flow to Idle so that a later Loading, Confirm or Error state is shown
        // fresh.
        _deleteState.value = DeleteState.Idle
    }
}
