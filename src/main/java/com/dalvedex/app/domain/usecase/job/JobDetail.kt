/*
 * Pairs a job with its participant list for the detail stream.
 */
package com.dalvedex.app.domain.usecase.job

import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant

data class JobDetail(
    val job: Job,
    val participants: List<JobParticipant>,
)
