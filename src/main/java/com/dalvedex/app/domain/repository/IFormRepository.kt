/*
 * Storage contract for form templates and their submissions. Templates are observed per
 * organization through two flows and are removed only by soft delete. Submissions are deleted
 * outright and can be observed by organization, template, job or user. Approval changes go through
 * updateSubmissionStatus rather than a full save.
 */
package com.dalvedex.app.domain.repository

import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.model.enums.FormStatus
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface IFormRepository {

    fun observeTemplates(orgId: UUID): Flow<List<FormTemplate>>
    fun observeAllTemplates(orgId: UUID): Flow<List<FormTemplate>>
    suspend fun getTemplateById(id: UUID): FormTemplate?
    suspend fun saveTemplate(template: FormTemplate)
    suspend fun softDeleteTemplate(id: UUID)

    fun observeSubmissions(orgId: UUID): Flow<List<FormSubmission>>
    fun observeSubmissionsByTemplate(templateId: UUID): Flow<List<FormSubmission>>
    fun observeSubmissionsByJob(jobId: UUID): Flow<List<FormSubmission>>
    fun observeSubmissionsByUser(userId: UUID): Flow<List<FormSubmission>>
    suspend fun getSubmissionById(id: UUID): FormSubmission?
    suspend fun saveSubmission(submission: FormSubmission)
    suspend fun deleteSubmission(id: UUID)
    suspend fun countSubmissionsByTemplate(templateId: UUID): Int

    // Approval workflow
    suspend fun updateSubmissionStatus(
        id: UUID,
        status: FormStatus,
        updatedAt: Instant,
        approvedBy: UUID?,
        approvedAt: Instant?,
        rejectionNote: String?,
    )
}
