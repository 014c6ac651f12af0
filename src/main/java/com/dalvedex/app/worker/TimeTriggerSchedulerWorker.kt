/*
 * Polls active time triggers on a 15-minute periodic WorkManager job started by schedule. Each run
 * keeps a trigger only if it has a time config, today's ISO day is in its days, its time of day is
 * within the tolerance of now, and it has not fired earlier on the same local calendar day. The
 * trigger then goes to TriggerEngine once per assigned user, or once with no user if none are
 * assigned.
 */
package com.dalvedex.app.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dalvedex.app.domain.repository.ITriggerRepository
import com.dalvedex.app.domain.usecase.trigger.TriggerEngine
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.LocalTime
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Polls active TIME triggers every 15 minutes.
 * When a trigger's time + day-of-week matches the current moment, fires the trigger.
 */
@HiltWorker
class TimeTriggerSchedulerWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val triggerRepo: ITriggerRepository,
    private val triggerEngine: TriggerEngine
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val WORK_NAME = "time_trigger_scheduler"
        /**
         * The window spans 17 minutes against a 15-minute period, so a run should land inside it:
         * for a 09:00 trigger, runs at 08:50 and 09:05 give diffs of 10 and 5, and only the second
         * fires.
         */
        private const val TOLERANCE_MINUTES = 8  // ±8 min

        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<TimeTriggerSchedulerWorker>(
                15, TimeUnit.MINUTES
            ).addTag(WORK_NAME).build()

            // KEEP leaves an already enqueued job and its timing untouched, so calling schedule
            // repeatedly is harmless.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }

    override suspend fun doWork(): Result {
        val triggers = triggerRepo.getActiveTimeTriggers()
        val now = Calendar.getInstance()
        // Calendar counts Sunday as 1 and Saturday as 7, so Sunday maps to 7, Monday 2 to 1 and
        // Saturday to 6.
        val currentDayOfWeek = now.get(Calendar.DAY_OF_WEEK)
            .let { if (it == Calendar.SUNDAY) 7 else it - 1 }  // 1=Mon...7=Sun (ISO)
        // Minutes since local midnight, e.g. 14:35 gives 875.
        val currentMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)

        for (trigger in triggers) {
            val config = trigger.timeConfig() ?: continue

            // Day of week check (ISO: 1=Mon…7=Sun)
            if (currentDayOfWeek !in config.daysOfWeek) continue

            // Time check with tolerance
            val triggerTime = runCatching {
                // timeOfDay must parse as a local time such as "09:00". Unparseable values skip
                // this trigger without failing the run.
                LocalTime.parse(config.timeOfDay)
            }.getOrNull() ?: continue
            val triggerMinutes = triggerTime.hour * 60 + triggerTime.minute
            val diff = abs(currentMinutes - triggerMinutes)
            if (diff > TOLERANCE_MINUTES) continue

            // Don't fire the same trigger more than once per day
            val lastFired = trigger.lastTriggeredAt
            // Year and day of year are compared in the default time zone, matching how now was
            // read.
            if (lastFired != null) {
                val lastFiredCal = Calendar.getInstance().apply {
                    timeInMillis = lastFired.toEpochMilli()
                }
                if (lastFiredCal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) &&
                    lastFiredCal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                ) continue  // Already fired today
            }

            // Determine who to fire for
            val assignedUsers = trigger.assignedUserIds()
            val jobId = trigger.jobId

            if (assignedUsers.isNotEmpty()) {
                // One firing per assigned user
                assignedUsers.forEach { userId ->
                    triggerEngine.evaluateAndFire(trigger, userId, jobId)
                }
            } else {
                // Firing without user context
                triggerEngine.evaluateAndFire(trigger, null, jobId)
            }
        }

        // Success is returned whenever the loop completes, whether or not any trigger fired.
        return Result.success()
    }
}
