/*
 * Sends an invite request for the given phone and full name, always with the role PERSONNEL.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.remote.InviteUserRequest

internal suspend fun JobDetailViewModel.inviteAsPersonnel(fullPhone: String, name: String) =
        userApiService.inviteUser(InviteUserRequest(phone = fullPhone, role = "PERSONNEL", fullName = name))
