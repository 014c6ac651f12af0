/*
 * Serializable profit-or-loss entry: description, amount, income flag and optional job id.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class CreateProfitLossRemoteRequest(
    val description: String,
    val amount: Double,
    val income: Boolean,
    val jobId: String? = null,
)
