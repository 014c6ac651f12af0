/*
 * Builds a morning summary of one organization's jobs and posts it as a notification. It reports
 * how many jobs are open, which of them are critical, and how many progress messages were logged
 * the day before. doWork reads the first organization, takes one snapshot of its job flow and
 * queries chat for the previous day in the organization's zone. It hands the text and counts to
 * NotificationHelper, and schedule queues the worker once a day starting at the next 08:00.
 */
package com.dalvedex.app.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.util.NotificationHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

/**
 * Her sabah organizasyonun işlerini özetler: aktif iş sayısı, kritik işler ve dünkü ilerleme
 * kayıtları; özeti günlük bildirim olarak gösterir.
 */
@HiltWorker
class DailySummaryWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val orgRepo: IOrganizationRepository,
    private val jobRepo: IJobRepository,
    private val chatRepo: IChatRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // Without an organization there is nothing to summarise yet
        val org = orgRepo.getFirst() ?: return Result.success()
        // A missing or invalid timezone id falls back to DEFAULT_ZONE instead of failing the run.
        val zone = runCatching { ZoneId.of(org.timezone) }.getOrDefault(DEFAULT_ZONE)
        val now = Instant.now()

        // first() reads the job list from the observed flow once instead of collecting it.
        val active = jobRepo.observeAll(org.id).first().filter { it.isOpen() }
        val critical = active.filter { it.isCritical(now) }

        val today = LocalDate.now(zone)
        // The previous day is the half-open span from its midnight to today's midnight in that
        // zone, so across a clock change it can be 23 or 25 hours long.
        val yesterdayStart = today.minusDays(1).atStartOfDay(zone).toInstant()
        val yesterdayEnd = today.atStartOfDay(zone).toInstant()
        val progressCount = chatRepo.getProgressMessagesForDay(org.id, yesterdayStart, yesterdayEnd).size

        val summary = buildString {
            append("Aktif iş: ${active.size}, kritik: ${critical.size}")
            if (critical.isNotEmpty()) {
                append("\nKritik işler: ")
                // At most three critical titles are listed. With five critical jobs, three titles
                // are shown and the suffix counts the other 2.
                append(critical.take(3).joinToString(", ") { it.title })
                if (critical.size > 3) append(" ve ${critical.size - 3} iş daha")
            }
            append("\nDün girilen ilerleme kaydı: $progressCount")
        }
        NotificationHelper.sendDailySummaryNotification(applicationContext, summary, active.size, critical.size)
        return Result.success()
    }

    /**
     * Deleted rows, templates and any status in CLOSED_STATUSES are not counted as active.
     */
    private fun Job.isOpen(): Boolean = !deleted && !isTemplate && status !in CLOSED_STATUSES

    /** Kritik: durumu kritik/bloke ya da bitiş tarihi geçmiş. */
    private fun Job.isCritical(now: Instant): Boolean =
        status == JobStatus.CRITICAL || status == JobStatus.BLOCKED || (endAt != null && endAt.isBefore(now))

    companion object {
        const val WORK_NAME = "daily_summary"
        private val DEFAULT_ZONE: ZoneId = ZoneId.of("Europe/Istanbul")
        private val SUMMARY_TIME: LocalTime = LocalTime.of(8, 0)
        private val CLOSED_STATUSES = setOf(
            JobStatus.COMPLETED, JobStatus.TAMAMLANDI, JobStatus.SUCCESS,
            JobStatus.DELETED, JobStatus.IPTAL_EDILDI,
        )

        /** Günde bir kez, ilk çalışma bir sonraki sabah 08:00'de. */
        fun schedule(context: Context) {
            // Uses DEFAULT_ZONE, not the organization's zone, because schedule has no organization
            // to read.
            val now = ZonedDateTime.now(DEFAULT_ZONE)
            var next = now.with(SUMMARY_TIME)
            // If today's 08:00 has already passed or is exactly now, the first run moves to
            // tomorrow. Scheduling at 09:30 gives a delay of 22.5 hours.
            if (!next.isAfter(now)) next = next.plusDays(1)
            val request = PeriodicWorkRequestBuilder<DailySummaryWorker>(1, TimeUnit.DAYS)
                .setInitialDelay(Duration.between(now, next).toMillis(), TimeUnit.MILLISECONDS)
                .addTag(WORK_NAME)
                .build()
            // With KEEP, the first schedule and its computed initial delay stay in place on later
            // calls.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                request,
            )
        }
    }
}
