/*
 * Carries a form template whose field definitions stay as JSON text until fields() decodes and
 * orders them.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.data.local.payload.FormFieldDef
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * A form template; its fields are kept as a JSON list of FormFieldDef.
 */
data class FormTemplate(
    val id: UUID,
    val organizationId: UUID,
    val name: String,
    val description: String?,
    val fieldsJson: String,
    val createdByUserId: UUID,
    val isActive: Boolean = true,
    val createdAt: Instant,
    val updatedAt: Instant,
) {
    /** The fields in position order; unreadable JSON gives an empty list. */
    fun fields(): List<FormFieldDef> =
        runCatching { json.decodeFromString(ListSerializer(FormFieldDef.serializer()), fieldsJson) }
            .getOrDefault(emptyList())
            .sortedBy { it.position }

    private companion object {
        /**
         * ignoreUnknownKeys lets field entries with extra keys decode; any other decode failure
         * empties the whole list, and sortedBy keeps stored order among fields with equal
         * position.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
