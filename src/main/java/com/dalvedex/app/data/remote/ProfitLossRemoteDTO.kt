/*
 * Holds one serializable profit-or-loss entry: decoding needs only id, and any missing field takes
 * its null, zero or false default.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ProfitLossRemoteDTO(
    val id: String,
    val description: String? = null,
    val amount: Double = 0.0,
    val income: Boolean = false,
    val jobId: String? = null,
    val status: String? = null,
    val createdAt: String? = null
)
