package com.dalvedex.app.domain.model

import com.dalvedex.app.data.local.payload.FormFieldValue
import com.dalvedex.app.domain.model.enums.FormStatus
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * One filled-in form; the answers are kept as a JSON list of FormFieldValue.
 */
data class FormSubmission(
    val id: UUID,
    val templateId: UUID,
    val organizationId: UUID,
    val jobId: UUID?,
    val filledByUserId: UUID,
    val valuesJson: String,
    val status: FormStatus,
    val signatureMediaId: UUID?,
    val rejectionNote: String?,
    val approvedByUserId: UUID?,
    val createdAt: Instant,
    val updatedAt: Instant,
    val submittedAt: Instant?,
    val approvedAt: Instant?,
) {
    /** The answers; unreadable JSON gives an empty list. */
    fun fieldValues(): List<FormFieldValue> =
        runCatching { json.decodeFromString(ListSerializer(FormFieldValue.serializer()), valuesJson) }
            .getOrDefault(emptyList())

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
