/*
 * Wraps one invite request so that invoking it sends the request through the view model's user API
 * service and returns that call's result.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.UserProfileResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Invites one personnel and returns the API result.
 */
class InviteAndSelectPersonnelResult(
    private val model: JobCreateViewModel,
    private val request: InviteUserRequest,
) {
    /**
     * Each call sends the same stored request again and suspends until inviteUser returns its
     * ApiResult.
     */
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<UserProfileResponse> =
        model.userApiService.inviteUser(request)
}
