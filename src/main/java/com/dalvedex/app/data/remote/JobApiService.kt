/*
 * Maps job calls onto ApiClient, one request each. The three updateJob overloads share PUT
 * /v1/jobs/{id}, and the argument's type picks which body is serialized: a full edit, a
 * create-shaped body or a single personnel link.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Jobs and their participants.
 */
@Singleton
class JobApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun createJob(req: JobCreateRemoteRequest): ApiResult<JobRemoteResponse> =
        apiClient.post("/v1/jobs", req)

    suspend fun updateJob(id: String, req: JobUpdateRemoteRequest): ApiResult<JobRemoteResponse> =
        apiClient.put("/v1/jobs/$id", req)

    suspend fun updateJob(id: String, req: JobCreateRemoteRequest): ApiResult<JobRemoteResponse> =
        apiClient.put("/v1/jobs/$id", req)

    /** Links the request's personnel to the job. */
    suspend fun updateJob(id: String, req: JobUpdateRequest): ApiResult<JobRemoteResponse> =
        apiClient.put("/v1/jobs/$id", req)

    suspend fun updateJobStatus(id: String, status: String): ApiResult<JobRemoteResponse> =
        apiClient.patch("/v1/jobs/$id/status", buildJsonObject { put("status", status) })

    /**
     * Returns Unit on success; no job comes back.
     */
    suspend fun deleteJob(id: String): ApiResult<Unit> =
        apiClient.delete("/v1/jobs/$id")

    suspend fun getParticipants(jobId: String): ApiResult<List<ParticipantRemoteDTO>> =
        apiClient.get("/v1/jobs/$jobId/participants")

    /**
     * Unless a role is given, the participant joins as ASSIGNEE, sent in the roleInJob field.
     */
    suspend fun addParticipant(jobId: String, userId: String, role: String = "ASSIGNEE"): ApiResult<ParticipantRemoteDTO> =
        apiClient.post("/v1/jobs/$jobId/participants", buildJsonObject {
            put("userId", userId)
            put("roleInJob", role)
        })

    /**
     * Removal is keyed by the user's id in the path, not by a participant record id.
     */
    suspend fun removeParticipantByUserId(jobId: String, userId: String): ApiResult<Unit> =
        apiClient.delete("/v1/jobs/$jobId/participants/$userId")
}
