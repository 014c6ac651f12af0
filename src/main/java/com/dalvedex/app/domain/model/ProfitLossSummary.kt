/*
 * Summarizes progress against a plan and grades today's result. calculate spreads the planned
 * total evenly over the days to get a daily target. It subtracts today's completed amount to get a
 * deficit and maps that deficit to a status, while completionRatio reports overall progress.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.ProfitLossStatus
import kotlin.ranges.coerceIn

data class ProfitLossSummary(
    val plannedTotal: Double,
    val totalCompleted: Double,
    val dailyTarget: Double,
    val todayCompleted: Double,
    val deficit: Double,
    val unit: String,
    val status: ProfitLossStatus,
) {
    /**
     * Clamped to 0..1, so overshooting the plan still reads 1, and a non-positive plan gives 0
     * instead of dividing by it.
     */
    val completionRatio: Float
        get() = if (plannedTotal <= 0) 0f else (totalCompleted / plannedTotal).toFloat().coerceIn(0f, 1f)

    companion object {
        fun calculate(
            plannedTotal: Double,
            totalDays: Int,
            totalCompleted: Double,
            todayCompleted: Double,
            unit: String,
        ): ProfitLossSummary {
            // With zero or negative days the target is 0, so any non-negative todayCompleted rates
            // OK.
            val dailyTarget = if (totalDays > 0) plannedTotal / totalDays else 0.0
            val deficit     = dailyTarget - todayCompleted
            // A shortfall below 20% of the daily target is only a warning
            val status = when {
                deficit <= 0                      -> ProfitLossStatus.OK
                // Example: 300 over 30 days gives a target of 10. Completing 9 leaves a deficit of
                // 1, below 2, so WARNING, while completing 7 leaves 3, so DANGER.
                deficit < dailyTarget * 0.20      -> ProfitLossStatus.WARNING
                else                              -> ProfitLossStatus.DANGER
            }
            return ProfitLossSummary(
                plannedTotal   = plannedTotal,
                totalCompleted = totalCompleted,
                dailyTarget    = dailyTarget,
                todayCompleted = todayCompleted,
                deficit        = deficit,
                unit           = unit,
                status         = status,
            )
        }

        // All-zero summary with an empty unit and OK status.
        val EMPTY = ProfitLossSummary(0.0, 0.0, 0.0, 0.0, 0.0, "", ProfitLossStatus.OK)
    }
}
