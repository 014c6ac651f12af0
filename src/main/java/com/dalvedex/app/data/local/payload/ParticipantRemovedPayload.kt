/*
 * Serializable data for one removed participant; every field has a default, so decoding tolerates
 * missing keys.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantRemovedPayload(
    val removedUserId: String = "",
    val removedName: String = "",
    val removedByName: String = "",
    val text: String? = null
)
