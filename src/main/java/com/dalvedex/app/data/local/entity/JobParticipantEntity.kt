package com.dalvedex.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.RoleInJob
import java.util.UUID

/**
 * Участник работы и его роль в ней.
 */
@Entity(tableName = "job_participants")
data class JobParticipantEntity(
    @PrimaryKey val id: UUID,
    val jobId: UUID,
    val userId: UUID,
    val roleInJob: RoleInJob,
)
