package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * A job as the server returns it after a create or an update.
 */
@Serializable
data class JobRemoteResponse(
    val id: String,
    val title: String? = null,
    val status: String? = null,
    val organizationId: String? = null,
    val updatedAt: String? = null,
)
