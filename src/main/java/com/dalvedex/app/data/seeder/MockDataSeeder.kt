package com.dalvedex.app.data.seeder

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
     * Keys with no matching property are skipped instead of failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Clears all existing mock data.
     */
    suspend fun seedIfEmpty() {
        // No emptiness check is made, so every call goes straight to cleanup.
        cleanupAllMockData()
    }

    /**
     * Fixed UUIDs stay the same on every run, so records can refer to each other through these
     * constants.
     */
    companion object {
        // ───────── Organization ─────────
        private val ORG_ID = UUID.fromString("00000000-0000-0000-0000-000000000001")

        // ───────── Users ─────────
        private val USER_OWNER = UUID.fromString("00000000-0000-0000-0000-000000000010")
        private val USER_MANAGER = UUID.fromString("00000000-0000-0000-0000-000000000011")
        /**
         * Ids follow their suffix, not their order here: the supervisor is ...14, after P2 at
         * ...13, and P3 takes ...15. A new user needs an unused suffix such as ...17.
         */
        private val USER_SUPERVISOR = UUID.fromString("00000000-0000-0000-0000-000000000014")
        private val USER_P1 = UUID.fromString("00000000-0000-0000-0000-000000000012")
        private val USER_P2 = UUID.fromString("00000000-0000-0000-0000-000000000013")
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
