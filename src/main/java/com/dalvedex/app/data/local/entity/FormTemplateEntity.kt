package com.dalvedex.app.data.local.entity

import java.time.Instant
import java.util.UUID

/**
 * Equality compares fieldsJson as raw text; isActive defaults to true.
 */
data class FormTemplateEntity(
    val id: UUID,
    val organizationId: UUID,
    val name: String,
    val description: String?,
    val fieldsJson: String,
    val createdByUserId: UUID,
    val isActive: Boolean = true,
    val createdAt: Instant,
    val updatedAt: Instant
)
