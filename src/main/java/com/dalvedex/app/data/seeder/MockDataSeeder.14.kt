/*
 * Seeds a history of trigger firings as mock data, spread over the last two weeks. Each
 * TriggerAction is encoded once to a JSON string with the injected Json instance. That string is
 * then passed to ITriggerRepository.insertLogAt together with a trigger ID, an optional user ID
 * and a timestamp. The trigger, user and form IDs come from fixed UUIDs in the companion object,
 * so every run writes logs against the same identifiers.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.data.local.payload.TriggerAction
import com.dalvedex.app.domain.repository.ITriggerRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * Holds no mutable state: the repository receives the writes and the Json instance only turns
 * actions into the payload strings it stores.
 */
class MockDataSeeder(
    private val triggerRepo: ITriggerRepository,
    private val json: Json,
) {
    // Inserts the mock trigger logs one after another, with timestamps relative to now.
    private suspend fun seedTriggerLogs() {
        // Read once so that every offset below counts from the same instant; calling Instant.now()
        // per insert would let the gaps between logs drift by the time each insert takes.
        val now = Instant.now()

        // Encoded once and reused, so all three geofence logs carry an identical payload string.
        val notifyGeofenceAction = json.encodeToString(
            TriggerAction.serializer(),
            TriggerAction(
                type = "SEND_NOTIFICATION",
                title = "Şantiye Alanına Giriş",
                body  = "Şantiye alanına girdiniz. Sahadayım butonu ile giriş yapın."
            )
        )
        // Spread over last 5 days
        triggerRepo.insertLogAt(TRIGGER_GEOFENCE, USER_P1, notifyGeofenceAction, now.minus(5, ChronoUnit.DAYS).minus(3, ChronoUnit.HOURS))
        // Each geofence log is tied to a user ID; this one lands 3 days and 1 hour before now,
        // between the other two.
        triggerRepo.insertLogAt(TRIGGER_GEOFENCE, USER_P2, notifyGeofenceAction, now.minus(3, ChronoUnit.DAYS).minus(1, ChronoUnit.HOURS))
        triggerRepo.insertLogAt(TRIGGER_GEOFENCE, USER_P1, notifyGeofenceAction, now.minus(1, ChronoUnit.DAYS).minus(2, ChronoUnit.HOURS))

        // The time-based triggers below pass null as the user, so their logs belong to no user.
        val notifyTimeAction = json.encodeToString(
            TriggerAction.serializer(),
            TriggerAction(
                type = "SEND_NOTIFICATION",
                title = "Günaydın!",
                body  = "Bugünkü işlerinizi kontrol etmeyi unutmayın."
            )
        )
        // Spread over last 10 days
        triggerRepo.insertLogAt(TRIGGER_TIME, null, notifyTimeAction, now.minus(10, ChronoUnit.DAYS).minus(16, ChronoUnit.HOURS))
        // The 16-hour offset is the same on all five time logs, so they keep one time of day; this
        // one is 7 days and 16 hours before now.
        triggerRepo.insertLogAt(TRIGGER_TIME, null, notifyTimeAction, now.minus(7, ChronoUnit.DAYS).minus(16, ChronoUnit.HOURS))
        triggerRepo.insertLogAt(TRIGGER_TIME, null, notifyTimeAction, now.minus(4, ChronoUnit.DAYS).minus(16, ChronoUnit.HOURS))
        triggerRepo.insertLogAt(TRIGGER_TIME, null, notifyTimeAction, now.minus(2, ChronoUnit.DAYS).minus(16, ChronoUnit.HOURS))
        triggerRepo.insertLogAt(TRIGGER_TIME, null, notifyTimeAction, now.minus(1, ChronoUnit.DAYS).minus(16, ChronoUnit.HOURS))

        // CREATE_TASK fills taskTitle and taskDescription instead of title and body, unlike the
        // notification actions.
        val eventAction = json.encodeToString(
            TriggerAction.serializer(),
            TriggerAction(
                type  = "CREATE_TASK",
                taskTitle = "Form Kontrolü",
                taskDescription = "Gönderilen formu kontrol edip onaylayın."
            )
        )
        // The single log for TRIGGER_EVENT, 2 days and 6 hours before now.
        triggerRepo.insertLogAt(TRIGGER_EVENT, USER_P2, eventAction, now.minus(2, ChronoUnit.DAYS).minus(6, ChronoUnit.HOURS))

        // formId is stored as the UUID's text, so the payload holds
        // "f1000000-0000-0000-0000-000000000006" rather than a UUID object.
        val openFormGeofenceAction = json.encodeToString(
            TriggerAction.serializer(),
            TriggerAction(
                type = "OPEN_FORM",
                formId = FORM_SAHA_DENETIM.toString(),
                title = "Saha Denetim Zamanı",
                body = "Şantiye alanına girdiniz. Lütfen saha denetim formunu doldurun."
            )
        )
        // Whole-day offsets with no extra hours, so these logs share the time of day of now.
        triggerRepo.insertLogAt(TRIGGER_GEOFENCE_FORM, USER_P1, openFormGeofenceAction, now.minus(6, ChronoUnit.DAYS))
        // The same form trigger fires for the supervisor, so its logs span several users.
        triggerRepo.insertLogAt(TRIGGER_GEOFENCE_FORM, USER_SUPERVISOR, openFormGeofenceAction, now.minus(4, ChronoUnit.DAYS))
        triggerRepo.insertLogAt(TRIGGER_GEOFENCE_FORM, USER_P3, openFormGeofenceAction, now.minus(1, ChronoUnit.DAYS))

        val openFormTimeIsgAction = json.encodeToString(
            TriggerAction.serializer(),
            TriggerAction(
                type = "OPEN_FORM",
                formId = FORM_ISG_RAPOR.toString(),
                title = "Haftalık İSG Raporu",
                body = "Haftalık İSG raporunu doldurun."
            )
        )
        triggerRepo.insertLogAt(TRIGGER_TIME_ISG, null, openFormTimeIsgAction, now.minus(14, ChronoUnit.DAYS))
        triggerRepo.insertLogAt(TRIGGER_TIME_ISG, null, openFormTimeIsgAction, now.minus(7, ChronoUnit.DAYS))
        // Subtracting zero days leaves now unchanged, so this newest log carries the exact seeding
        // instant.
        triggerRepo.insertLogAt(TRIGGER_TIME_ISG, null, openFormTimeIsgAction, now.minus(0, ChronoUnit.DAYS))

        val openFormTimeRaporAction = json.encodeToString(
            TriggerAction.serializer(),
            TriggerAction(
                type = "OPEN_FORM",
                formId = FORM_GUNLUK_RAPOR.toString(),
                title = "Günlük Rapor Zamanı",
                body = "Mesai bitiyor. Lütfen günlük raporunuzu doldurun."
            )
        )
        // Four logs on consecutive days, from 4 days back to 1 day back, one per day.
        triggerRepo.insertLogAt(TRIGGER_TIME_RAPOR, null, openFormTimeRaporAction, now.minus(4, ChronoUnit.DAYS))
        triggerRepo.insertLogAt(TRIGGER_TIME_RAPOR, null, openFormTimeRaporAction, now.minus(3, ChronoUnit.DAYS))
        triggerRepo.insertLogAt(TRIGGER_TIME_RAPOR, null, openFormTimeRaporAction, now.minus(2, ChronoUnit.DAYS))
        triggerRepo.insertLogAt(TRIGGER_TIME_RAPOR, null, openFormTimeRaporAction, now.minus(1, ChronoUnit.DAYS))

        // A notification action reused by the two material-request logs below.
        val notifyEventMalzemeAction = json.encodeToString(
            TriggerAction.serializer(),
            TriggerAction(
                type = "SEND_NOTIFICATION",
                title = "Yeni Malzeme Talebi",
                body = "Sahadan yeni bir malzeme talebi gönderildi. Lütfen kontrol edin."
            )
        )
        triggerRepo.insertLogAt(TRIGGER_EVENT_MALZEME, USER_P1, notifyEventMalzemeAction, now.minus(4, ChronoUnit.DAYS).minus(5, ChronoUnit.HOURS))
        // The last of 21 inserts; every one of the seven trigger IDs is used at least once.
        triggerRepo.insertLogAt(TRIGGER_EVENT_MALZEME, USER_P3, notifyEventMalzemeAction, now.minus(1, ChronoUnit.DAYS).minus(8, ChronoUnit.HOURS))
    }

    /**
     * Fixed UUIDs parsed once when the class loads; parsing them here avoids rebuilding them on
     * each seeding call.
     */
    companion object {
        // ── Kullanıcı ID'leri ──
        private val USER_SUPERVISOR = UUID.fromString("a1000000-0000-0000-0000-000000000001")
        /**
         * User IDs share the a1 prefix and differ only in the last digits.
         */
        private val USER_P1         = UUID.fromString("a1000000-0000-0000-0000-000000000002")
        private val USER_P2         = UUID.fromString("a1000000-0000-0000-0000-000000000003")
        private val USER_P3         = UUID.fromString("a1000000-0000-0000-0000-000000000006")

        // ── Sabit Form ID'leri ───────────────
        private val FORM_GUNLUK_RAPOR = UUID.fromString("f1000000-0000-0000-0000-000000000002")
        /**
         * Form IDs use the f1 prefix and appear in payloads only as strings, through toString().
         */
        private val FORM_SAHA_DENETIM = UUID.fromString("f1000000-0000-0000-0000-000000000006")
        private val FORM_ISG_RAPOR    = UUID.fromString("f1000000-0000-0000-0000-000000000008")

        // ── Trigger ID'leri ───────────────────────────────────────────────────
        private val TRIGGER_GEOFENCE      = UUID.fromString("c1000000-0000-0000-0000-000000000001")
        /**
         * Trigger IDs use the c1 prefix with suffixes 1 through 7, one per trigger kind seeded
         * above.
         */
        private val TRIGGER_TIME          = UUID.fromString("c1000000-0000-0000-0000-000000000002")
        private val TRIGGER_EVENT         = UUID.fromString("c1000000-0000-0000-0000-000000000003")
        private val TRIGGER_GEOFENCE_FORM = UUID.fromString("c1000000-0000-0000-0000-000000000004")
        private val TRIGGER_TIME_ISG      = UUID.fromString("c1000000-0000-0000-0000-000000000005")
        private val TRIGGER_TIME_RAPOR    = UUID.fromString("c1000000-0000-0000-0000-000000000006")
        private val TRIGGER_EVENT_MALZEME = UUID.fromString("c1000000-0000-0000-0000-000000000007")

    }
}
