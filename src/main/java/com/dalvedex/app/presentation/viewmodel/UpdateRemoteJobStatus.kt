/*
 * Forwards a job status change to the server, sending the enum's name as the status string and
 * returning the API result to the caller as is.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.JobRemoteResponse
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.enums.JobStatus

/**
 * Server'a is status update gonder.
 */
internal suspend fun ChatViewModel.updateRemoteJobStatus(
    job: Job,
    newStatus: JobStatus
): ApiResult<JobRemoteResponse> {
    return jobApiService.updateJobStatus(
        id = job.id.toString(),
        status = newStatus.name
    )
}
