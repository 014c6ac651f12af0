/*
 * Serializable request carrying form field values for a template; id, job and draft flag are
 * optional.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class FormSubmissionRemoteRequest(
    val id: String? = null,
    val templateId: String,
    val jobId: String? = null,
    val values: Map<String, String>,
    val isDraft: Boolean = false
)
