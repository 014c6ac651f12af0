/*
 * Serializable record carrying a daily target, actual progress, deficit and unit label.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

@Serializable
data class AlarmPayload(
    val dailyTarget: Double,
    val actualProgress: Double,
    val deficit: Double,
    val unit: String
)
