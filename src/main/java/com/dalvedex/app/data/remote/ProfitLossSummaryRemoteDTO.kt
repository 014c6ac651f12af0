package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/** خلاصهٔ سود و زیان: جمع درآمد، جمع هزینه، سود/زیان خالص و تعداد ردیف‌ها */
@Serializable
data class ProfitLossSummaryRemoteDTO(
    val totalIncome:     Double = 0.0,
    val totalExpense:    Double = 0.0,
    val netProfitLoss:   Double = 0.0,
    val entryCount:      Int    = 0,
)
