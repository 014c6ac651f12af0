/*
 * Checks that DailySummaryWorker posts a summary notification built from the open and critical
 * jobs in the local database. Each test runs under Robolectric against a freshly created Room
 * database. The test saves one organization and three jobs through the real repositories. It then
 * builds the worker with a factory that hands it those same repositories, runs doWork directly and
 * reads the posted notification text back from the shadow NotificationManager.
 */
package com.dalvedex.app.worker

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.local.DalveDexDatabase
import com.dalvedex.app.data.repository.ChatRepositoryImpl
import com.dalvedex.app.data.repository.JobRepositoryImpl
import com.dalvedex.app.data.repository.OrganizationRepositoryImpl
import com.dalvedex.app.di.DatabaseModule
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.util.NotificationHelper
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Robolectric builds a plain Application here instead of the manifest's application class, so no
 * app-wide startup code runs before the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailySummaryWorkerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var db: DalveDexDatabase

    @Before
    fun setUp() {
        // Deleting the database file first means the counts asserted below see only the rows saved
        // in this test.
        context.deleteDatabase(DalveDexDatabase.DATABASE_NAME)
        db = DatabaseModule.provideDatabase(context)
        // From API 33 on, posting a notification needs this runtime permission; without it nothing
        // would be posted under id 3001.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // From API 26 on, a notification needs an existing channel, so the channels must be
        // created before the worker posts.
        NotificationHelper.createChannels(context)
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun postsSummaryOfOpenAndCriticalJobs() = runBlocking {
        // All three repositories share the one database, so the worker reads exactly the rows
        // saved below.
        val orgRepo = OrganizationRepositoryImpl(db.organizationDao(), TokenManager(context))
        val jobRepo = JobRepositoryImpl(db.jobDao(), db.jobParticipantDao(), db.userDao())
        val chatRepo = ChatRepositoryImpl(db.chatMessageDao(), db.userDao())
        val org = Organization(UUID.randomUUID(), "Demo Temizlik", "Europe/Istanbul", profitLossEnabled = false)
        orgRepo.save(org)
        // Of the three statuses, the expected text counts ACTIVE and BLOCKED as active (2),
        // BLOCKED alone as critical (1), and leaves COMPLETED out.
        jobRepo.save(job(org.id, "Cephe temizliği", JobStatus.ACTIVE))
        jobRepo.save(job(org.id, "Otopark", JobStatus.BLOCKED))
        jobRepo.save(job(org.id, "Eski iş", JobStatus.COMPLETED))

        val worker = TestListenableWorkerBuilder<DailySummaryWorker>(context)
            .setWorkerFactory(object : WorkerFactory() {
                // The name argument is ignored: every request gets a DailySummaryWorker wired to
                // the test's repositories.
                override fun createWorker(c: Context, name: String, params: WorkerParameters): ListenableWorker =
                    DailySummaryWorker_Factory.newInstance(c, params, orgRepo, jobRepo, chatRepo)
            })
            .build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(nm).getNotification(3001)
        val text = posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
        // The third line expects 0 because no progress entries are saved through chatRepo.
        assertEquals(
            "Aktif iş: 2, kritik: 1\nKritik işler: Otopark\nDün girilen ilerleme kaydı: 0",
            text,
        )
    }

    /**
     * Every job is timeless, unscheduled and without location, so only title and status differ
     * between them.
     */
    private fun job(orgId: UUID, title: String, status: JobStatus) = Job(
        id = UUID.randomUUID(), organizationId = orgId, title = title, description = null, tab = "OTHER",
        timeMode = JobTimeMode.TIMELESS, startAt = null, endAt = null, scheduleType = JobScheduleType.NONE,
        scheduleEvery = null, locationEnabled = false, lat = null, lng = null, radiusMeters = null,
        status = status, createdAt = Instant.now(),
    )
}
