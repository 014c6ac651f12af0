package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * Serializable payload for a progress mutation.
 *
 * `value` is the amount being added in `unit`, and `previousTotal` is the
 * accumulated total it is added to. `comment` and `mediaIds` are optional.
 */
@Serializable
internal data class ProgressPayload(
    val value: Double,
    val unit: String,
    val comment: String? = null,
    val mediaIds: List<String> = emptyList(),
    val previousTotal: Double = 0.0,
)
