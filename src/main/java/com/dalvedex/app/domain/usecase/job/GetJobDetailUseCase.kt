/*
 * Streams one job together with its participants, rebuilding the pair from two repository flows
 * each time either one emits.
 */
package com.dalvedex.app.domain.usecase.job

import com.dalvedex.app.domain.repository.IJobRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetJobDetailUseCase @Inject constructor(
    private val jobRepo: IJobRepository,
) {
    /**
     * combine waits until both flows have emitted at least once, and a null job yields null even
     * when participants exist.
     */
    operator fun invoke(jobId: UUID): Flow<JobDetail?> =
        combine(
            jobRepo.observeById(jobId),
            jobRepo.observeParticipants(jobId),
        ) { job, participants ->
            job?.let { JobDetail(job = it, participants = participants) }
        }
}
