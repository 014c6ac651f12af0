/*
 * A trigger record for kotlinx serialization, with every field typed as a string.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Decoding fails if id or name is missing, while any other absent key becomes null.
 */
@Serializable
data class TriggerRemoteDTO(
    val id: String,
    val name: String,
    val triggerType: String? = null,
    val status: String? = null,
    val organizationId: String? = null,
    val createdByUserId: String? = null,
    val jobId: String? = null,
    val configJson: String? = null,
    val actionJson: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
