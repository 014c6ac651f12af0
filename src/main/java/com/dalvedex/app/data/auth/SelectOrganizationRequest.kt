/*
 * Serializable request payload pairing a session token with an organization ID, both non-null
 * strings.
 */
package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class SelectOrganizationRequest(
    val sessionToken: String,
    val organizationId: String
)
