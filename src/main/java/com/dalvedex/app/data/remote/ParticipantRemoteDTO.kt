/*
 * Models one participant record for kotlinx serialization.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent; only id and userId are required.
 */
@Serializable
data class ParticipantRemoteDTO(
    val id: String,
    val userId: String,
    val roleInJob: String? = null,
    val fullName: String? = null,
    val createdAt: String? = null
)
