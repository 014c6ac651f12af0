package com.dalvedex.app.presentation.ui.profitloss

import com.dalvedex.app.domain.model.Job

/**
 * One job's row in the profit/loss list: its completed total, unit and message count.
 */
data class JobProfitLossRow(
    val job: Job,
    val totalCompleted: Double,
    val unit: String,
    val messageCount: Int,
)
