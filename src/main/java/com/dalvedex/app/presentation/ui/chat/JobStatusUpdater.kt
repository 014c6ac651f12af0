package com.dalvedex.app.presentation.ui.chat

import com.dalvedex.app.domain.model.enums.JobStatus

/**
 * Callback used from the options menu to update the job status.
 */
internal class JobStatusUpdater(
    private val fragment: ChatFragment
) : (JobStatus) -> Unit {

    /**
     * Passes the chosen status straight to the view model, with no confirmation step.
     */
    override fun invoke(status: JobStatus) {
        fragment.viewModel.updateJobStatus(status)
    }
}
