/*
 * Serializable invite payload naming a phone and role, with fullName optional.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class InviteUserRequest(
    val phone: String,
    val role: String,
    val fullName: String? = null
)
