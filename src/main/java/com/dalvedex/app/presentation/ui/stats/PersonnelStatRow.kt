/*
 * Immutable per-person stats row that pairs counts with rates and a unit label.
 */
package com.dalvedex.app.presentation.ui.stats

data class PersonnelStatRow(
    val name: String,
    val checkinCount: Int,
    val progressCount: Int,
    val approvalRate: Double,
    val totalProgress: Double,
    val unit: String
)
