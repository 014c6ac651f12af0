/*
 * Holds one form submission record in a form that kotlinx.serialization can encode and decode,
 * with only the id and template id required.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Each optional field defaults to null, so decoding succeeds even when the input leaves that field
 * out.
 */
@Serializable
data class FormSubmissionRemoteDTO(
    val id: String,
    val formTemplateId: String,
    val submittedByUserId: String? = null,
    val jobId: String? = null,
    val valuesJson: String? = null,
    val status: String? = null,
    val approvedByUserId: String? = null,
    val approvalDecision: String? = null,
    val approvalNote: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
