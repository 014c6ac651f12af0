/*
 * Room entity for a filled-in form, with its field values stored as one JSON string in valuesJson.
 * Each row points to a FormTemplateEntity through templateId, and its status, approval and sync
 * columns track the submission's review.
 */
package com.dalvedex.app.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dalvedex.app.domain.model.enums.FormStatus
import java.time.Instant
import java.util.UUID

/**
 * The CASCADE foreign key deletes a template's submissions along with it. The four indices back
 * lookups by template, organization, filler and status.
 */
@Entity(
    tableName = "form_submissions",
    foreignKeys = [
        ForeignKey(
            entity = FormTemplateEntity::class,
            parentColumns = ["id"],
            childColumns = ["templateId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("templateId"), Index("organizationId"), Index("filledByUserId"), Index("status")],
)
/**
 * approvalDecision and syncedToBackend carry SQL column defaults (NULL and 0), so rows inserted
 * without those columns still get values, such as existing rows when a migration adds them. Room
 * stores the Boolean as an integer, so 0 means false.
 */
data class FormSubmissionEntity(
    @PrimaryKey val id: UUID,
    val templateId: UUID,
    val organizationId: UUID,
    val jobId: UUID?,
    val filledByUserId: UUID,
    val valuesJson: String,
    val status: FormStatus,
    val signatureMediaId: UUID?,
    val rejectionNote: String?,
    val approvedByUserId: UUID?,
    @ColumnInfo(defaultValue = "NULL") val approvalDecision: String? = null,
    val createdAt: Instant,
    val updatedAt: Instant,
    val submittedAt: Instant?,
    val approvedAt: Instant?,
    /** True once this submission has been synced to the backend */
    @ColumnInfo(defaultValue = "0") val syncedToBackend: Boolean = false,
)
