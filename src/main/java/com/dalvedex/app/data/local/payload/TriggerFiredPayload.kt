package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * Payload para eventos de disparador activado.
 */
@Serializable
data class TriggerFiredPayload(
    val triggerId: String,
    val triggerName: String,
    val triggerType: String,
    val actionType: String,
    val actionDetail: String? = null
)
