package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

/**
 * One organization of a user with several, and the user's role in it
 * (OWNER, MANAGER, SUPERVISOR or PERSONNEL).
 */
@Serializable
data class OrgMembership(
    val organizationId: String,
    val organizationName: String? = null,
    val role: String,
)
