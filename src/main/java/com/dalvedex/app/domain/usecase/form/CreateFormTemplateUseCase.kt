package com.dalvedex.app.domain.usecase.form

import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.repository.IFormRepository

import java.time.Instant
import java.util.UUID

import javax.inject.Inject

class CreateFormTemplateUseCase @Inject constructor(
    private val formRepo: IFormRepository
) {
    /**
     * Passing existingId keeps that template's original createdAt while replacing its other
     * fields; without it, a new random id is made.
     */
    suspend operator fun invoke(
        name: String,
        description: String,
        fieldsJson: String,
        organizationId: UUID,
        createdByUserId: UUID,
        existingId: UUID? = null
    ) {
        // If existingId matches no stored template, createdAt falls back to this same instant.
        val now = Instant.now()
        formRepo.saveTemplate(
            FormTemplate(
                id             = existingId ?: UUID.randomUUID(),
                organizationId = organizationId,
                name           = name,
                description    = description,
                fieldsJson     = fieldsJson,
                createdByUserId = createdByUserId,
                isActive       = true,
                createdAt      = existingId?.let { formRepo.getTemplateById(it)?.createdAt } ?: now,
                updatedAt      = now
            )
        )
    }
}
