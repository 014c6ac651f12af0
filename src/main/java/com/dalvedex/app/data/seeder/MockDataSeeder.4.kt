/*
 * Fills the job repository with a fixed set of demo jobs and their participants for one
 * organization, built from one captured timestamp so their dates stay consistent relative to each
 * other. Each job goes through save and is then followed by one addParticipants call that lists
 * its people with a role in the job. Five jobs cover different statuses, schedule types and
 * location settings, and a sixth record marked idle carries a template name and gets no
 * participants. Participant ids are fixed strings that run in sequence across the jobs, so each
 * one is different.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.repository.IJobRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Its only constructor dependency is the job repository, and every write in seedJobs goes through
 * it.
 */
class MockDataSeeder(
    private val jobRepo: IJobRepository
) {

    // Saves the demo jobs, each followed by its participants, plus one job template.
    private suspend fun seedJobs() {
        // Captured once so that every offset below uses the same base. Calling Instant.now() per
        // field would let values drift apart, so that, for example, an end date and a last
        // activity time meant to match would differ by a few milliseconds.
        val now = Instant.now()

        // The start is now minus 10 days and the end is now plus 20 days, a 30-day window, and the
        // job is already underway. lastActivityAt is 900 seconds earlier, that is 15 minutes ago.
        jobRepo.save(Job(
            id = JOB_ALCI_SIVA, organizationId = ORG_ID,
            name = "B Blok Alçı Sıva",
            description = "B bloğun tüm katlarında iç mekan alçı sıva uygulaması. Günlük 80 m² hedef. 30 günde tamamlanacak.",
            category = "INSPECTION", timeMode = JobTimeMode.TIMEBOXED,
            startDate = now.minus(10, ChronoUnit.DAYS), endDate = now.plus(20, ChronoUnit.DAYS),
            scheduleType = JobScheduleType.DAILY, scheduleInterval = 1, locationRequired = true,
            siteLat = 41.0082, siteLng = 28.9784, siteRadiusMeters = 200,
            status = JobStatus.DEVAM_EDIYOR,
            assignedAt = now.minus(10, ChronoUnit.DAYS),
            businessDayStartOffsetMinutes = 15, workDayStartTime = "08:00", workDayEndTime = "17:00",
            qualityTargetDailyQty = 2400.0, unit = "m²",
            lastActivityAt = now.minusSeconds(900),
        ))
        // Participants are added only after their job has been passed to save. Five people take
        // part here: USER_OWNER, USER_MANAGER and USER_SUPERVISOR as supervisors, and USER_P1 and
        // USER_P2 as assignees.
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-000000000030", JOB_ALCI_SIVA, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000031", JOB_ALCI_SIVA, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000032", JOB_ALCI_SIVA, USER_P1, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-000000000033", JOB_ALCI_SIVA, USER_P2, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-000000000034", JOB_ALCI_SIVA, USER_SUPERVISOR, RoleInJob.SUPERVISOR)))

        // A TIMELESS job with no dates, no schedule interval and no site fields, since
        // locationRequired is false. Its last activity is 7 days ago plus 3600 seconds, which is 6
        // days and 23 hours ago.
        jobRepo.save(Job(
            id = JOB_ELEKTRIK, organizationId = ORG_ID,
            name = "Elektrik Tesisatı Kontrolü",
            description = "Tüm katlarda elektrik pano ve prizlerin periyodik kontrolü. Topraklama ölçümü yapılacak.",
            category = "OTHER", timeMode = JobTimeMode.TIMELESS,
            startDate = null, endDate = null,
            scheduleType = JobScheduleType.NONE, scheduleInterval = null, locationRequired = false,
            siteLat = null, siteLng = null, siteRadiusMeters = null,
            status = JobStatus.ATANDI,
            assignedAt = now.minus(7, ChronoUnit.DAYS),
            qualityTargetDailyQty = 50.0, unit = "adet",
            lastActivityAt = now.minus(7, ChronoUnit.DAYS).plusSeconds(3600),
        ))
        // Same supervisor trio as the first job, with USER_P2 as the only assignee.
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-000000000035", JOB_ELEKTRIK, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000036", JOB_ELEKTRIK, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000037", JOB_ELEKTRIK, USER_P2, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-000000000038", JOB_ELEKTRIK, USER_SUPERVISOR, RoleInJob.SUPERVISOR)))

        // A 15-day window that started 3 days ago, with a smaller site radius of 150 meters and an
        // earlier work day of 07:30 to 16:30.
        jobRepo.save(Job(
            id = JOB_BOYA, organizationId = ORG_ID,
            name = "A Blok İç Cephe Boya",
            description = "A bloğun tüm dairelerinde iç cephe boyası. Saten boya kullanılacak, renk: kırık beyaz RAL 9010.",
            category = "INSPECTION", timeMode = JobTimeMode.TIMEBOXED,
            startDate = now.minus(3, ChronoUnit.DAYS), endDate = now.plus(12, ChronoUnit.DAYS),
            scheduleType = JobScheduleType.DAILY, scheduleInterval = 1, locationRequired = true,
            siteLat = 41.0150, siteLng = 28.9850, siteRadiusMeters = 150,
            status = JobStatus.ACTIVE,
            assignedAt = now.minus(3, ChronoUnit.DAYS),
            businessDayStartOffsetMinutes = 20, workDayStartTime = "07:30", workDayEndTime = "16:30",
            qualityTargetDailyQty = 1800.0, unit = "m²",
            lastActivityAt = now.minus(2, ChronoUnit.HOURS),
        ))
        // No USER_SUPERVISOR entry here. USER_P3 and USER_P4 are the assignees.
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-000000000039", JOB_BOYA, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-00000000003a", JOB_BOYA, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-00000000003b", JOB_BOYA, USER_P3, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-00000000003c", JOB_BOYA, USER_P4, RoleInJob.ASSIGNEE)))

        // Both dates lie in the past, since the job ran from 20 days ago until 5 days ago.
        // lastActivityAt equals the end date because both come from the same now.
        jobRepo.save(Job(
            id = JOB_ZEMIN, organizationId = ORG_ID,
            name = "Zemin Seramik Döşeme",
            description = "Giriş katı lobi ve koridor seramik döşeme işi. 60x60 cm granit seramik.",
            category = "INSPECTION", timeMode = JobTimeMode.TIMEBOXED,
            startDate = now.minus(20, ChronoUnit.DAYS), endDate = now.minus(5, ChronoUnit.DAYS),
            scheduleType = JobScheduleType.DAILY, scheduleInterval = 1, locationRequired = true,
            siteLat = 41.0082, siteLng = 28.9784, siteRadiusMeters = 200,
            status = JobStatus.COMPLETED,
            assignedAt = now.minus(20, ChronoUnit.DAYS),
            businessDayStartOffsetMinutes = 30, workDayStartTime = "08:00", workDayEndTime = "17:00",
            qualityTargetDailyQty = 500.0, unit = "m²",
            lastActivityAt = now.minus(5, ChronoUnit.DAYS),
        ))
        // USER_P1 and USER_P3 are the assignees, next to the owner and manager as supervisors.
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-00000000003d", JOB_ZEMIN, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-00000000003e", JOB_ZEMIN, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-00000000003f", JOB_ZEMIN, USER_P1, RoleInJob.ASSIGNEE), part("00000000-0000-0000-0000-000000000040", JOB_ZEMIN, USER_P3, RoleInJob.ASSIGNEE)))

        // Its dates place now inside a 21-day window, yet the status is PAUSED. There is no
        // schedule and no site location, and its last activity was 3 days ago.
        jobRepo.save(Job(
            id = JOB_TESISAT, organizationId = ORG_ID,
            name = "Sıhhi Tesisat Tadilatı",
            description = "3. kat banyo tesisatı yenileme. Malzeme tedarik sorunu nedeniyle duraklatıldı.",
            category = "OTHER", timeMode = JobTimeMode.TIMEBOXED,
            startDate = now.minus(14, ChronoUnit.DAYS), endDate = now.plus(7, ChronoUnit.DAYS),
            scheduleType = JobScheduleType.NONE, scheduleInterval = null, locationRequired = false,
            siteLat = null, siteLng = null, siteRadiusMeters = null,
            status = JobStatus.PAUSED,
            assignedAt = now.minus(14, ChronoUnit.DAYS),
            qualityTargetDailyQty = 30.0, unit = "adet",
            lastActivityAt = now.minus(3, ChronoUnit.DAYS),
        ))
        // The smallest list, with USER_P4 as the single assignee.
        jobRepo.addParticipants(listOf(part("00000000-0000-0000-0000-000000000041", JOB_TESISAT, USER_OWNER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000042", JOB_TESISAT, USER_MANAGER, RoleInJob.SUPERVISOR), part("00000000-0000-0000-0000-000000000043", JOB_TESISAT, USER_P4, RoleInJob.ASSIGNEE)))

        // idle is true and idleTemplateName is set. Start and end dates and the site coordinates
        // are null while siteRadiusMeters stays at 150. No addParticipants call follows it, so
        // this is the only seeded job without participants.
        jobRepo.save(Job(
            id = JOB_TEMPLATE, organizationId = ORG_ID,
            name = "Standart Boya İşi",
            description = "İç cephe boya şablonu. Günlük 100 m² hedef. Konum kontrolü aktif.",
            category = "INSPECTION", timeMode = JobTimeMode.TIMEBOXED,
            startDate = null, endDate = null,
            scheduleType = JobScheduleType.DAILY, scheduleInterval = 1, locationRequired = true,
            siteLat = null, siteLng = null, siteRadiusMeters = 150,
            status = JobStatus.ACTIVE,
            assignedAt = now.minus(30, ChronoUnit.DAYS),
            businessDayStartOffsetMinutes = 15, workDayStartTime = "08:00", workDayEndTime = "17:00",
            qualityTargetDailyQty = 1500.0, unit = "m²",
            idle = true, idleTemplateName = "Standart Boya İşi",
        ))
    }
}
