/*
 * Writes a fixed set of sample tasks and recurring job definitions to the task and recurring-job
 * repositories. Every record takes its id from the companion object's constant UUIDs, so records
 * share one organization and refer to the same users and jobs. Each seed function reads the clock
 * once and sets all its timestamps relative to that moment. Within each function, records are
 * saved one after another through suspend repository calls.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.domain.model.RecurrenceRule
import com.dalvedex.app.domain.model.RecurringJob
import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.domain.model.enums.RecurrenceFrequency
import com.dalvedex.app.domain.model.enums.TaskStatus
import com.dalvedex.app.domain.repository.IRecurringJobRepository
import com.dalvedex.app.domain.repository.ITaskRepository
import java.time.DayOfWeek
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Each seed function writes through only one of the two repositories: tasks go to taskRepo and
 * recurring jobs go to recurringJobRepo.
 */
class MockDataSeeder(
    private val taskRepo: ITaskRepository,
    private val recurringJobRepo: IRecurringJobRepository,
) {

    /**
     * These constant ids tie the seeded rows together: every task and recurring job uses ORG_ID,
     * and the user ids appear as assignees, assigners and creators.
     */
    companion object {
        // Organizasyon sabit deger
        private val ORG_ID = UUID.fromString("11111111-1111-1111-1111-111111111111")

        // Kullanici ID'leri
        private val USER_OWNER = UUID.fromString("aaaaaaaa-1111-1111-1111-111111111111")
        private val USER_MANAGER = UUID.fromString("aaaaaaaa-2222-2222-2222-222222222222")
        private val USER_P1 = UUID.fromString("aaaaaaaa-3333-3333-3333-333333333333")
        private val USER_P2 = UUID.fromString("aaaaaaaa-4444-4444-4444-444444444444")

        // Job ID'leri
        private val JOB_ALCI_SIVA = UUID.fromString("33333333-1111-1111-1111-111111111111")
        private val JOB_ELEKTRIK = UUID.fromString("33333333-2222-2222-2222-222222222222")
        /**
         * Only task 2 uses this id, as its triggerEventId; task 1 leaves that field null.
         */
        private val TRIGGER_EVENT = UUID.fromString("55555555-1111-1111-1111-111111111111")

        // Task ID'leri
        private val TASK_1 = UUID.fromString("44444444-1111-1111-1111-111111111111")
        private val TASK_2 = UUID.fromString("44444444-2222-2222-2222-222222222222")

        // Recurring Job ID'leri
        private val RECURRING_HAFTALIK_TEMIZLIK = UUID.fromString("66666666-1111-1111-1111-111111111111")
        private val RECURRING_AYLIK_BAKIM = UUID.fromString("66666666-2222-2222-2222-222222222222")
        private val RECURRING_GUNLUK_RAPOR = UUID.fromString("66666666-3333-3333-3333-333333333333")
    }

    // 4. TASKS OLUSTUR
    // -----------------------------------------------------
    private suspend fun seedTasks() {
        // Capturing now once keeps each task's dates consistent with each other; for example, task
        // 1 is created at now minus 1 day and is due at now plus 2 days, three days apart.
        val now = Instant.now()

        // Task 1: alci siva kalite kontrolu, bekleyen gorev
        val task1 = Task(
            id = TASK_1, organizationId = ORG_ID,
            title = "Alçı sıva kalite kontrolü",
            description = "3. kat alçı sıva işleminin kalite kontrolünü yapın ve fotoğraf çekin.",
            assignedUserId = USER_P1, assignedByUserId = USER_MANAGER,
            jobId = JOB_ALCI_SIVA, triggerEventId = null,
            status = TaskStatus.PENDING, priority = 1,

            dueAt = now.plus(2, ChronoUnit.DAYS),
            createdAt = now.minus(1, ChronoUnit.DAYS),
            updatedAt = now,
        )
        // The save call suspends, so task 2 is only built and saved after this save returns.
        taskRepo.save(task1)

        // Task 2: elektrik tesisati raporu, devam eden gorev
        val task2 = Task(
            id = TASK_2, organizationId = ORG_ID,
            title = "Elektrik tesisatı raporu hazırla",
            description = "Elektrik tesisatı tamamlanan bölümlerin raporunu hazırlayıp yöneticiye gönderin.",
            assignedUserId = USER_P2, assignedByUserId = USER_OWNER,
            jobId = JOB_ELEKTRIK, triggerEventId = TRIGGER_EVENT,
            status = TaskStatus.IN_PROGRESS, priority = 2,

            dueAt = now.plus(1, ChronoUnit.DAYS),
            createdAt = now.minus(2, ChronoUnit.DAYS),
            updatedAt = now,
        )
        // Task 2 runs from two days ago to one day ahead. Its status is IN_PROGRESS and its
        // priority is 2, while task 1 is PENDING with priority 1.
        taskRepo.save(task2)

    }

    // -----------------------------------------------------
    // 5. PERIYODIK (RECURRING) IS TANIMLARI
    // -----------------------------------------------------
    private suspend fun seedRecurringJobs() {
        // This clock read is separate from the one in seedTasks, so recurring-job timestamps can
        // be slightly later than task timestamps.
        val now = Instant.now()

        // Haftalik temizlik: Her Pazartesi ve Cuma
        val recurringHaftalik = RecurringJob(
            id = RECURRING_HAFTALIK_TEMIZLIK,
            organizationId = ORG_ID,
            title = "Haftalık Saha Temizliği",
            description = "Her hafta Pazartesi ve Cuma günleri saha temizlik kontrolü yapılacak.",
            siteLocation = "Ana Şantiye",
            recurrenceRule = RecurrenceRule(
                frequency = RecurrenceFrequency.WEEKLY,
                intervalWeeks = 1,
                daysOfWeek = setOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY),
            ),
            defaultDurationMinutes = 120,
            defaultAssignedUserIds = listOf(USER_P1, USER_P2),
            horizonDays = 3,
            isActive = true,
            autoGenerateTasks = true,
            generatedTaskCount = 12,
            createdAt = now.minus(30, ChronoUnit.DAYS),
            updatedAt = now.minus(1, ChronoUnit.DAYS),
            createdByUserId = USER_OWNER,
        )
        // With intervalWeeks = 1 and the days MONDAY and FRIDAY, the rule describes two
        // occurrences every week; horizonDays is 3 and it has two default assignees.
        recurringJobRepo.save(recurringHaftalik)

        // Aylik bakim: Her ayin 15'inde (interval=1 ile aylik)
        val recurringAylik = RecurringJob(
            id = RECURRING_AYLIK_BAKIM,
            organizationId = ORG_ID,
            title = "Aylık Ekipman Bakımı",
            description = "Her ayın 15'inde tüm ekipmanların bakım kontrolü yapılacak.",
            siteLocation = "Depo",
            recurrenceRule = RecurrenceRule(
                frequency = RecurrenceFrequency.MONTHLY,
                intervalWeeks = 1,
                dayOfMonth = 15,
            ),
            defaultDurationMinutes = 240,
            defaultAssignedUserIds = listOf(USER_P1),
            horizonDays = 7,
            isActive = true,
            autoGenerateTasks = true,
            generatedTaskCount = 3,
            createdAt = now.minus(90, ChronoUnit.DAYS),
            updatedAt = now.minus(5, ChronoUnit.DAYS),
            createdByUserId = USER_MANAGER,
        )
        // This rule uses MONTHLY with dayOfMonth = 15 and also passes intervalWeeks = 1;
        // horizonDays is 7, and the record was created 90 days ago and last updated 5 days ago.
        recurringJobRepo.save(recurringAylik)

        // Gunluk rapor: Her gun, pasif durumda
        val recurringGunluk = RecurringJob(
            id = RECURRING_GUNLUK_RAPOR,
            organizationId = ORG_ID,
            title = "Günlük İlerleme Raporu",
            description = "Her iş günü sonunda ilerleme raporu hazırlanacak.",
            recurrenceRule = RecurrenceRule(
                frequency = RecurrenceFrequency.DAILY,
                intervalWeeks = 1,
            ),
            defaultDurationMinutes = 30,

            horizonDays = 1,
            isActive = false,  // Pasif - artik otomatik olusturulmuyor
            autoGenerateTasks = false,
            inactiveReason = "Artık otomatik oluşturulmuyor, gerektiğinde elle açılacak.",
            generatedTaskCount = 45,
            createdAt = now.minus(60, ChronoUnit.DAYS),
            updatedAt = now.minus(10, ChronoUnit.DAYS),
            createdByUserId = USER_OWNER,
        )
        // This is the only seeded job that omits siteLocation and defaultAssignedUserIds, so those
        // take whatever defaults RecurringJob declares. Both isActive and autoGenerateTasks are
        // false, and inactiveReason is set, while generatedTaskCount still records 45.
        recurringJobRepo.save(recurringGunluk)
    }
}
