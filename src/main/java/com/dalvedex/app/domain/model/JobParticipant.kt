/*
 * Records one user's membership in one job, tagged with that user's role in the job.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.model.enums.UserRole
import java.util.UUID

/**
 * When omitted, displayName defaults to an empty string and userRole to null.
 */
data class JobParticipant(
    val id: UUID,
    val jobId: UUID,
    val userId: UUID,
    val roleInJob: RoleInJob,
    val displayName: String = "",
    val userRole: UserRole? = null
)
