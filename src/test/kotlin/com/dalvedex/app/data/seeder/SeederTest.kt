/*
 * Runs the mock-data seeders against a real Room database on a plain Robolectric Application.
 * setUp builds the database and the four repositories the sectoral seeder needs before every test,
 * and tearDown closes the database. One test seeds the cleaning sector and reads back its
 * organization, owner, first job, participants and a form template. The other seeds the same
 * sector and then clears it through MockDataSeeder, which takes every repository.
 */
package com.dalvedex.app.data.seeder

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.local.DalveDexDatabase
import com.dalvedex.app.data.repository.CalendarRepositoryImpl
import com.dalvedex.app.data.repository.CalendarSettingsRepositoryImpl
import com.dalvedex.app.data.repository.ChatRepositoryImpl
import com.dalvedex.app.data.repository.FormRepositoryImpl
import com.dalvedex.app.data.repository.JobRepositoryImpl
import com.dalvedex.app.data.repository.NotificationRepositoryImpl
import com.dalvedex.app.data.repository.OrganizationRepositoryImpl
import com.dalvedex.app.data.repository.RecurringJobRepositoryImpl
import com.dalvedex.app.data.repository.TaskRepositoryImpl
import com.dalvedex.app.data.repository.TriggerRepositoryImpl
import com.dalvedex.app.data.repository.UserRepositoryImpl
import com.dalvedex.app.di.DatabaseModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application, so DalveDexApp's own start-up seeding doesn't run beside the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeederTest {

    /**
     * The lateinit fields are assigned in setUp, so each test gets a new database and repositories
     * built on it.
     */
    private lateinit var db: DalveDexDatabase
    private lateinit var orgRepo: OrganizationRepositoryImpl
    private lateinit var userRepo: UserRepositoryImpl
    private lateinit var jobRepo: JobRepositoryImpl
    private lateinit var formRepo: FormRepositoryImpl

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        db = DatabaseModule.provideDatabase(context)
        // The organization repository also takes a TokenManager built on the same application
        // context.
        orgRepo = OrganizationRepositoryImpl(db.organizationDao(), TokenManager(context))
        userRepo = UserRepositoryImpl(db.userDao())
        jobRepo = JobRepositoryImpl(db.jobDao(), db.jobParticipantDao(), db.userDao())
        formRepo = FormRepositoryImpl(db.formTemplateDao(), db.formSubmissionDao())
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun sectoralSeederSeedsTheCleaningSector() = runBlocking {
        // seedForSector suspends, so it runs inside runBlocking like the repository reads that
        // follow it.
        SectoralMockSeeder(orgRepo, userRepo, jobRepo, formRepo)
            .seedForSector(SectoralMockSeeder.Sector.TEMIZLIK)

        assertEquals("Demo Temizlik Ltd.", orgRepo.getById(SectoralMockSeeder.TEMIZLIK_ORG)?.name)
        assertEquals("Fatma Şahin", userRepo.getById(SectoralMockSeeder.TEMIZLIK_OWNER)?.displayName)
        val job = jobRepo.getById(SectoralMockSeeder.TEMIZLIK_JOB1)
        assertEquals("AVM Günlük Temizlik", job?.title)
        // The first cleaning job must end up with three participant rows.
        assertEquals(3, jobRepo.getParticipants(SectoralMockSeeder.TEMIZLIK_JOB1).size)
        val form = formRepo.getTemplateById(SectoralMockSeeder.TEMIZLIK_FORM2)
        // The template must keep a field with id birim whose option list contains Koli, so options
        // survive being stored and read back.
        assertTrue(form!!.fields().any { it.id == "birim" && it.options.contains("Koli") })
    }

    @Test
    fun theSeededMockDataIsCleared() = runBlocking {
        SectoralMockSeeder(orgRepo, userRepo, jobRepo, formRepo)
            .seedForSector(SectoralMockSeeder.Sector.TEMIZLIK)
        // MockDataSeeder gets a repository for every table it clears, all built on the same
        // database the sectoral seeder wrote to.
        val seeder = MockDataSeeder(
            orgRepo, userRepo, jobRepo,
            ChatRepositoryImpl(db.chatMessageDao(), db.userDao()),
            NotificationRepositoryImpl(db.notificationDao()),
            CalendarRepositoryImpl(db.calendarDao()),
            TriggerRepositoryImpl(db.triggerDao(), db.triggerLogDao()),
            TaskRepositoryImpl(db.taskDao()),
            formRepo,
            RecurringJobRepositoryImpl(db.recurringJobDao()),
            CalendarSettingsRepositoryImpl(db.calendarSettingsDao(), db.publicHolidayDao()),
        )
        seeder.clearMockData()

        // Organization and owner rows are removed outright.
        assertNull(orgRepo.getById(SectoralMockSeeder.TEMIZLIK_ORG))
        assertNull(userRepo.getById(SectoralMockSeeder.TEMIZLIK_OWNER))
        // Jobs are only marked deleted; the row stays for the archive.
        assertTrue(jobRepo.getById(SectoralMockSeeder.TEMIZLIK_JOB1)!!.deleted)
        // The participant rows are removed even though the job row remains.
        assertTrue(jobRepo.getParticipants(SectoralMockSeeder.TEMIZLIK_JOB1).isEmpty())
    }
}
