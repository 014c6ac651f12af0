/*
 * Moves a stored submission to SUBMITTED with one repository status update stamped with the
 * current time, and always passes the three trailing arguments as null.
 */
package com.dalvedex.app.domain.usecase.form

import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.repository.IFormRepository

import java.time.Instant
import java.util.UUID

import javax.inject.Inject

class SubmitFormUseCase @Inject constructor(
    private val formRepo: IFormRepository
) {
    suspend operator fun invoke(submissionId: UUID) {
        val now = Instant.now()
        formRepo.updateSubmissionStatus(
            submissionId,
            FormStatus.SUBMITTED,
            now,
            null,
            null,
            null
        )
    }
}
