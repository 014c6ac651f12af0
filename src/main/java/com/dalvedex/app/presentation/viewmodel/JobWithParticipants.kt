/*
 * Pairs a job with its participants and splits them into at most two shown entries plus a count of
 * the rest.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant

data class JobWithParticipants(
    val job: Job,
    val participants: List<JobParticipant>,
) {
    val visibleParticipants: List<JobParticipant> get() = participants.take(2)
    /**
     * Example: 5 participants give 3, and 2 or fewer give 0.
     */
    val extraParticipantCount: Int get() = (participants.size - 2).coerceAtLeast(0)
}
