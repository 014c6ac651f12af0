/*
 * Passes form-submission, form-approval and check-in events unchanged to the injected
 * TriggerEngine and adds no logic of its own; each method suspends until the engine's matching
 * call returns.
 */
package com.dalvedex.app.domain.usecase.trigger

import com.dalvedex.app.data.local.payload.FormFieldValue
import java.util.UUID
import javax.inject.Inject

/**
 * Use case for evaluating event-based triggers.
 */
class EvaluateEventTriggersUseCase @Inject constructor(
    private val triggerEngine: TriggerEngine
) {
    /**
     * A null jobId is passed on to the engine as it is.
     */
    suspend fun onFormSubmitted(
        submissionId: UUID,
        templateId: UUID,
        jobId: UUID?,
        userId: UUID,
        fieldValues: List<FormFieldValue>
    ) {
        triggerEngine.onFormSubmitted(submissionId, templateId, jobId, userId, fieldValues)
    }

    /**
     * Unlike a submission, an approval sends the engine no submission id or field values.
     */
    suspend fun onFormApproved(
        templateId: UUID,
        jobId: UUID?,
        userId: UUID
    ) {
        triggerEngine.onFormApproved(templateId, jobId, userId)
    }

    suspend fun onCheckIn(jobId: UUID, userId: UUID) {
        triggerEngine.onCheckIn(jobId, userId)
    }
}
