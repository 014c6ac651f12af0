/*
 * Loads a trigger named in WorkManager input data and passes it, with an optional user ID, to
 * TriggerEngine for evaluation and firing. A missing or malformed trigger ID, or a trigger not in
 * the repository, ends the work as failure before the engine is called.
 */
package com.dalvedex.app.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalvedex.app.domain.repository.ITriggerRepository
import com.dalvedex.app.domain.usecase.trigger.TriggerEngine
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.UUID

/**
 * Runs when a GEOFENCE trigger boundary is crossed.
 *
 * Receives the trigger ID and an optional user ID via WorkManager input data.
 * Loads the trigger from the database, evaluates conditions, and fires actions.
 */
@HiltWorker
class GeofenceTriggerWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val triggerRepo: ITriggerRepository,
    private val triggerEngine: TriggerEngine
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Producers must put these exact keys into the work request's input data for doWork to find
     * them.
     */
    companion object {
        const val KEY_TRIGGER_ID = "triggerId"
        const val KEY_USER_ID = "userId"
        const val KEY_TRANSITION_TYPE = "transitionType"
    }

    override suspend fun doWork(): Result {
        val triggerIdStr = inputData.getString(KEY_TRIGGER_ID)
            ?: return Result.failure()
        // Absent or unparseable user IDs both end up as null, so the trigger still fires without a
        // user.
        val userIdStr = inputData.getString(KEY_USER_ID)

        val triggerId = runCatching { UUID.fromString(triggerIdStr) }.getOrElse {
            return Result.failure()
        }
        val userId = userIdStr?.let { runCatching { UUID.fromString(it) }.getOrNull() }

        // Failure is final here, so a trigger deleted before this runs is dropped, not retried.
        val trigger = triggerRepo.getById(triggerId)
            ?: return Result.failure()

        triggerEngine.evaluateAndFire(
            trigger = trigger,
            userId = userId,
            jobId = trigger.jobId
        )

        // Success is reported once evaluateAndFire returns, whatever the evaluation decided.
        return Result.success()
    }
}
