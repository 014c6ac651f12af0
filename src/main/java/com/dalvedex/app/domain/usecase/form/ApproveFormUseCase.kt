/*
 * Records a decision on a form submission, first in the local repository and then on the remote
 * API. Each method saves the status locally before making the network call, so the saved state
 * does not depend on the server being reachable.
 */
package com.dalvedex.app.domain.usecase.form

import com.dalvedex.app.data.remote.FormApiService
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.repository.IFormRepository

import java.time.Instant
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApproveFormUseCase @Inject constructor(
    private val formRepo: IFormRepository,
    private val formApiService: FormApiService
) {
    /**
     * Passes a null rejection note both locally and remotely, so approving a previously rejected
     * submission clears its old note.
     */
    suspend fun approve(submissionId: UUID, approvedByUserId: UUID) {
        // One timestamp feeds both approvedAt and updatedAt, so both hold the same instant.
        val now = Instant.now()
        formRepo.updateSubmissionStatus(
            id              = submissionId,
            status          = FormStatus.APPROVED,
            approvedAt      = now,
            approvedBy      = approvedByUserId,
            updatedAt       = now,
            rejectionNote   = null
        )
        // Remote update failures are ignored; the local status is already saved.
        try {
            // Only the API call is moved to the IO dispatcher; the repository update above runs in
            // the caller's context.
            withContext(Dispatchers.IO) {
                formApiService.updateSubmissionStatus(
                    submissionId.toString(),
                    "APPROVED",
                    null
                )
            }
        } catch (_: Exception) {}
    }

    suspend fun reject(submissionId: UUID, approvedByUserId: UUID, note: String?) {
        val now = Instant.now()
        // A rejection also fills approvedAt and approvedBy, so those fields record who decided and
        // when for both outcomes; only the status tells them apart.
        formRepo.updateSubmissionStatus(
            id              = submissionId,
            status          = FormStatus.REJECTED,
            approvedAt      = now,
            approvedBy      = approvedByUserId,
            updatedAt       = now,
            rejectionNote   = note
        )
        // Remote update failures are ignored; the local status is already saved.
        try {
            withContext(Dispatchers.IO) {
                // Sends the same note as the local write, which may be null.
                formApiService.updateSubmissionStatus(
                    submissionId.toString(),
                    "REJECTED",
                    note
                )
            }
        } catch (_: Exception) {}
    }
}
