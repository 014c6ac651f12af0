/*
 * Thin wrappers over ApiClient for form templates and submissions: each method maps to one HTTP
 * call and returns its ApiResult. The list calls send no page parameters, so they get whatever
 * page the server returns by default.
 */
package com.dalvedex.app.data.remote

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Form templates and the submissions filled from them.
 */
@Singleton
class FormApiService @Inject constructor(
    private val apiClient: ApiClient,
) {
    suspend fun getTemplates(): ApiResult<PageResponse<FormTemplateRemoteDTO>> =
        apiClient.get("/v1/forms/templates")

    suspend fun createTemplate(req: FormTemplateRemoteRequest): ApiResult<FormTemplateRemoteDTO> =
        apiClient.post("/v1/forms/templates", req)

    suspend fun deleteTemplate(id: String): ApiResult<Unit> =
        apiClient.delete("/v1/forms/templates/$id")

    suspend fun getSubmissions(): ApiResult<PageResponse<FormSubmissionRemoteDTO>> =
        apiClient.get("/v1/forms/submissions")

    suspend fun submitForm(req: FormSubmissionRemoteRequest): ApiResult<FormSubmissionRemoteResponse> =
        apiClient.post("/v1/forms/submissions", req)

    /**
     * The body always carries note; a null note is sent as JSON null rather than left out.
     */
    suspend fun updateSubmissionStatus(id: String, status: String, note: String?): ApiResult<Unit> =
        apiClient.patch("/v1/forms/submissions/$id/status", buildJsonObject {
            put("status", status)
            put("note", note)
        })
}
