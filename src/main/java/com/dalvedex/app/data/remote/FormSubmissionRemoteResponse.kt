/*
 * Serializable reply giving a submission's id, template, status text and optional submission time.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class FormSubmissionRemoteResponse(
    val id: String,
    val templateId: String,
    val status: String,
    val submittedAt: String? = null
)
