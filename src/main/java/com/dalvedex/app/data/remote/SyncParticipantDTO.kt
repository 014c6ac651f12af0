/*
 * Serializable participant entry: userId is required, while id and roleInJob may be absent and
 * then default to null.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SyncParticipantDTO(
    val id: String? = null,
    val userId: String,
    val roleInJob: String? = null
)
