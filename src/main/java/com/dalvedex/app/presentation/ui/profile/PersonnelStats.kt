package com.dalvedex.app.presentation.ui.profile

/**
 * Profile stats; all fields are counts.
 */
data class PersonnelStats(
    val activeJobCount: Int,
    val totalCheckins: Int,
    val last30DaysCheckins: Int,
)
