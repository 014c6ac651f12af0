/*
 * Runs one trigger once its delay has passed: reads the trigger id, and optionally a user id and
 * job id, from the work input, loads the trigger from the repository and hands it to TriggerEngine
 * to evaluate and fire.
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
 * Gecikmeli tetikleyici: TriggerEngine'in belirlediği süre dolunca tetikleyiciyi yükler ve
 * koşullarını değerlendirip aksiyonlarını çalıştırır.
 */
@HiltWorker
class DelayedTriggerWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val triggerRepo: ITriggerRepository,
    private val triggerEngine: TriggerEngine,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Bad input can't get better on a retry, so it fails for good
        val triggerId = inputData.getString(KEY_TRIGGER_ID)
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            ?: return Result.failure()
        // A missing or malformed user id is passed on as null rather than failing the work.
        val userId = inputData.getString(KEY_USER_ID)?.let { runCatching { UUID.fromString(it) }.getOrNull() }
        val jobId = inputData.getString(KEY_JOB_ID)?.let { runCatching { UUID.fromString(it) }.getOrNull() }

        // A trigger that is no longer in the repository ends the work as failed, with no retry.
        val trigger = triggerRepo.getById(triggerId) ?: return Result.failure()
        // When the input carries no usable job id, the trigger's own jobId is used instead.
        triggerEngine.evaluateAndFire(trigger, userId, jobId ?: trigger.jobId)
        return Result.success()
    }

    companion object {
        const val KEY_TRIGGER_ID = "triggerId"
        const val KEY_USER_ID = "userId"
        const val KEY_JOB_ID = "jobId"
    }
}
