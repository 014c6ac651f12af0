/*
 * Removes the fixed demo data set, made of this seeder's own IDs plus the IDs that
 * SectoralMockSeeder exposes for its two extra organizations. clearMockData is the only public
 * entry and hands off to cleanupAllMockData. That method first checks whether any of the three
 * organizations exists, then deletes in a fixed order: users, then job participants and jobs, then
 * form templates, and finally the organizations. Each repository call is wrapped in runCatching,
 * so one failing delete does not stop the ones after it. All IDs are constant UUIDs held in the
 * companion object, so each run targets exactly the same records.
 */
package com.dalvedex.app.data.seeder

import android.util.Log
import com.dalvedex.app.domain.repository.ICalendarRepository
import com.dalvedex.app.domain.repository.ICalendarSettingsRepository
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IFormRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.INotificationRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IRecurringJobRepository
import com.dalvedex.app.domain.repository.ITaskRepository
import com.dalvedex.app.domain.repository.ITriggerRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.util.UUID
import javax.inject.Inject
import kotlinx.serialization.json.Json

class MockDataSeeder @Inject constructor(
    private val organizationRepo: IOrganizationRepository,
    private val userRepo: IUserRepository,
    private val jobRepo: IJobRepository,
    private val chatRepo: IChatRepository,
    private val notificationRepo: INotificationRepository,
    private val calendarRepo: ICalendarRepository,
    private val triggerRepo: ITriggerRepository,
    private val taskRepo: ITaskRepository,
    private val formRepo: IFormRepository,
    private val recurringJobRepo: IRecurringJobRepository,
    private val calendarSettingsRepo: ICalendarSettingsRepository
) {
    /**
     * Configured with ignoreUnknownKeys, so decoding with this instance does not fail when the
     * JSON carries fields the target class lacks.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Clears all existing mock data.
     */
    suspend fun clearMockData() {
        // Safe to call repeatedly, because cleanupAllMockData returns early once none of the
        // organizations is found.
        cleanupAllMockData()
    }

    /**
     * Tüm mock verisini temizler.
     */
    private suspend fun cleanupAllMockData() {
        val allOrgIds = listOf(ORG_ID, SectoralMockSeeder.INSAAT_ORG, SectoralMockSeeder.TEMIZLIK_ORG)
        // Existence is judged only by the three organization IDs. If all three organizations are
        // gone, the method returns without touching users, jobs or forms that still carry the
        // listed IDs.
        val anyExists = allOrgIds.any { organizationRepo.getById(it) != null }
        if (!anyExists) return

        val allUserIds = listOf(
            USER_OWNER, USER_MANAGER, USER_SUPERVISOR, USER_P1, USER_P2, USER_P3, USER_P4,
            SectoralMockSeeder.INSAAT_OWNER, SectoralMockSeeder.INSAAT_MANAGER,
            SectoralMockSeeder.INSAAT_P1, SectoralMockSeeder.INSAAT_P2,
            SectoralMockSeeder.TEMIZLIK_OWNER, SectoralMockSeeder.TEMIZLIK_MANAGER,
            SectoralMockSeeder.TEMIZLIK_P1, SectoralMockSeeder.TEMIZLIK_P2,
        )
        for (uid in allUserIds) {
            // Any exception from deleteById is captured and discarded. For example, a user already
            // deleted in an earlier run does not abort the loop.
            runCatching { userRepo.deleteById(uid) }
        }

        val allJobIds = listOf(
            JOB_ALCI_SIVA, JOB_ELEKTRIK, JOB_BOYA, JOB_ZEMIN, JOB_TESISAT, JOB_TEMPLATE,
            SectoralMockSeeder.INSAAT_JOB1, SectoralMockSeeder.INSAAT_JOB2, SectoralMockSeeder.INSAAT_JOB3,
            SectoralMockSeeder.TEMIZLIK_JOB1, SectoralMockSeeder.TEMIZLIK_JOB2, SectoralMockSeeder.TEMIZLIK_JOB3,
        )
        for (jid in allJobIds) {
            // Participants are removed before the permanent delete. The two calls sit in separate
            // runCatching blocks, so the job delete is still attempted if participant removal
            // throws.
            runCatching { jobRepo.removeAllParticipants(jid) }
            runCatching { jobRepo.permanentDeleteJob(jid) }
        }

        val allFormIds = listOf(
            FORM_TEKNIK_DESTEK, FORM_SAHA_DENETIM, FORM_ISG_RAPOR, FORM_MALZEME_TALEP, FORM_GUNLUK_RAPOR,
            SectoralMockSeeder.INSAAT_FORM1, SectoralMockSeeder.INSAAT_FORM2,
            SectoralMockSeeder.TEMIZLIK_FORM1, SectoralMockSeeder.TEMIZLIK_FORM2,
        )
        for (fid in allFormIds) {
            // Templates go through softDeleteTemplate rather than a hard delete, unlike users,
            // jobs and organizations.
            runCatching { formRepo.softDeleteTemplate(fid) }
        }

        for (orgId in allOrgIds) {
            // Organizations are deleted last, after every other listed record has been handled.
            runCatching { organizationRepo.deleteById(orgId) }
        }
        // Reached only when at least one of the three organizations existed, because the method
        // returns early otherwise. Failures swallowed by runCatching do not stop this log.
        Log.i(TAG, "Tum mock verisi temizlendi")
    }

    companion object {
        /**
         * Tag passed to android.util.Log for this class's messages.
         */
        private const val TAG = "MockDataSeeder"

        // ───────── Organization ─────────
        private val ORG_ID = UUID.fromString("00000000-0000-0000-0000-000000000001")

        // ───────── Users ─────────
        val USER_OWNER = UUID.fromString("00000000-0000-0000-0000-000000000010")
        val USER_MANAGER = UUID.fromString("00000000-0000-0000-0000-000000000011")
        val USER_SUPERVISOR = UUID.fromString("00000000-0000-0000-0000-000000000014")
        val USER_P1 = UUID.fromString("00000000-0000-0000-0000-000000000012")
        val USER_P2 = UUID.fromString("00000000-0000-0000-0000-000000000013")
        /**
         * USER_P3 and USER_P4 are private, while the five user IDs above have default public
         * visibility and can be read from outside this class.
         */
        private val USER_P3 = UUID.fromString("00000000-0000-0000-0000-000000000015")
        private val USER_P4 = UUID.fromString("00000000-0000-0000-0000-000000000016")

        // ───────── Jobs ─────────
        private val JOB_ALCI_SIVA = UUID.fromString("00000000-0000-0000-0000-000000000020")
        private val JOB_ELEKTRIK = UUID.fromString("00000000-0000-0000-0000-000000000021")
        private val JOB_BOYA = UUID.fromString("00000000-0000-0000-0000-000000000022")
        private val JOB_ZEMIN = UUID.fromString("00000000-0000-0000-0000-000000000023")
        private val JOB_TESISAT = UUID.fromString("00000000-0000-0000-0000-000000000024")
        /**
         * JOB_TEMPLATE sits in the cleanup job list alongside the other five jobs, so it gets the
         * same participant removal and permanent delete.
         */
        private val JOB_TEMPLATE = UUID.fromString("00000000-0000-0000-0000-000000000025")

        // ───────── Triggers (a- prefix) ─────────
        private val TRIGGER_GEOFENCE = UUID.fromString("00000000-0000-0000-0000-0000000a0001")
        private val TRIGGER_TIME = UUID.fromString("00000000-0000-0000-0000-0000000a0002")
        private val TRIGGER_EVENT = UUID.fromString("00000000-0000-0000-0000-0000000a0003")
        private val TRIGGER_GEOFENCE_FORM = UUID.fromString("00000000-0000-0000-0000-0000000a0004")
        private val TRIGGER_TIME_ISG = UUID.fromString("00000000-0000-0000-0000-0000000a0005")
        private val TRIGGER_TIME_RAPOR = UUID.fromString("00000000-0000-0000-0000-0000000a0006")
        private val TRIGGER_EVENT_MALZEME = UUID.fromString("00000000-0000-0000-0000-0000000a0007")

        // ───────── Tasks (b- prefix) ─────────
        private val TASK_1 = UUID.fromString("00000000-0000-0000-0000-0000000b0001")
        private val TASK_2 = UUID.fromString("00000000-0000-0000-0000-0000000b0002")

        // ───────── Forms (c- prefix) ─────────
        private val FORM_TEKNIK_DESTEK = UUID.fromString("00000000-0000-0000-0000-0000000c0001")
        private val FORM_SAHA_DENETIM = UUID.fromString("00000000-0000-0000-0000-0000000c0002")
        private val FORM_ISG_RAPOR = UUID.fromString("00000000-0000-0000-0000-0000000c0003")
        private val FORM_MALZEME_TALEP = UUID.fromString("00000000-0000-0000-0000-0000000c0004")
        /**
         * These five form IDs are joined by four sectoral form IDs in the soft-delete list.
         */
        private val FORM_GUNLUK_RAPOR = UUID.fromString("00000000-0000-0000-0000-0000000c0005")

        // ───────── Recurring Jobs (d- prefix) ─────────
        private val RECURRING_HAFTALIK_TEMIZLIK = UUID.fromString("00000000-0000-0000-0000-0000000d0001")
        private val RECURRING_AYLIK_BAKIM = UUID.fromString("00000000-0000-0000-0000-0000000d0002")
        private val RECURRING_GUNLUK_RAPOR = UUID.fromString("00000000-0000-0000-0000-0000000d0003")

        // ───────── Aliases ─────────
        private val JOB_DEMO = JOB_ALCI_SIVA
        /**
         * The aliases hold the same UUID objects as JOB_ALCI_SIVA and JOB_ELEKTRIK, so data keyed
         * by JOB_DEMO or JOB_DEMO2 is the same record as those jobs.
         */
        private val JOB_DEMO2 = JOB_ELEKTRIK
        /**
         * Equal to USER_OWNER, so the owner's UUID also serves as the current user ID.
         */
        private val CURRENT_USER_ID = USER_OWNER
    }
}
