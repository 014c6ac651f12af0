/*
 * Describes a source event with an optional template id, a condition list, and separate minute and
 * day delays.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * When decoding, fields missing from the input take their defaults, so only sourceEvent must be
 * present.
 */
@Serializable
data class EventConfig(
    val sourceEvent: String,
    val sourceTemplateId: String? = null,
    val conditions: List<EventCondition> = emptyList(),
    val delayMinutes: Int = 0,
    val delayDays: Int = 0
)
