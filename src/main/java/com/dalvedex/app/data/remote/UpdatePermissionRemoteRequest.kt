/*
 * Serializable request body that sets one named boolean permission field for a role.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class UpdatePermissionRemoteRequest(
    val role: String,
    val field: String,
    val value: Boolean
)
