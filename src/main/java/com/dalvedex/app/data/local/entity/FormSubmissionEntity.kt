package com.dalvedex.app.data.local.entity

import com.dalvedex.app.domain.model.enums.FormStatus
import java.time.Instant
import java.util.UUID

/**
 * Field values stay a raw JSON string, and jobId may be null. syncedToBackend defaults to false,
 * so a newly built submission counts as unsynced until set.
 */
data class FormSubmissionEntity(
    val id: UUID,
    val templateId: UUID,
    val organizationId: UUID,
    val jobId: UUID?,
    val filledByUserId: UUID,
    val valuesJson: String,
    val status: FormStatus,
    val signatureMediaId: UUID?,
    val rejectionNote: String?,
    val approvedByUserId: UUID?,
    val approvalDecision: String? = null,
    val createdAt: Instant,
    val updatedAt: Instant,
    val submittedAt: Instant?,
    val approvedAt: Instant?,
    /** True once this submission has been synced to the backend */
    val syncedToBackend: Boolean = false,
)
