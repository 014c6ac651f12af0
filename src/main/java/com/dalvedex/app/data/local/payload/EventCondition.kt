/*
 * Serializable condition holding a field id, an operator and a value, all as plain strings.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

@Serializable
data class EventCondition(
    val fieldId: String,
    val operator: String,
    val value: String
)
