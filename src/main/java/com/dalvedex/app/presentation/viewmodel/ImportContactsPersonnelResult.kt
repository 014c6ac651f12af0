package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.UserProfileResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Invites one imported contact as personnel and returns the API result.
 */
class ImportContactsPersonnelResult(
    private val model: JobCreateViewModel,
    private val request: InviteUserRequest,
) {
    /**
     * Each invoke sends one invite request for this contact, so calling it twice invites twice;
     * the ApiResult comes back unchanged.
     */
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<UserProfileResponse> =
        model.userApiService.inviteUser(request)
}
