/*
 * Serializable data for a participant-added event; every field has a default, so decoding still
 * succeeds when keys are missing.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantAddedPayload(
    val addedUserIds: List<String> = emptyList(),
    val addedNames: List<String> = emptyList(),
    val addedByName: String = "",
    val text: String? = null
)
