/*
 * Serializable verification payload with user identity, session token and organization
 * memberships; fullName defaults to null when the field is absent.
 */
package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class VerifyCodeMultiOrgResponse(
    val userId: String,
    val phone: String,
    val fullName: String? = null,
    val sessionToken: String,
    val organizations: List<OrgMembership>,
)
