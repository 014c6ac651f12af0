package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * Serializable payload for a photo mutation.
 *
 * `mediaIds` carries the IDs of the attached media; `caption` is optional free-text.
 */
@Serializable
internal data class PhotoPayload(
    val mediaIds: List<String>,
    val caption: String? = null,
)
