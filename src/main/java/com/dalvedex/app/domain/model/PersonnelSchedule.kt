/*
 * Pairs a person's weekly capacity percentage with their schedule blocks, keyed by day of week.
 */
package com.dalvedex.app.domain.model

import java.time.DayOfWeek
import java.util.UUID

data class PersonnelSchedule(
    val personnelId: UUID,
    val personnelName: String,
    val avatarInitials: String,
    val weeklyCapacityPercent: Int,
    val dailyBlocks: Map<DayOfWeek, List<ScheduleBlock>>
)
