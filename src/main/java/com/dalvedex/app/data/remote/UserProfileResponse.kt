/*
 * Decodes a user profile with kotlinx.serialization: id, phone and role must be present, other
 * fields fall back to their defaults when absent, and the JSON key "active" fills isActive.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserProfileResponse(
    val id: String,
    val phone: String,
    val fullName: String? = null,
    val email: String? = null,
    val role: String,
    val organizationId: String? = null,
    @SerialName("active") val isActive: Boolean = true,
    val createdAt: String? = null,
    val profilePhotoUrl: String? = null,
)
