package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * Payload para eventos de nota de voz.
 */
@Serializable
data class VoicePayload(
    val mediaId: String,
    val durationMs: Long
)
