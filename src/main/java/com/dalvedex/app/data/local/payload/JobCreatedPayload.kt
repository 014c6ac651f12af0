/*
 * Serializable payload recording a job's title and the ID and name of its creator.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

@Serializable
data class JobCreatedPayload(
    val jobTitle: String,
    val createdByUserId: String,
    val createdByName: String
)
