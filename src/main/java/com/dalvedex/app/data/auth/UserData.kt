package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

/**
 * The signed-in user as the auth replies carry it.
 */
@Serializable
data class UserData(
    val id: String,
    val phone: String,
    val role: String,
    val organizationId: String? = null,
    val organizationName: String? = null,
    val fullName: String? = null,
)
