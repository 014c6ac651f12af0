package com.dalvedex.app.data.local.entity

import com.dalvedex.app.domain.model.enums.RoleInJob
import java.util.UUID

/**
 * Участник работы и его роль в ней.
 */
data class JobParticipantEntity(
    val id: UUID,
    val jobId: UUID,
    val userId: UUID,
    val roleInJob: RoleInJob,
)
