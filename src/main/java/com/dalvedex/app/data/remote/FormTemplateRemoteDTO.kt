/*
 * Carries one form template through kotlinx.serialization, keeping fieldsJson as plain text.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Only id and name must appear when decoding; missing others become null, or true for active.
 */
@Serializable
data class FormTemplateRemoteDTO(
    val id: String,
    val name: String,
    val description: String? = null,
    val organizationId: String? = null,
    val createdByUserId: String? = null,
    val fieldsJson: String? = null,
    val active: Boolean = true,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
