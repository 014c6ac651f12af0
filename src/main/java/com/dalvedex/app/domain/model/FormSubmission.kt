/*
 * Carries one form submission with its answers as JSON text and reads them back as a list of field
 * values. Two JSON shapes are accepted: a list of field-value objects, or an object mapping each
 * field id to one string.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.data.local.payload.FormFieldValue
import com.dalvedex.app.domain.model.enums.FormStatus
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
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
    /**
     * The answers; unreadable JSON gives an empty list. A submission fetched from the server holds
     * its values as sent, one string per field id (options joined by ","), and is read as well.
     */
    fun fieldValues(): List<FormFieldValue> =
        runCatching { json.decodeFromString(ListSerializer(FormFieldValue.serializer()), valuesJson) }
            .recoverCatching {
                // Runs only when the list form fails. {"f1":"a,b"} gives one value built from f1,
                // the raw "a,b" and the parts ["a", "b"]; a value without a comma gives a single
                // part.
                json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), valuesJson)
                    .map { (fieldId, value) -> FormFieldValue(fieldId, value, value.split(",")) }
            }
            .getOrDefault(emptyList())

    private companion object {
        // ignoreUnknownKeys lets entries with extra keys still decode instead of sending the whole
        // text to the fallback.
        val json = Json { ignoreUnknownKeys = true }
    }
}
