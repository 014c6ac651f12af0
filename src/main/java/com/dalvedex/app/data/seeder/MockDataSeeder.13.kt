/*
 * Builds seven automation trigger records for one organization and writes them one after another
 * through the trigger repository. Each record's type-specific settings and its action are turned
 * into JSON strings with the injected Json instance and the matching generated serializer, so the
 * repository receives text rather than typed config objects. The organization, creator, trigger
 * and linked form identifiers come from fixed UUIDs in the companion object, so every seeding pass
 * produces the same ids. All timestamps derive from a single instant read at the start of the
 * pass.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.data.local.payload.EventConfig
import com.dalvedex.app.data.local.payload.GeofenceConfig
import com.dalvedex.app.data.local.payload.TimeConfig
import com.dalvedex.app.data.local.payload.TriggerAction
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.enums.TriggerStatus
import com.dalvedex.app.domain.model.enums.TriggerType
import com.dalvedex.app.domain.repository.ITriggerRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.serialization.json.Json

// Inserts the mock trigger records (geofence, time and event triggers) into the repository.
class MockDataSeeder(
    private val triggerRepo: ITriggerRepository,
    private val json: Json,
) {

    /**
     * Saves two GEOFENCE, three TIME and two EVENT triggers as plain sequential statements, so an
     * exception thrown by one save skips every trigger after it. The positional "[]" after the
     * named status argument is legal Kotlin only because it sits in its own declared slot, so it
     * fills whichever Trigger parameter follows status; reordering Trigger's constructor
     * parameters would break these calls. Durations follow their units: dwellThresholdMs 30_000 is
     * 30 seconds and 60_000 is 60 seconds.
     */
    private suspend fun seedTriggers() {
        // Read once, so every record gets the identical updatedAt and each createdAt is an offset
        // from the same moment. For example, the first geofence trigger's createdAt is exactly 7
        // days before its updatedAt, and across the set creation times run from 3 days (first
        // event trigger) to 20 days (geofence form trigger) earlier. Calling Instant.now() per
        // record would give each record a slightly different updatedAt.
        val now = Instant.now()

        // ── Geofence trigger: Şantiye Alanı Giriş Bildirimi ─────────────────
        triggerRepo.save(
            Trigger(
                id             = TRIGGER_GEOFENCE,
                organizationId = ORG_ID,
                name           = "Şantiye Giriş Bildirimi",
                type           = TriggerType.GEOFENCE,
                config         = json.encodeToString(
                    GeofenceConfig.serializer(),
                    GeofenceConfig(
                        latitude             = 41.0082,
                        longitude            = 28.9784,
                        radiusMeters         = 200,
                        dwellThresholdMs     = 30_000,
                        geofenceTransitionTypes = listOf("ENTER", "DWELL"),
                    )
                ),
                action         = json.encodeToString(
                    TriggerAction.serializer(),
                    TriggerAction(
                        actionType        = "SEND_NOTIFICATION",
                        notificationTitle = "Şantiye Alanına Giriş",
                        notificationBody  = "Şantiye alanına girdiniz. Sahadayım butonu ile giriş yapın.",
                    )
                ),
                status         = TriggerStatus.ACTIVE,
                "[]",
                cooldownMinutes = 3,
                createdBy      = USER_OWNER,
                createdAt      = now.minus(7, ChronoUnit.DAYS),
                updatedAt      = now,
            )
        )

        // ── Time trigger: Sabah Hatırlatma ───────────────────────────────────
        triggerRepo.save(
            Trigger(
                id             = TRIGGER_TIME,
                organizationId = ORG_ID,
                name           = "Sabah Hatırlatma",
                type           = TriggerType.TIME,
                config         = json.encodeToString(
                    TimeConfig.serializer(),
                    TimeConfig(
                        timeOfDay      = "08:30",
                        daysOfWeek     = listOf(1, 2, 3, 4, 5), // Pzt–Cum
                    )
                ),
                action         = json.encodeToString(
                    TriggerAction.serializer(),
                    TriggerAction(
                        actionType        = "SEND_NOTIFICATION",
                        notificationTitle = "Günaydın!",
                        notificationBody  = "Bugünkü işlerinizi kontrol etmeyi unutmayın.",
                    )
                ),
                status         = TriggerStatus.ACTIVE,
                "[]",
                cooldownMinutes = 12,
                createdBy      = USER_OWNER,
                createdAt      = now.minus(14, ChronoUnit.DAYS),
                updatedAt      = now,
            )
        )

        // ── Event trigger: Form Gönderilince Görev Oluştur ────────────────────
        triggerRepo.save(
            Trigger(
                id             = TRIGGER_EVENT,
                organizationId = ORG_ID,
                name           = "Form Sonrası Görev",
                type           = TriggerType.EVENT,
                config         = json.encodeToString(
                    EventConfig.serializer(),
                    EventConfig(
                        eventType = "FORM_SUBMITTED",
                        delayMinutes = 5,
                    )
                ),
                action         = json.encodeToString(
                    TriggerAction.serializer(),
                    TriggerAction(
                        actionType  = "CREATE_TASK",
                        taskTitle   = "Form Kontrolü",
                        taskDescription = "Gönderilen formu kontrol edip onaylayın.",
                    )
                ),
                status         = TriggerStatus.ACTIVE,
                "[]",
                cooldownMinutes = 1,
                createdBy      = USER_MANAGER,
                createdAt      = now.minus(3, ChronoUnit.DAYS),
                updatedAt      = now,
            )
        )

        // ── Geofence trigger: Şantiye Girişinde Saha Denetim Formu Aç ───────
        triggerRepo.save(
            Trigger(
                id             = TRIGGER_GEOFENCE_FORM,
                organizationId = ORG_ID,
                name           = "Şantiye Girişi → Denetim Formu",
                type           = TriggerType.GEOFENCE,
                config         = json.encodeToString(
                    GeofenceConfig.serializer(),
                    GeofenceConfig(
                        latitude                = 41.0151,
                        longitude               = 28.9795,
                        radiusMeters            = 150,
                        dwellThresholdMs        = 60_000,
                        geofenceTransitionTypes = listOf("ENTER"),
                    )
                ),
                action         = json.encodeToString(
                    TriggerAction.serializer(),
                    TriggerAction(
                        actionType        = "OPEN_FORM",
                        formId            = FORM_SAHA_DENETIM.toString(),
                        notificationTitle = "Saha Denetim Zamanı",
                        notificationBody  = "Şantiye alanına girdiniz. Lütfen saha denetim formunu doldurun.",
                    )
                ),
                status          = TriggerStatus.ACTIVE,
                "[]",
                formId          = FORM_SAHA_DENETIM,
                cooldownMinutes = 5,
                createdBy       = USER_OWNER,
                createdAt       = now.minus(20, ChronoUnit.DAYS),
                updatedAt       = now,
            )
        )

        // ── Time trigger: Sabah İSG Rapor Hatırlatma ─────────────────────────
        triggerRepo.save(
            Trigger(
                id             = TRIGGER_TIME_ISG,
                organizationId = ORG_ID,
                name           = "Sabah İSG Raporu Hatırlatma",
                type           = TriggerType.TIME,
                config         = json.encodeToString(
                    TimeConfig.serializer(),
                    TimeConfig(
                        timeOfDay  = "08:00",
                        daysOfWeek = listOf(1, 2, 3, 4, 5, 6),
                    )
                ),
                action         = json.encodeToString(
                    TriggerAction.serializer(),
                    TriggerAction(
                        actionType        = "OPEN_FORM",
                        formId            = FORM_ISG_RAPOR.toString(),
                        notificationTitle = "İSG Günlük Rapor",
                        notificationBody  = "Günaydın! İş Sağlığı ve Güvenliği günlük raporunu doldurmayı unutmayın.",
                    )
                ),
                status          = TriggerStatus.ACTIVE,
                "[]",
                formId          = FORM_ISG_RAPOR,
                cooldownMinutes = 8,
                createdBy       = USER_MANAGER,
                createdAt       = now.minus(15, ChronoUnit.DAYS),
                updatedAt       = now,
            )
        )

        // ── Time trigger: Akşam Günlük Rapor Hatırlatma ───────────────────────
        triggerRepo.save(
            Trigger(
                id             = TRIGGER_TIME_RAPOR,
                organizationId = ORG_ID,
                name           = "Akşam Günlük Rapor Hatırlatma",
                type           = TriggerType.TIME,
                config         = json.encodeToString(
                    TimeConfig.serializer(),
                    TimeConfig(
                        timeOfDay  = "17:00",
                        daysOfWeek = listOf(1, 2, 3, 4, 5),
                    )
                ),
                action         = json.encodeToString(
                    TriggerAction.serializer(),
                    TriggerAction(
                        actionType        = "OPEN_FORM",
                        formId            = FORM_GUNLUK_RAPOR.toString(),
                        notificationTitle = "Günlük Rapor Zamanı",
                        notificationBody  = "Mesai bitmeden günlük saha raporunuzu doldurmayı unutmayın.",
                    )
                ),
                status          = TriggerStatus.ACTIVE,
                "[]",
                formId          = FORM_GUNLUK_RAPOR,
                cooldownMinutes = 15,
                createdBy       = USER_OWNER,
                createdAt       = now.minus(10, ChronoUnit.DAYS),
                updatedAt       = now,
            )
        )

        // ── Event trigger: Malzeme Talebi → Yönetici Bildirimi ───────────────
        triggerRepo.save(
            Trigger(
                id             = TRIGGER_EVENT_MALZEME,
                organizationId = ORG_ID,
                name           = "Malzeme Talebi → Yönetici Bildirim",
                type           = TriggerType.EVENT,
                config         = json.encodeToString(
                    EventConfig.serializer(),
                    EventConfig(
                        eventType = "FORM_SUBMITTED",
                        formId    = FORM_MALZEME_TALEP.toString(),
                        delayMinutes = 0,
                    )
                ),
                action         = json.encodeToString(
                    TriggerAction.serializer(),
                    TriggerAction(
                        actionType        = "SEND_NOTIFICATION",
                        notificationTitle = "Yeni Malzeme Talebi",
                        notificationBody  = "Sahadan yeni bir malzeme talebi gönderildi. Lütfen kontrol edin.",
                    )
                ),
                status          = TriggerStatus.ACTIVE,
                "[]",
                formId          = FORM_MALZEME_TALEP,
                cooldownMinutes = 2,
                createdBy       = USER_OWNER,
                createdAt       = now.minus(5, ChronoUnit.DAYS),
                updatedAt       = now,
            )
        )
    }


    /**
     * Parsed with UUID.fromString when the companion object is first initialized; a malformed
     * literal would throw IllegalArgumentException at that point, before any trigger is built.
     * Because the values are constants, repeated seeding hands the repository the same ids every
     * time.
     */
    companion object {
        // ── Sabit UUID'ler ────

        private val ORG_ID = UUID.fromString("aaaaaaaa-0001-4000-8000-000000000001")

        /**
         * USER_OWNER is createdBy on five of the seven triggers and USER_MANAGER on the other two,
         * the first event trigger and the İSG report reminder.
         */
        private val USER_OWNER   = UUID.fromString("bbbbbbbb-0001-4000-8000-000000000001")
        private val USER_MANAGER = UUID.fromString("bbbbbbbb-0002-4000-8000-000000000002")

        /**
         * Each trigger id is passed to exactly one save in seedTriggers; reusing one of these
         * constants for another record would send the repository two saves with the same id.
         */
        private val TRIGGER_GEOFENCE  = UUID.fromString("eeeeeeee-0001-4000-8000-000000000001")
        private val TRIGGER_TIME      = UUID.fromString("eeeeeeee-0002-4000-8000-000000000002")
        private val TRIGGER_EVENT     = UUID.fromString("eeeeeeee-0003-4000-8000-000000000003")
        /**
         * The ids ending 0004 to 0007 belong to exactly the four triggers that also carry a formId
         * argument, while the first three triggers pass none.
         */
        private val TRIGGER_GEOFENCE_FORM   = UUID.fromString("eeeeeeee-0004-4000-8000-000000000004")
        private val TRIGGER_TIME_ISG        = UUID.fromString("eeeeeeee-0005-4000-8000-000000000005")
        private val TRIGGER_TIME_RAPOR      = UUID.fromString("eeeeeeee-0006-4000-8000-000000000006")
        private val TRIGGER_EVENT_MALZEME   = UUID.fromString("eeeeeeee-0007-4000-8000-000000000007")

        /**
         * Each form-linked trigger refers to its form twice: as the typed formId argument, and as
         * toString() text inside the JSON (the action's formId for the three OPEN_FORM triggers,
         * the EventConfig formId for the material request trigger). UUID.toString yields the
         * canonical lowercase hyphenated text, so both references spell the same value. If a form
         * id or its trigger changes, update both places, or the typed field and the JSON will name
         * different forms.
         */
        private val FORM_SAHA_DENETIM   = UUID.fromString("ffffffff-0001-4000-8000-000000000001")
        private val FORM_ISG_RAPOR      = UUID.fromString("ffffffff-0002-4000-8000-000000000002")
        private val FORM_MALZEME_TALEP  = UUID.fromString("ffffffff-0003-4000-8000-000000000003")
        private val FORM_GUNLUK_RAPOR   = UUID.fromString("ffffffff-0004-4000-8000-000000000004")
    }
}
