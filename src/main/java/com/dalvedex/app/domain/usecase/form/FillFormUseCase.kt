/*
 * Builds a form submission from the caller's values and saves it through the repository as a
 * draft, either as a new record or over one found by existingId. The caller gets back the same
 * object that was saved.
 */
package com.dalvedex.app.domain.usecase.form

import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.repository.IFormRepository

import java.time.Instant
import java.util.UUID

import javax.inject.Inject

class FillFormUseCase @Inject constructor(
    private val formRepo: IFormRepository
) {
    suspend operator fun invoke(
        templateId: UUID,
        organizationId: UUID,
        jobId: UUID?,
        filledByUserId: UUID,
        valuesJson: String,
        existingId: UUID? = null
    ): FormSubmission {
        val now = Instant.now()
        // If existingId is null or no submission is found for it, the form is treated as new and
        // gets a random id and the current time as its creation time.
        val existing = existingId?.let { formRepo.getSubmissionById(it) }
        // An existing submission keeps its id, signature and creation time; it is saved again as a draft
        val submission = FormSubmission(
            existing?.id ?: UUID.randomUUID(),
            templateId,
            organizationId,
            jobId,
            filledByUserId,
            valuesJson,
            FormStatus.DRAFT,
            existing?.signatureMediaId,
            null,
            null,
            existing?.createdAt ?: now,
            now,
            null,
            null
        )
        formRepo.saveSubmission(submission)
        return submission
    }
}
