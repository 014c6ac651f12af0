/*
 * Serializable request body that carries a user's new role as an unchecked plain string.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserRoleRequest(
    val role: String
)
