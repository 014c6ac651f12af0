/*
 * Serializable pair of access and refresh token strings, both required and non-null.
 */
package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class TokenData(
    val accessToken: String,
    val refreshToken: String
)
