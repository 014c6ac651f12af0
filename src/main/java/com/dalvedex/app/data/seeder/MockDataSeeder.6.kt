/*
 * Writes a fixed, scripted chat history for the job JOB_ALCI_SIVA into IChatRepository, spread
 * over four calendar days that end today. Each message is a ChatMessage whose typed payload is
 * first encoded to a JSON string with the injected Json instance and that payload's own
 * serializer. The messages are then handed to chatRepo.save one at a time, in source order. All
 * timestamps come from a single Instant.now() reading, so each run places the history relative to
 * the current clock rather than at fixed dates. Progress messages keep their ids in locals so that
 * later approval messages can point back to them. The history closes with one message left in
 * DeliveryState.PENDING, while every other message is SENT.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.data.local.payload.AlarmPayload
import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.CheckInPayload
import com.dalvedex.app.data.local.payload.JobCreatedPayload
import com.dalvedex.app.data.local.payload.ParticipantAddedPayload
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * Holds only the repository to write into and the Json codec that turns payload objects into
 * payloadJson strings. seedJob1Messages writes each message with its own suspend call to
 * chatRepo.save, so it must run inside a coroutine. A save that throws stops all the saves after
 * it, and nothing here rolls back the messages already passed to the repository.
 */
class MockDataSeeder(
    private val chatRepo: IChatRepository,
    private val json: Json
) {

    // ── Messages for Job 1 ───────────────────────────────────────────────────

    private suspend fun seedJob1Messages() {
        // The clock is read once so that all four day anchors derive from the same instant.
        // Calling Instant.now() separately for each anchor could let a run that crosses midnight
        // shift one anchor by a day relative to the others.
        val now   = Instant.now()
        // Instant.truncatedTo(DAYS) cuts to midnight UTC, not local midnight, and adding 8 hours
        // puts the anchor at 08:00 UTC. For example, if now is Thursday 14:30 UTC, day1 is Monday
        // 08:00 UTC. Every later timestamp is anchor.plusSeconds(n), so n = 3600 gives 09:00 UTC
        // and n = 28800 gives 16:00 UTC on that day.
        val day1  = now.minus(3, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS).plus(8, ChronoUnit.HOURS)
        // This is the same derivation two days back. Because Instant has no time zone or
        // daylight-saving shifts, day1, day2, day3 and today are always exactly 24 hours apart.
        val day2  = now.minus(2, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS).plus(8, ChronoUnit.HOURS)
        // day3 is yesterday at 08:00 UTC. It carries the day-3 check-in, texts and the final 100.0
        // progress report with its approval.
        val day3  = now.minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS).plus(8, ChronoUnit.HOURS)
        // today is 08:00 UTC of the current UTC day. If seeding runs before 08:00 UTC, every
        // message anchored here gets a timestamp later than now, including the PENDING one at
        // today + 5400 s.
        val today = now.truncatedTo(ChronoUnit.DAYS).plus(8, ChronoUnit.HOURS)

        // Day 1 — job created
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000100"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.JOB_CREATED,
            senderId    = null,
            senderName  = "",
            timestamp   = day1,
            payloadJson = json.encodeToString(
                JobCreatedPayload.serializer(),
                JobCreatedPayload(
                    title             = "B Blok Alçı Sıva",
                    assignedManagerId = USER_MANAGER.toString(),
                    assignedManagerName = "Emre Aydın"
                )
            ),
            deliveryState = DeliveryState.SENT
        ))

        // This message is stamped one minute after job creation (day1 + 60 s = 08:01 UTC) and sent
        // by USER_MANAGER. userIds and userNames are parallel lists: the name at index i goes with
        // the id at index i, so both are kept at the same length and in the same order, USER_P1
        // first and USER_P2 second.
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000101"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.PARTICIPANT_ADDED,
            timestamp   = day1.plusSeconds(60),
            payloadJson = json.encodeToString(
                ParticipantAddedPayload.serializer(),
                ParticipantAddedPayload(
                    userIds = listOf(USER_P1.toString(), USER_P2.toString()),
                    userNames = listOf("Cem Doğan", "Burak Şahin"),
                    addedByName = "Emre Aydın"
                )
            ),
            senderId  = USER_MANAGER,
            senderName = "Emre Aydın",
            deliveryState = DeliveryState.SENT
        ))

        // This is the first check-in, at day1 + 300 s = 08:05 UTC. isWithinGeofence is a literal,
        // not computed from the coordinates. For reference, the reported point is 0.0003° north
        // and 0.0004° west of jobLat/jobLng, roughly 33 m in each direction, or about 47 m in
        // total. That lies well inside geofenceRadiusMeters = 200.
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000102"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.CHECKIN,
            timestamp   = day1.plusSeconds(300),
            payloadJson = json.encodeToString(
                CheckInPayload.serializer(),
                CheckInPayload(
                    gpsLat = 41.0085, gpsLng = 28.9780, accuracyMeters = 42.0,
                    isWithinGeofence = true, isOverride = false,
                    jobAddress = "Merkez, Örnek Cad. No:5, Örnekkent",
                    jobLat = 41.0082, jobLng = 28.9784, geofenceRadiusMeters = 200
                )
            ),
            senderId  = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // USER_P2 checks in 45 minutes after the anchor (2700 s, 08:45 UTC). Unlike every other
        // check-in here, it sets isOverride = true while isWithinGeofence also stays true, so this
        // record has both flags set. accuracyMeters is 35.0, compared with 42.0 for the first
        // check-in.
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000103"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.CHECKIN,
            timestamp   = day1.plusSeconds(2700),
            payloadJson = json.encodeToString(
                CheckInPayload.serializer(),
                CheckInPayload(
                    gpsLat = 41.0083, gpsLng = 28.9781, accuracyMeters = 35.0,
                    isWithinGeofence = true, isOverride = true,
                    jobAddress = "Merkez, Örnek Cad. No:7, Örnekkent",
                    jobLat = 41.0082, jobLng = 28.9784, geofenceRadiusMeters = 200
                )
            ),
            senderId  = USER_P2,
            senderName = "Burak Şahin",
            deliveryState = DeliveryState.SENT
        ))

        // Day 1 — first text messages
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000104"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.TEXT,
            subtype     = null,
            timestamp   = day1.plusSeconds(3600),
            payloadJson = json.encodeToString(TextPayload.serializer(), TextPayload("Zemin kat duvarlara başladım. Malzeme yeterli.")),
            senderId    = USER_P1,
            senderName  = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // Stamped at 09:05 UTC (3900 s), five minutes after USER_P1's first text, so the two
        // participants' opening texts sort in the order they are saved. Like every TEXT message
        // here, it has subtype null and a single-string TextPayload.
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000105"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.TEXT,
            subtype     = null,
            timestamp   = day1.plusSeconds(3900),
            payloadJson = json.encodeToString(TextPayload.serializer(), TextPayload("Ben de 1. kattan devam ediyorum.")),
            senderId    = USER_P2,
            senderName  = "Burak Şahin",
            deliveryState = DeliveryState.SENT
        ))

        // Day 1 end — progress report and approval
        val progress1Id = msg("00000000-0000-0000-0000-000000000106")
        // The id is stored in progress1Id before the save because the approval that follows writes
        // progress1Id.toString() into onaylananMesajId. Since both uses read the same local,
        // changing the literal here also changes the link. Timestamp 28800 s puts this report at
        // 16:00 UTC on day1. sonRaporuEkdikImalat is 0.0 on each participant's first report. Later
        // reports from the same sender carry the running total of that sender's earlier
        // ilerlemeYuzdesi values.
        chatRepo.save(ChatMessage(
            id          = progress1Id,
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.PROGRESS,
            subtype     = null,
            timestamp   = day1.plusSeconds(28800),
            payloadJson = json.encodeToString(
                ProgressPayload.serializer(),
                ProgressPayload(
                    ilerlemeYuzdesi       = 85.0,
                    birim                 = "m²",
                    aciklama              = "Zemin kat ve 1. kat tamamlandı. Kalite iyi.",
                    fotoğrafUrls          = emptyList(),
                    sonRaporuEkdikImalat  = 0.0
                )
            ),
            senderId  = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // Manager approval
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000107"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.APPROVAL,
            timestamp   = day1.plusSeconds(29400),
            payloadJson = json.encodeToString(
                ApprovalPayload.serializer(),
                ApprovalPayload(
                    kararTipi         = ApprovalDecision.APPROVED,
                    onaylananMesajId  = progress1Id.toString(),
                    yorum             = "Kalite uygun, devam edin.",
                    approverId        = USER_MANAGER.toString(),
                    approverName      = "Emre Aydın"
                )
            ),
            senderId  = USER_MANAGER,
            senderName = "Emre Aydın",
            deliveryState = DeliveryState.SENT
        ))

        // Second worker's progress
        val progress2Id = msg("00000000-0000-0000-0000-000000000108")
        // This is USER_P2's first report, at 16:30 UTC (30600 s), with ilerlemeYuzdesi 70.0. No
        // approval message references progress2Id. The ALARM saved one minute later (30660 s) has
        // previousProgress = 70.0, the same figure, and its newProgress of 80.0 equals
        // previousProgress 70.0 plus previousReportAmount 10.0.
        chatRepo.save(ChatMessage(
            id          = progress2Id,
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.PROGRESS,
            subtype     = null,
            timestamp   = day1.plusSeconds(30600),
            payloadJson = json.encodeToString(
                ProgressPayload.serializer(),
                ProgressPayload(
                    ilerlemeYuzdesi       = 70.0,
                    birim                 = "m²",
                    aciklama              = "1. kat tamamlandı, 2. kata yarın geçeceğim.",
                    fotoğrafUrls          = emptyList(),
                    sonRaporuEkdikImalat  = 0.0
                )
            ),
            senderId  = USER_P2,
            senderName = "Burak Şahin",
            deliveryState = DeliveryState.SENT
        ))

        // Alarm raised
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000109"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.ALARM,
            senderId    = null,
            senderName  = "",
            timestamp   = day1.plusSeconds(30660),
            payloadJson = json.encodeToString(
                AlarmPayload.serializer(),
                AlarmPayload(
                    newProgress           = 80.0,
                    previousProgress      = 70.0,
                    previousReportAmount  = 10.0,
                    birim                 = "m²"
                )
            ),
            deliveryState = DeliveryState.SENT
        ))

        // Day 2 — check-ins + progress
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000110"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.CHECKIN,
            timestamp   = day2.plusSeconds(120),
            payloadJson = json.encodeToString(
                CheckInPayload.serializer(),
                CheckInPayload(
                    gpsLat = 41.0084, gpsLng = 28.9783, accuracyMeters = 22.0,
                    isWithinGeofence = true, isOverride = false,
                    jobAddress = "Merkez, Örnek Cad. No:5, Örnekkent",
                    jobLat = 41.0082, jobLng = 28.9784, geofenceRadiusMeters = 200
                )
            ),
            senderId  = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // Manager instructions day 2
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000111"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.TEXT,
            subtype     = null,
            timestamp   = day2.plusSeconds(600),
            payloadJson = json.encodeToString(
                TextPayload.serializer(),
                TextPayload("Bugün 2. ve 3. kat hedefleniyor. Malzeme kamyonu 10:00'da gelecek.")
            ),
            senderId   = USER_MANAGER,
            senderName = "Emre Aydın",
            deliveryState = DeliveryState.SENT
        ))

        // Worker reply
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000112"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.TEXT,
            subtype     = null,
            timestamp   = day2.plusSeconds(900),
            payloadJson = json.encodeToString(
                TextPayload.serializer(),
                TextPayload("Tamam usta, 2. kata geçtim. Duvarlar düzgün, hazırlık hızlı olacak.")
            ),
            senderId   = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // This check-in is saved after the 08:10 and 08:15 texts but is stamped day2 + 420 s =
        // 08:07 UTC, so save order and timestamp order differ at this point. Its accuracyMeters of
        // 15.0 is the smallest of all the check-ins, and the reported point is about 0.0001° from
        // the job coordinates on each axis.
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000113"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.CHECKIN,
            timestamp   = day2.plusSeconds(420),
            payloadJson = json.encodeToString(
                CheckInPayload.serializer(),
                CheckInPayload(
                    gpsLat = 41.0081, gpsLng = 28.9785, accuracyMeters = 15.0,
                    isWithinGeofence = true, isOverride = false,
                    jobAddress = "Merkez, Örnek Cad. No:5, Örnekkent",
                    jobLat = 41.0082, jobLng = 28.9784, geofenceRadiusMeters = 200
                )
            ),
            senderId  = USER_P2,
            senderName = "Burak Şahin",
            deliveryState = DeliveryState.SENT
        ))

        // Day 2 EOD — progress and approval
        val progress3Id = msg("00000000-0000-0000-0000-000000000114")
        // This is USER_P1's day-2 report at 16:00 UTC. Its sonRaporuEkdikImalat of 85.0 equals the
        // ilerlemeYuzdesi of this sender's day-1 report (progress1). Its own 90.0 is added to that
        // figure in the day-3 report. The id is held in progress3Id for the approval that follows.
        chatRepo.save(ChatMessage(
            id          = progress3Id,
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.PROGRESS,
            subtype     = null,
            timestamp   = day2.plusSeconds(28800),
            payloadJson = json.encodeToString(
                ProgressPayload.serializer(),
                ProgressPayload(
                    ilerlemeYuzdesi       = 90.0,
                    birim                 = "m²",
                    aciklama              = "2. kat bitti, 3. kata başladım. Çok verimli bir gün.",
                    fotoğrafUrls          = emptyList(),
                    sonRaporuEkdikImalat  = 85.0
                )
            ),
            senderId   = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // Approves progress3 five minutes after it was sent (29100 − 28800 = 300 s), linking to it
        // through onaylananMesajId. The message is sent by USER_MANAGER, and approverId repeats
        // that same id as a string, so the sender and the approver match.
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000115"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.APPROVAL,
            timestamp   = day2.plusSeconds(29100),
            payloadJson = json.encodeToString(
                ApprovalPayload.serializer(),
                ApprovalPayload(
                    kararTipi        = ApprovalDecision.APPROVED,
                    onaylananMesajId = progress3Id.toString(),
                    yorum            = "Harika iş, hedef aşıldı!",
                    approverId       = USER_MANAGER.toString(),
                    approverName     = "Emre Aydın"
                )
            ),
            senderId   = USER_MANAGER,
            senderName = "Emre Aydın",
            deliveryState = DeliveryState.SENT
        ))

        // Second worker EOD progress
        val progress4Id = msg("00000000-0000-0000-0000-000000000116")
        // This is USER_P2's day-2 report at 16:30 UTC. Its sonRaporuEkdikImalat of 70.0 matches
        // this sender's day-1 ilerlemeYuzdesi, which follows the same running-total pattern as
        // USER_P1. The id is kept so that the REJECTED decision ten minutes later (31200 s) can
        // reference it. That decision is the only rejection in this history.
        chatRepo.save(ChatMessage(
            id          = progress4Id,
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.PROGRESS,
            subtype     = null,
            timestamp   = day2.plusSeconds(30600),
            payloadJson = json.encodeToString(
                ProgressPayload.serializer(),
                ProgressPayload(
                    ilerlemeYuzdesi       = 95.0,
                    birim                 = "m²",
                    aciklama              = "2. kat tamamlandı.",
                    fotoğrafUrls          = emptyList(),
                    sonRaporuEkdikImalat  = 70.0
                )
            ),
            senderId   = USER_P2,
            senderName = "Burak Şahin",
            deliveryState = DeliveryState.SENT
        ))

        // Rejection
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000117"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.APPROVAL,
            timestamp   = day2.plusSeconds(31200),
            payloadJson = json.encodeToString(
                ApprovalPayload.serializer(),
                ApprovalPayload(
                    kararTipi        = ApprovalDecision.REJECTED,
                    onaylananMesajId = progress4Id.toString(),
                    yorum            = "Köşelerde pürüz var, düzeltilmesi gerekiyor. Fotoğraf ekleyerek tekrar gönderin.",
                    approverId       = USER_MANAGER.toString(),
                    approverName     = "Emre Aydın"
                )
            ),
            senderId   = USER_MANAGER,
            senderName = "Emre Aydın",
            deliveryState = DeliveryState.SENT
        ))

        // Day 3
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000118"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.CHECKIN,
            timestamp   = day3.plusSeconds(180),
            payloadJson = json.encodeToString(
                CheckInPayload.serializer(),
                CheckInPayload(
                    gpsLat = 41.0083, gpsLng = 28.9782, accuracyMeters = 25.0,
                    isWithinGeofence = true, isOverride = false,
                    jobAddress = "Merkez, Örnek Cad. No:5, Örnekkent",
                    jobLat = 41.0082, jobLng = 28.9784, geofenceRadiusMeters = 200
                )
            ),
            senderId  = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // Sent at 09:00 UTC on day3 (3600 s), one hour after USER_P1's 08:03 check-in. It is
        // followed by USER_OWNER's text at 10:00 UTC (7200 s), the only text in the history from
        // that user.
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-000000000119"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.TEXT,
            subtype     = null,
            timestamp   = day3.plusSeconds(3600),
            payloadJson = json.encodeToString(
                TextPayload.serializer(),
                TextPayload("3. kat duvarları hazırlandı, sıvaya başlıyorum.")
            ),
            senderId   = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // Owner message day 3
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-00000000011a"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.TEXT,
            subtype     = null,
            timestamp   = day3.plusSeconds(7200),
            payloadJson = json.encodeToString(
                TextPayload.serializer(),
                TextPayload("İş güzel ilerliyor, tebrikler ekip. Cumartesi müşteri gelecek, temiz bırakın.")
            ),
            senderId   = USER_OWNER,
            senderName = "Selim Arslan",
            deliveryState = DeliveryState.SENT
        ))

        // 3. kat tamamlandı
        val progress5Id = msg("00000000-0000-0000-0000-00000000011b")
        // This is the last progress report, with ilerlemeYuzdesi 100.0, at 16:00 UTC on day3. Its
        // sonRaporuEkdikImalat of 175.0 is 85.0 + 90.0, the sum of USER_P1's two earlier reports
        // (progress1 and progress3). The id is kept in progress5Id for the approval that follows.
        chatRepo.save(ChatMessage(
            id          = progress5Id,
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.PROGRESS,
            subtype     = null,
            timestamp   = day3.plusSeconds(28800),
            payloadJson = json.encodeToString(
                ProgressPayload.serializer(),
                ProgressPayload(
                    ilerlemeYuzdesi       = 100.0,
                    birim                 = "m²",
                    aciklama              = "3. kat tamamlandı! Toplam 275 m² bitirildi.",
                    fotoğrafUrls          = emptyList(),
                    sonRaporuEkdikImalat  = 175.0
                )
            ),
            senderId   = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // Approves progress5 at 16:05 UTC (29100 s). Unlike the other decisions, both senderId and
        // approverId are USER_OWNER rather than USER_MANAGER, so this is the only decision in the
        // history made by that user.
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-00000000011c"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.APPROVAL,
            timestamp   = day3.plusSeconds(29100),
            payloadJson = json.encodeToString(
                ApprovalPayload.serializer(),
                ApprovalPayload(
                    kararTipi        = ApprovalDecision.APPROVED,
                    onaylananMesajId = progress5Id.toString(),
                    yorum            = "Mükemmel, hedefe yaklaşıyoruz.",
                    approverId       = USER_OWNER.toString(),
                    approverName     = "Selim Arslan"
                )
            ),
            senderId   = USER_OWNER,
            senderName = "Selim Arslan",
            deliveryState = DeliveryState.SENT
        ))

        // Day 4 — today
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-00000000011d"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.SYSTEM,
            subtype     = MessageSubtype.CHECKIN,
            timestamp   = today.plusSeconds(300),
            payloadJson = json.encodeToString(
                CheckInPayload.serializer(),
                CheckInPayload(
                    gpsLat = 41.0084, gpsLng = 28.9783, accuracyMeters = 20.0,
                    isWithinGeofence = true, isOverride = false,
                    jobAddress = "Merkez, Örnek Cad. No:5, Örnekkent",
                    jobLat = 41.0082, jobLng = 28.9784, geofenceRadiusMeters = 200
                )
            ),
            senderId  = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // Today's messages sit at 09:00 (3600 s), 09:10 (4200 s) and 09:30 (5400 s) UTC after the
        // 08:05 check-in. The last of them is the only message saved with DeliveryState.PENDING,
        // so the history ends with one unsent item placed after all the sent ones.
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-00000000011e"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.TEXT,
            subtype     = null,
            timestamp   = today.plusSeconds(3600),
            payloadJson = json.encodeToString(
                TextPayload.serializer(),
                TextPayload("Günaydın, 4. kata geçiyorum bugün.")
            ),
            senderId   = USER_P1,
            senderName = "Cem Doğan",
            deliveryState = DeliveryState.SENT
        ))

        // Second worker's message
        chatRepo.save(ChatMessage(
            id          = msg("00000000-0000-0000-0000-00000000011f"),
            jobId       = JOB_ALCI_SIVA,
            messageType = MessageType.TEXT,
            subtype     = null,
            timestamp   = today.plusSeconds(4200),
            payloadJson = json.encodeToString(
                TextPayload.serializer(),
                TextPayload("Ben de köşe düzeltmelerini tamamladım, 2. katı tekrar kontrol ettim.")
            ),
            senderId   = USER_P2,
            senderName = "Burak Şahin",
            deliveryState = DeliveryState.SENT
        ))

        // Pending message (not yet sent)
        chatRepo.save(ChatMessage(
            id           = msg("00000000-0000-0000-0000-000000000120"),
            jobId        = JOB_ALCI_SIVA,
            messageType  = MessageType.TEXT,
            subtype      = null,
            timestamp    = today.plusSeconds(5400),
            payloadJson  = json.encodeToString(
                TextPayload.serializer(),
                TextPayload("Akşama kadar 4. katı bitirmeyi hedefliyorum.")
            ),
            senderId     = USER_P1,
            senderName   = "Cem Doğan",
            deliveryState = DeliveryState.PENDING
        ))
    }
}
