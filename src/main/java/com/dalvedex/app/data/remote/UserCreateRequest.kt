package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Body of POST /v1/users: a new personnel of the caller's organization.
 */
@Serializable
data class UserCreateRequest(
    val phone: String,
    val displayName: String,
)
