/*
 * Writes a fixed demo data set for one organization through two repositories: five notifications
 * and one work-tracking calendar. The rows use hard-coded UUIDs from the companion, so they refer
 * to the same organization, users and jobs every time. Each seeding method is a private suspend
 * function, so it must be called from a coroutine inside this class. Running the seeding again
 * produces rows with the same ids.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.domain.model.Calendar
import com.dalvedex.app.domain.model.Notification
import com.dalvedex.app.domain.model.enums.CalendarType
import com.dalvedex.app.domain.model.enums.NotificationType
import com.dalvedex.app.domain.repository.ICalendarRepository
import com.dalvedex.app.domain.repository.INotificationRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Both repositories are injected, and every seeded row is written through them. The class itself
 * keeps no other state.
 */
class MockDataSeeder(
    private val notificationRepo: INotificationRepository,
    private val calendarRepo: ICalendarRepository
) {
    /**
     * Inserts notifications with ids ending 901 to 905 and marks two of them as already read.
     * Their times come out in this order: 903 at now minus 5 hours, then 904 at minus 3 hours,
     * then 901 at minus 2 hours. Rows 902 and 905 both fall at exactly now minus one day.
     */
    private suspend fun seedNotifications() {
        // The clock is read only once, so every offset below is measured from the same instant and
        // the relative order of the rows stays fixed.
        val now = Instant.now()

        // This is the unread approval request for the owner, and 902 is the matching result sent
        // to the reporting worker.
        notificationRepo.insert(Notification(
            id = UUID.fromString("00000000-0000-0000-0000-000000000901"),
            organizationId = ORG_ID,
            targetUserId = USER_OWNER,
            title = "İlerleme Onay Bekliyor",
            message = "Ali Kaya, Alçı Sıva işinde 45m² ilerleme bildirdi.",
            type = NotificationType.APPROVAL_REQUEST,
            jobId = JOB_ALCI_SIVA,
            isRead = false,
            createdAt = now.minus(2, ChronoUnit.HOURS)
        ))

        notificationRepo.insert(Notification(
            id = UUID.fromString("00000000-0000-0000-0000-000000000902"),
            organizationId = ORG_ID,
            targetUserId = USER_P1,
            title = "İlerleme Onaylandı",
            message = "Ahmet Yılmaz, ilerleme kaydınızı onayladı.",
            type = NotificationType.APPROVAL_RESULT,
            jobId = JOB_ALCI_SIVA,
            isRead = true,
            createdAt = now.minus(1, ChronoUnit.DAYS)
        ))

        notificationRepo.insert(Notification(
            id = UUID.fromString("00000000-0000-0000-0000-000000000903"),
            organizationId = ORG_ID,
            targetUserId = USER_OWNER,
            title = "Geç Giriş",
            message = "Veli Demir, Elektrik Tesisatı işine geç giriş yaptı.",
            type = NotificationType.CHECK_IN_LATE,
            jobId = JOB_ELEKTRIK,
            isRead = false,
            createdAt = now.minus(5, ChronoUnit.HOURS)
        ))

        notificationRepo.insert(Notification(
            id = UUID.fromString("00000000-0000-0000-0000-000000000904"),
            organizationId = ORG_ID,
            targetUserId = USER_P2,
            title = "Yeni İş Atandı",
            message = "Boya Badana işine atandınız.",
            type = NotificationType.JOB_ASSIGNED,
            jobId = JOB_BOYA,
            isRead = false,
            createdAt = now.minus(3, ChronoUnit.HOURS)
        ))

        notificationRepo.insert(Notification(
            id = UUID.fromString("00000000-0000-0000-0000-000000000905"),
            organizationId = ORG_ID,
            targetUserId = USER_OWNER,
            title = "Durum Değişikliği",
            message = "Zemin Kaplama işi Tamamlandı olarak işaretlendi.",
            type = NotificationType.STATUS_CHANGE,
            jobId = JOB_ZEMIN,
            isRead = true,
            createdAt = now.minus(1, ChronoUnit.DAYS)
        ))
    }

    /**
     * Uses save rather than insert. Its createdAt reads the clock again, so it is independent of
     * the notifications' shared instant.
     */
    private suspend fun seedCalendars() {
        calendarRepo.save(Calendar(
            id = UUID.fromString("00000000-0000-0000-0000-000000000c01"),
            organizationId = ORG_ID,
            name = "İş Takip Takvimi",
            type = CalendarType.WORK_TRACKING,
            createdBy = USER_OWNER,
            createdAt = Instant.now()
        ))
    }

    companion object {
        /**
         * The fixed ids of MockDataSeeder.kt's companion, so these rows point at its organization,
         * users and jobs; they live in the companion, so they are shared by every instance.
         */
        private val ORG_ID = UUID.fromString("00000000-0000-0000-0000-000000000001")
        /**
         * The owner is the target of three of the five notifications (901, 903 and 905).
         */
        private val USER_OWNER = UUID.fromString("00000000-0000-0000-0000-000000000010")
        /**
         * USER_P1 is the target only of 902, and USER_P2 only of 904.
         */
        private val USER_P1 = UUID.fromString("00000000-0000-0000-0000-000000000012")
        private val USER_P2 = UUID.fromString("00000000-0000-0000-0000-000000000013")
        /**
         * Each job id is referenced by exactly one or two notifications: JOB_ALCI_SIVA by 901 and
         * 902, and the others by one each.
         */
        private val JOB_ALCI_SIVA = UUID.fromString("00000000-0000-0000-0000-000000000020")
        private val JOB_ELEKTRIK = UUID.fromString("00000000-0000-0000-0000-000000000021")
        private val JOB_BOYA = UUID.fromString("00000000-0000-0000-0000-000000000022")
        private val JOB_ZEMIN = UUID.fromString("00000000-0000-0000-0000-000000000023")
    }
}
