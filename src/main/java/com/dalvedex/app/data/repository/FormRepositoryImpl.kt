package com.dalvedex.app.data.repository

import com.dalvedex.app.data.local.dao.FormSubmissionDao
import com.dalvedex.app.data.local.dao.FormTemplateDao
import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.domain.model.toDomain
import com.dalvedex.app.domain.model.toEntity
import com.dalvedex.app.domain.repository.IFormRepository
import java.time.Instant
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Impl Form repo: template cache lokal + submission cache lokal. */
class FormRepositoryImpl @Inject constructor(
    private val templateDao: FormTemplateDao,
    private val submissionDao: FormSubmissionDao
) : IFormRepository {

    /**
     * Each emission is converted in full, and an empty list from the DAO comes out as an empty
     * list.
     */
    override fun observeTemplates(orgId: UUID): Flow<List<FormTemplate>> =
        templateDao.observeAll(orgId).map { it.map { e -> e.toDomain() } }

    /**
     * Differs from observeTemplates only in which DAO query it calls; the mapping is the same.
     */
    override fun observeAllTemplates(orgId: UUID): Flow<List<FormTemplate>> =
        templateDao.observeAllIncludingInactive(orgId).map { it.map { e -> e.toDomain() } }

    override suspend fun getTemplateById(id: UUID): FormTemplate? =
        templateDao.getById(id)?.toDomain()

    /**
     * The expression body returns whatever the DAO's upsert returns.
     */
    override suspend fun saveTemplate(template: FormTemplate) =
        templateDao.upsert(template.toEntity())

    override suspend fun softDeleteTemplate(id: UUID) = templateDao.softDelete(id)

    override fun observeSubmissions(orgId: UUID): Flow<List<FormSubmission>> =
        submissionDao.observeAll(orgId).map { it.map { e -> e.toDomain() } }

    override fun observeSubmissionsByTemplate(templateId: UUID): Flow<List<FormSubmission>> =
        submissionDao.observeByTemplate(templateId).map { it.map { e -> e.toDomain() } }

    override fun observeSubmissionsByUser(userId: UUID): Flow<List<FormSubmission>> =
        submissionDao.observeByUser(userId).map { it.map { e -> e.toDomain() } }

    override fun observeSubmissionsByJob(jobId: UUID): Flow<List<FormSubmission>> =
        submissionDao.observeByJob(jobId).map { it.map { e -> e.toDomain() } }

    override suspend fun getSubmissionById(id: UUID): FormSubmission? =
        submissionDao.getById(id)?.toDomain()

    override suspend fun saveSubmission(submission: FormSubmission) =
        submissionDao.upsert(submission.toEntity())

    /**
     * Only the given fields go to the DAO, so the submission is never loaded or converted here.
     */
    override suspend fun updateSubmissionStatus(
        id: UUID, status: FormStatus, updatedAt: Instant,
        approvedBy: UUID?, approvedAt: Instant?, rejectionNote: String?
    ) = submissionDao.updateStatus(id, status, updatedAt, approvedBy, approvedAt, rejectionNote)

    override suspend fun deleteSubmission(id: UUID) = submissionDao.deleteById(id)

    /**
     * The count comes straight from the DAO without loading any submissions.
     */
    override suspend fun countSubmissionsByTemplate(templateId: UUID): Int =
        submissionDao.countByTemplate(templateId)
}
