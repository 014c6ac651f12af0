/*
 * Holds a serializable summary of one form submission; both field counts default to zero when
 * absent from input.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

@Serializable
data class FormPayload(
    val submissionId: String,
    val templateId: String,
    val templateName: String,
    val status: String,
    val submittedByName: String,
    val fieldCount: Int = 0,
    val completedFieldCount: Int = 0,
)
