/*
 * Serializable flag record holding a name and enabled state, with optional id and organizationId.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class FeatureFlagRemoteDTO(
    val id: String? = null,
    val organizationId: String? = null,
    val flagName: String,
    val enabled: Boolean,
)
