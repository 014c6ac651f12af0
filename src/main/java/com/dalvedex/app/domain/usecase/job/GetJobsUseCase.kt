/*
 * Streams the jobs a user may see, re-reading their organization and role whenever their user
 * record changes. It then picks one of four repository queries based on the role and the optional
 * tab.
 */
package com.dalvedex.app.domain.usecase.job

import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class GetJobsUseCase @Inject constructor(
    private val jobRepo: IJobRepository,
    private val userRepo: IUserRepository,
    private val orgRepo: IOrganizationRepository,
) {
    operator fun invoke(currentUserId: UUID, tab: String? = null): Flow<List<Job>> =
        userRepo.observeById(currentUserId).flatMapLatest { user ->
            val orgId = user?.organizationId
            // A missing user or organization gives a flow that ends without emitting, so no list
            // appears until the user record changes.
            if (user == null || orgId == null) emptyFlow()
            else when {
                // Roles passing canSeeAllJobs read the whole organization's jobs, while other
                // roles see only jobs tied to currentUserId; a null tab skips tab filtering.
                user.role.canSeeAllJobs() ->
                    if (tab != null) jobRepo.observeByTab(orgId, tab)
                    else jobRepo.observeAll(orgId)
                else ->
                    if (tab != null) jobRepo.observeJobsForUserByTab(orgId, currentUserId, tab)
                    else jobRepo.observeJobsForUser(orgId, currentUserId)
            }
        }
}
