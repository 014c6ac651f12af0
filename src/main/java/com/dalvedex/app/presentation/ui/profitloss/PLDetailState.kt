/*
 * Immutable state for one job's detail screen; it starts out loading, with no job, empty entries
 * and chart data, and the unit m².
 */
package com.dalvedex.app.presentation.ui.profitloss

import com.dalvedex.app.domain.model.Job

data class PLDetailState(
    val job: Job? = null,
    val entries: List<ProgressEntry> = emptyList(),
    val monthlyData: List<BarChartEntry> = emptyList(),
    val totalCompleted: Double = 0.0,
    val unit: String = "m²",
    val isLoading: Boolean = true,
)
