package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

/**
 * Body of POST /auth/refresh.
 */
@Serializable
data class RefreshTokenRequest(
    val refreshToken: String,
)
