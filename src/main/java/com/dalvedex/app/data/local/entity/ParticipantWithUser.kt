package com.dalvedex.app.data.local.entity

import com.dalvedex.app.domain.model.enums.RoleInJob
import java.util.UUID

/**
 * Participant row joined with the user's display name and role for UI display
 */
data class ParticipantWithUser(
    val id: UUID,
    val jobId: UUID,
    val userId: UUID,
    val roleInJob: RoleInJob,
    val userName: String?,
    val userRole: String?
)
