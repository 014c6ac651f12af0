/*
 * Rejects a form submission as the current user, passing no reason, then shows a toast; does
 * nothing without a user.
 */
package com.dalvedex.app.presentation.ui.chat

import com.dalvedex.app.R
import java.util.UUID

internal suspend fun ChatFragment.rejectFormSubmission(submissionId: String) {
    val uid = sessionVm.currentUserId.value ?: return
    approveFormUseCase.reject(UUID.fromString(submissionId), uid, null)
    toast(getString(R.string.toast_form_rejected))
}
