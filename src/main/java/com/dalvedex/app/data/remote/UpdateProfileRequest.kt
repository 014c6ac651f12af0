/*
 * Serializable profile-update body: the full name is required, while the email and token are
 * optional and default to null.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileRequest(
    val fullName: String,
    val email: String? = null,
    val fcmToken: String? = null
)
