package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

/**
 * Backend auth yanıt gövdesinin Android DTO'su.
 */
@Serializable
data class AuthData(
    val accessToken: String,
    val refreshToken: String,
    val user: UserData? = null,
)
