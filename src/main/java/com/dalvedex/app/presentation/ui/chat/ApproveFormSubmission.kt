package com.dalvedex.app.presentation.ui.chat

import com.dalvedex.app.R
import java.util.UUID

/**
 * Approves the form submission identified by [submissionId], posts a toast
 * and evaluates the form-approved event triggers for the submission.
 */
internal suspend fun ChatFragment.approveFormSubmission(submissionId: String) {
    // With no signed-in user, returns silently: no approval, toast or triggers.
    val uid = sessionVm.currentUserId.value ?: return
    // A malformed id throws here, before anything is approved.
    approveFormUseCase.approve(UUID.fromString(submissionId), uid)
    toast(getString(R.string.toast_form_approved))

    // Evaluate form-approved triggers after approve
    val submission = formRepo.getSubmissionById(UUID.fromString(submissionId))
    // If the submission cannot be loaded, triggers are skipped but the approval stands.
    if (submission != null) {
        evaluateEventTriggersUseCase.onFormApproved(
            submission.templateId,
            submission.jobId,
            uid
        )
    }
}
