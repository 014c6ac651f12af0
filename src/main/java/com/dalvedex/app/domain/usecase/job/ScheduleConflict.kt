/*
 * Holds one user's name and the items their schedule conflicts with.
 */
package com.dalvedex.app.domain.usecase.job

import java.util.UUID

data class ScheduleConflict(
    val userId: UUID,
    val userName: String,
    val conflictingItems: List<ConflictItem>,
)
