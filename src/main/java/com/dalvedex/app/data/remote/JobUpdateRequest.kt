package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Body of PUT /v1/jobs/{id} that links one personnel to the job.
 */
@Serializable
data class JobUpdateRequest(
    val personnelId: String,
)
