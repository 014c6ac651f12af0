/*
 * Immutable state for the list screen whose derived properties recompute on every read. filtered
 * narrows rows by the filter string, and totalCompleted follows that filter. The two counts ignore
 * the filter.
 */
package com.dalvedex.app.presentation.ui.profitloss

import com.dalvedex.app.domain.model.enums.JobStatus

data class ProfitLossListState(
    val rows: List<JobProfitLossRow> = emptyList(),
    val filter: String = "ALL", // ALL, ACTIVE, COMPLETED
    val isLoading: Boolean = true,
) {
    /**
     * An unknown filter string falls through to all rows, as ALL does.
     */
    val filtered: List<JobProfitLossRow>
        get() = when (filter) {
            "ACTIVE" -> rows.filter { it.job.status == JobStatus.ACTIVE || it.job.status == JobStatus.CRITICAL }
            "COMPLETED" -> rows.filter { it.job.status == JobStatus.COMPLETED || it.job.status == JobStatus.SUCCESS }
            else -> rows
        }

    val totalCompleted: Double
        get() = filtered.sumOf { it.totalCompleted }

    /**
     * Counts use all rows, not filtered, so they stay the same when the filter changes.
     */
    val activeCount: Int
        get() = rows.count { it.job.status == JobStatus.ACTIVE || it.job.status == JobStatus.CRITICAL }

    val completedCount: Int
        get() = rows.count { it.job.status == JobStatus.COMPLETED || it.job.status == JobStatus.SUCCESS }
}
