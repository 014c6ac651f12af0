package com.dalvedex.app.data.seeder

import android.util.Log
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.model.enums.UserRole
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
import java.time.Instant
import java.time.temporal.ChronoUnit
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
     * Keys with no matching property are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Seeds the demo organization, its users and jobs when the demo organization is missing.
     */
    suspend fun seedIfEmpty() {
        if (organizationRepo.getById(ORG_ID) != null) return
        // Leftovers of an earlier demo or sector seed are cleared before seeding afresh.
        cleanupAllMockData()
        seedOrganization()
        seedUsers()
        seedJobs()
    }

    /**
     * Tüm mock verisini temizler.
     */
    private suspend fun cleanupAllMockData() {
        val allOrgIds = listOf(ORG_ID, SectoralMockSeeder.INSAAT_ORG, SectoralMockSeeder.TEMIZLIK_ORG)
        // Cleanup runs only if at least one of the three organizations exists. Users, jobs or
        // forms left over without any of these organizations are skipped.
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
            // Each delete is wrapped so that a missing or failing record does not stop cleanup of
            // the remaining IDs.
            runCatching { userRepo.deleteById(uid) }
        }

        val allJobIds = listOf(
            JOB_ALCI_SIVA, JOB_ELEKTRIK, JOB_BOYA, JOB_ZEMIN, JOB_TESISAT, JOB_TEMPLATE,
            SectoralMockSeeder.INSAAT_JOB1, SectoralMockSeeder.INSAAT_JOB2, SectoralMockSeeder.INSAAT_JOB3,
            SectoralMockSeeder.TEMIZLIK_JOB1, SectoralMockSeeder.TEMIZLIK_JOB2, SectoralMockSeeder.TEMIZLIK_JOB3,
        )
        for (jid in allJobIds) {
            // Participants are removed before the job is permanently deleted, so the job has no
            // participants left at deletion.
            runCatching { jobRepo.removeAllParticipants(jid) }
            runCatching { jobRepo.permanentDeleteJob(jid) }
        }

        val allFormIds = listOf(
            FORM_TEKNIK_DESTEK, FORM_SAHA_DENETIM, FORM_ISG_RAPOR, FORM_MALZEME_TALEP, FORM_GUNLUK_RAPOR,
            SectoralMockSeeder.INSAAT_FORM1, SectoralMockSeeder.INSAAT_FORM2,
            SectoralMockSeeder.TEMIZLIK_FORM1, SectoralMockSeeder.TEMIZLIK_FORM2,
        )
        for (fid in allFormIds) {
            // Forms are only soft-deleted, so their template records stay in storage, unlike jobs.
            runCatching { formRepo.softDeleteTemplate(fid) }
        }

        // Organizations are deleted last, after the users, jobs and forms tied to these IDs.
        for (orgId in allOrgIds) {
            runCatching { organizationRepo.deleteById(orgId) }
        }
        // This is logged even when individual deletes above failed, since those failures are
        // swallowed.
        Log.i(TAG, "Tum mock verisi temizlendi")
    }

    private suspend fun seedOrganization() {
        organizationRepo.save(
            Organization(
                ORG_ID,
                "Örnek Demo Şirketi",
                "Europe/Istanbul",
                true,
                7,
                Organization.DEFAULT_FIELDS_JSON
            )
        )
    }

    private suspend fun seedUsers() {
        // Every user belongs to ORG_ID: one OWNER, MANAGER and SUPERVISOR plus four PERSONNEL, all
        // saved in a single saveAll call.
        userRepo.saveAll(listOf(
            User(USER_OWNER,      ORG_ID, UserRole.OWNER,      "Ahmet Yılmaz",    "+90 000 100 00 01","ahmet@demo.example"),
            User(USER_MANAGER,    ORG_ID, UserRole.MANAGER,    "Mehmet Kaya",     "+90 000 200 00 02","mehmet@demo.example"),
            User(USER_SUPERVISOR, ORG_ID, UserRole.SUPERVISOR, "Fatma Şahin",     "+90 000 300 00 03","fatma@demo.example"),
            User(USER_P1,         ORG_ID, UserRole.PERSONNEL,  "Ali Çelik",       "+90 000 400 00 04","ali@demo.example"),
            User(USER_P2,         ORG_ID, UserRole.PERSONNEL,  "Veli Demir",      "+90 000 500 00 05","veli@demo.example"),
            User(USER_P3,         ORG_ID, UserRole.PERSONNEL,  "Hasan Arslan",    "+90 000 600 00 06","hasan@demo.example"),
            User(USER_P4,         ORG_ID, UserRole.PERSONNEL,  "Zeynep Yıldız",  "+90 000 700 00 07","zeynep@demo.example")
        ))
    }

    // Saves the demo jobs, each followed by its participants, plus one job template.
    private suspend fun seedJobs() {
        // Read once so every relative date below shares one reference instant. The job windows
        // then keep exact lengths, e.g. 10 days back to 20 days ahead is 30 days.
        val now = Instant.now()

        jobRepo.save(Job(
            id = JOB_ALCI_SIVA, organizationId = ORG_ID,
            title = "B Blok Alçı Sıva",
            description = "B bloğun tüm katlarında iç mekan alçı sıva uygulaması. Günlük 80 m² hedef. 30 günde tamamlanacak.",
            tab = "INSPECTION", timeMode = JobTimeMode.TIMEBOXED,
            startAt = now.minus(10, ChronoUnit.DAYS), endAt = now.plus(20, ChronoUnit.DAYS),
            scheduleType = JobScheduleType.DAILY, scheduleEvery = 1, locationEnabled = true,
            lat = 41.0082, lng = 28.9784, radiusMeters = 200,
            status = JobStatus.DEVAM_EDIYOR,
            createdAt = now.minus(10, ChronoUnit.DAYS),
            checkInToleranceMinutes = 15, workStartTime = "08:00", workEndTime = "17:00",
            plannedTotal = 2400.0, plannedUnit = "m²",
            lastActivityAt = now.minusSeconds(900),
        ))
        // Participants follow their job's save. Participant IDs are hard-coded and run in hex
        // order across all jobs, from ...030 to ...043, so a new entry needs an unused value.
        // USER_OWNER and USER_MANAGER are supervisors on every job.
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-000000000030", JOB_ALCI_SIVA, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000031", JOB_ALCI_SIVA, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000032", JOB_ALCI_SIVA, USER_P1, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-000000000033", JOB_ALCI_SIVA, USER_P2, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-000000000034", JOB_ALCI_SIVA, USER_SUPERVISOR, RoleInJob.SUPERVISOR)))

        // A TIMELESS job sets its dates, schedule interval and site fields to null together, with
        // schedule type NONE. Last activity is one hour after assignment, 7 days ago.
        jobRepo.save(Job(
            id = JOB_ELEKTRIK, organizationId = ORG_ID,
            title = "Elektrik Tesisatı Kontrolü",
            description = "Tüm katlarda elektrik pano ve prizlerin periyodik kontrolü. Topraklama ölçümü yapılacak.",
            tab = "OTHER", timeMode = JobTimeMode.TIMELESS,
            startAt = null, endAt = null,
            scheduleType = JobScheduleType.NONE, scheduleEvery = null, locationEnabled = false,
            lat = null, lng = null, radiusMeters = null,
            status = JobStatus.ATANDI,
            createdAt = now.minus(7, ChronoUnit.DAYS),
            plannedTotal = 50.0, plannedUnit = "adet",
            lastActivityAt = now.minus(7, ChronoUnit.DAYS).plusSeconds(3600),
        ))
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-000000000035", JOB_ELEKTRIK, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000036", JOB_ELEKTRIK, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000037", JOB_ELEKTRIK, USER_P2, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-000000000038", JOB_ELEKTRIK, USER_SUPERVISOR, RoleInJob.SUPERVISOR)))

        // This window runs 3 days back to 12 days ahead, 15 days in all, and assignment coincides
        // with the start.
        jobRepo.save(Job(
            id = JOB_BOYA, organizationId = ORG_ID,
            title = "A Blok İç Cephe Boya",
            description = "A bloğun tüm dairelerinde iç cephe boyası. Saten boya kullanılacak, renk: kırık beyaz RAL 9010.",
            tab = "INSPECTION", timeMode = JobTimeMode.TIMEBOXED,
            startAt = now.minus(3, ChronoUnit.DAYS), endAt = now.plus(12, ChronoUnit.DAYS),
            scheduleType = JobScheduleType.DAILY, scheduleEvery = 1, locationEnabled = true,
            lat = 41.0150, lng = 28.9850, radiusMeters = 150,
            status = JobStatus.ACTIVE,
            createdAt = now.minus(3, ChronoUnit.DAYS),
            checkInToleranceMinutes = 20, workStartTime = "07:30", workEndTime = "16:30",
            plannedTotal = 1800.0, plannedUnit = "m²",
            lastActivityAt = now.minus(2, ChronoUnit.HOURS),
        ))
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-000000000039", JOB_BOYA, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-00000000003a", JOB_BOYA, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-00000000003b", JOB_BOYA, USER_P3, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-00000000003c", JOB_BOYA, USER_P4, RoleInJob.ASSIGNEE)))

        // The whole window is in the past, ending 5 days ago, which fits the COMPLETED status.
        // Last activity equals the end date.
        jobRepo.save(Job(
            id = JOB_ZEMIN, organizationId = ORG_ID,
            title = "Zemin Seramik Döşeme",
            description = "Giriş katı lobi ve koridor seramik döşeme işi. 60x60 cm granit seramik.",
            tab = "INSPECTION", timeMode = JobTimeMode.TIMEBOXED,
            startAt = now.minus(20, ChronoUnit.DAYS), endAt = now.minus(5, ChronoUnit.DAYS),
            scheduleType = JobScheduleType.DAILY, scheduleEvery = 1, locationEnabled = true,
            lat = 41.0082, lng = 28.9784, radiusMeters = 200,
            status = JobStatus.COMPLETED,
            createdAt = now.minus(20, ChronoUnit.DAYS),
            checkInToleranceMinutes = 30, workStartTime = "08:00", workEndTime = "17:00",
            plannedTotal = 500.0, plannedUnit = "m²",
            lastActivityAt = now.minus(5, ChronoUnit.DAYS),
        ))
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-00000000003d", JOB_ZEMIN, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-00000000003e", JOB_ZEMIN, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-00000000003f", JOB_ZEMIN, USER_P1, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-000000000040", JOB_ZEMIN, USER_P3, RoleInJob.ASSIGNEE)))

        // This job is time-boxed with dates (-14 to +7 days) but has no daily schedule or location
        // check. Its last activity is 3 days old, matching the PAUSED status.
        jobRepo.save(Job(
            id = JOB_TESISAT, organizationId = ORG_ID,
            title = "Sıhhi Tesisat Tadilatı",
            description = "3. kat banyo tesisatı yenileme. Malzeme tedarik sorunu nedeniyle duraklatıldı.",
            tab = "OTHER", timeMode = JobTimeMode.TIMEBOXED,
            startAt = now.minus(14, ChronoUnit.DAYS), endAt = now.plus(7, ChronoUnit.DAYS),
            scheduleType = JobScheduleType.NONE, scheduleEvery = null, locationEnabled = false,
            lat = null, lng = null, radiusMeters = null,
            status = JobStatus.PAUSED,
            createdAt = now.minus(14, ChronoUnit.DAYS),
            plannedTotal = 30.0, plannedUnit = "adet",
            lastActivityAt = now.minus(3, ChronoUnit.DAYS),
        ))
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-000000000041", JOB_TESISAT, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000042", JOB_TESISAT, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000043", JOB_TESISAT, USER_P4, RoleInJob.ASSIGNEE)))

        // The template is marked as a template and gets no participants. It has no dates and no
        // site coordinates; only the 150 m radius is set. Its templateName repeats its title.
        jobRepo.save(Job(
            id = JOB_TEMPLATE, organizationId = ORG_ID,
            title = "Standart Boya İşi",
            description = "İç cephe boya şablonu. Günlük 100 m² hedef. Konum kontrolü aktif.",
            tab = "INSPECTION", timeMode = JobTimeMode.TIMEBOXED,
            startAt = null, endAt = null,
            scheduleType = JobScheduleType.DAILY, scheduleEvery = 1, locationEnabled = true,
            lat = null, lng = null, radiusMeters = 150,
            status = JobStatus.ACTIVE,
            createdAt = now.minus(30, ChronoUnit.DAYS),
            checkInToleranceMinutes = 15, workStartTime = "08:00", workEndTime = "17:00",
            plannedTotal = 1500.0, plannedUnit = "m²",
            isTemplate = true, templateName = "Standart Boya İşi",
        ))
    }

    /**
     * UUID.fromString throws IllegalArgumentException on a malformed literal, failing seeding at
     * once.
     */
    private fun part(uuid: String, jobId: UUID, userId: UUID, role: RoleInJob) =
        JobParticipant(UUID.fromString(uuid), jobId, userId, role)

    /**
     * Fixed UUIDs stay the same on every run, so records can refer to each other through these
     * constants.
     */
    companion object {
        private const val TAG = "MockDataSeeder"

        // ───────── Organization ─────────
        private val ORG_ID = UUID.fromString("00000000-0000-0000-0000-000000000001")

        // ───────── Users ─────────
        val USER_OWNER = UUID.fromString("00000000-0000-0000-0000-000000000010")
        val USER_MANAGER = UUID.fromString("00000000-0000-0000-0000-000000000011")
        /**
         * Ids follow their suffix, not their order here: the supervisor is ...14, after P2 at
         * ...13, and P3 takes ...15. A new user needs an unused suffix such as ...17.
         */
        val USER_SUPERVISOR = UUID.fromString("00000000-0000-0000-0000-000000000014")
        val USER_P1 = UUID.fromString("00000000-0000-0000-0000-000000000012")
        val USER_P2 = UUID.fromString("00000000-0000-0000-0000-000000000013")
        private val USER_P3 = UUID.fromString("00000000-0000-0000-0000-000000000015")
        private val USER_P4 = UUID.fromString("00000000-0000-0000-0000-000000000016")

        // ───────── Jobs ─────────
        private val JOB_ALCI_SIVA = UUID.fromString("00000000-0000-0000-0000-000000000020")
        private val JOB_ELEKTRIK = UUID.fromString("00000000-0000-0000-0000-000000000021")
        private val JOB_BOYA = UUID.fromString("00000000-0000-0000-0000-000000000022")
        private val JOB_ZEMIN = UUID.fromString("00000000-0000-0000-0000-000000000023")
        private val JOB_TESISAT = UUID.fromString("00000000-0000-0000-0000-000000000024")
        private val JOB_TEMPLATE = UUID.fromString("00000000-0000-0000-0000-000000000025")

        // ───────── Triggers (a- prefix) ─────────
        private val TRIGGER_GEOFENCE = UUID.fromString("00000000-0000-0000-0000-0000000a0001")
        /**
         * Each group carries its own letter digit (a, b, c, d), so a0002, b0002 and d0002 stay
         * distinct from each other and from the plain ...10–...25 user and job ids.
         */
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
        private val FORM_GUNLUK_RAPOR = UUID.fromString("00000000-0000-0000-0000-0000000c0005")

        // ───────── Recurring Jobs (d- prefix) ─────────
        private val RECURRING_HAFTALIK_TEMIZLIK = UUID.fromString("00000000-0000-0000-0000-0000000d0001")
        private val RECURRING_AYLIK_BAKIM = UUID.fromString("00000000-0000-0000-0000-0000000d0002")
        private val RECURRING_GUNLUK_RAPOR = UUID.fromString("00000000-0000-0000-0000-0000000d0003")

        // ───────── Aliases ─────────
        private val JOB_DEMO = JOB_ALCI_SIVA
        /**
         * Aliases hold the same UUID value, so JOB_DEMO2 and JOB_ELEKTRIK always name one record;
         * changing the job constant moves the alias with it.
         */
        private val JOB_DEMO2 = JOB_ELEKTRIK
        /**
         * The current user is the owner, ...10.
         */
        private val CURRENT_USER_ID = USER_OWNER
    }
}
