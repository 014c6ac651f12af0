package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Create Trigger Request.
 * Does NOT include organizationId.
 */
@Serializable
data class CreateTriggerRemoteRequest(
    val id: String? = null,
    val name: String,
    val triggerType: String,
    val jobId: String? = null,
    val configJson: String,
    val actionJson: String,
    val status: String? = null,
)
