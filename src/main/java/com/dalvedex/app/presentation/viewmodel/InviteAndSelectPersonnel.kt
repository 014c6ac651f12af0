/*
 * Invites a phone number as personnel to the organization of a job-creation view model and, on
 * success, adds the returned user to the job's selection. It reads and updates the view model's
 * shared state flow and reports each outcome as a message in its invite result. The invite call
 * runs on the IO dispatcher. API errors, network errors and thrown exceptions fall back to saving
 * the personnel locally.
 */
package com.dalvedex.app.presentation.viewmodel

import android.util.Log
import com.dalvedex.app.data.remote.InviteUserRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.util.UUID

private suspend fun CoroutineScope.inviteAndSelectPersonnel(
    vm: JobCreateViewModel,
    phone: String,
    fullName: String
) {
    try {
        // Phones are compared by digits only, so "0555 123" and "0555-123" count as the same
        // number.
        val normalizedPhone = phone.filter { it.isDigit() }
        val currentState = vm._state.value
        // A number is a duplicate if a selected user has it, or if an available user has it and
        // that user's id is already selected.
        val isDuplicate = currentState.selectedPersonnel.any { user ->
            user.phone.filter { it.isDigit() } == normalizedPhone
        } || currentState.availablePersonnel.any { user ->
            user.phone.filter { it.isDigit() } == normalizedPhone &&
                user.id in currentState.selectedPersonnelIds
        }

        if (isDuplicate) {
            vm._inviteResult.value = "Bu numara zaten ekli"
            return
        }

        // The organization id comes from the token if it parses as a UUID, otherwise from the
        // first stored organization. With neither, the invite stops with an error message.
        val orgId = vm.tokenManager.getOrganizationId()
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            ?: vm.orgRepo.getFirst()?.id
            ?: run {
                vm._inviteResult.value = "Hata: Organizasyon bilgisi bulunamadi"
                return
            }

        val request = InviteUserRequest(
            phone,
            "PERSONNEL",
            fullName.takeIf { value -> value.isNotBlank() }
        )
        val inviteResponse = withContext(Dispatchers.IO) {
            InviteAndSelectPersonnelResult(vm, request)(this)
        }

        when (inviteResponse) {
            is com.dalvedex.app.data.remote.ApiResult.Success -> {
                val response = inviteResponse.data
                // A response id that is not a valid UUID skips both saving and selection.
                val userId = response.id.let { rawId -> runCatching { UUID.fromString(rawId) }.getOrNull() }
                if (userId != null) {
                    // The name falls back from the server's name to the entered name, then to the
                    // phone. For example, a null server name and an entered name of "  " give the
                    // phone.
                    val resolvedName = response.fullName ?: fullName.ifBlank { phone }
                    // An unrecognised role string from the server becomes PERSONNEL.
                    val resolvedRole = runCatching {
                        com.dalvedex.app.domain.model.enums.UserRole.valueOf(response.role.uppercase())
                    }.getOrDefault(com.dalvedex.app.domain.model.enums.UserRole.PERSONNEL)

                    val remoteUser = com.dalvedex.app.domain.model.User(
                        id = userId,
                        organizationId = orgId,
                        role = resolvedRole,
                        displayName = resolvedName,
                        phone = response.phone,
                        isActive = response.isActive
                    )

                    vm.userRepo.save(remoteUser)
                    // The id set and the user list are extended in one update, so observers never
                    // see one without the other.
                    vm._state.update { state ->
                        state.copy(
                            selectedPersonnelIds = state.selectedPersonnelIds + userId,
                            selectedPersonnel = state.selectedPersonnel + remoteUser
                        )
                    }
                    vm._inviteResult.value = "Personel eklendi"
                } else {
                    vm._inviteResult.value = "Personel eklendi"
                }
            }
            is com.dalvedex.app.data.remote.ApiResult.Error -> {
                vm._inviteResult.value = "API hatasi: ${inviteResponse.message}"
                // The local save happens after the error message is set.
                vm.savePersonnelLocally(orgId, phone, fullName)
            }
            com.dalvedex.app.data.remote.ApiResult.NetworkError -> {
                vm.savePersonnelLocally(orgId, phone, fullName)
            }
            else -> {}
        }
    } catch (e: Exception) {
        Log.e("JobCreateVM", "invite exception", e)
        // Fall back to saving the personnel locally when an organization can still be resolved
        val orgId = vm.tokenManager.getOrganizationId()
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            ?: vm.orgRepo.getFirst()?.id
        // Unlike the main path, this fallback tolerates a missing organization and then only
        // reports the exception message.
        if (orgId != null) {
            vm.savePersonnelLocally(orgId, phone, fullName)
        } else {
            vm._inviteResult.value = "Hata: ${e.message}"
        }
    }
}
