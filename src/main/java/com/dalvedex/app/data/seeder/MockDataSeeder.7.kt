/*
 * Seeds one job's chat history with six messages and saves each through the chat repository, in
 * increasing time order. Each ChatMessage carries a payload that the injected Json encodes with
 * the matching serializer. Every timestamp is an offset from one base instant, so the saved
 * messages sort in the order they are written. The approval message refers to the progress message
 * by that message's id, which is kept in a local value and saved first.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.data.local.payload.ApprovalPayload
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
import kotlinx.serialization.json.Json

/**
 * Holds the repository that receives the seeded messages and the Json instance used to encode
 * every payload.
 */
class MockDataSeeder(
    private val chatRepo: IChatRepository,
    private val json: Json
) {

    // ─── Job 2: Elektrik Tesisatı Kontrolü ─────────
    // 6 mesaj: oluşturma, katılımcı ekleme, iki metin, progress ve onay
    private suspend fun seedJob2Messages() {
        // Instant truncation works in UTC, so this gives 09:00 UTC seven days ago. For example, if
        // now is day D at 15:30 UTC, t0 is day D−7 at 09:00 UTC.
        val t0 = Instant.now().minus(7, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS).plus(9, ChronoUnit.HOURS)

        // The job-created system message has a null authorId and an empty authorName. Its creator
        // is recorded only inside the payload.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000200"), jobId = JOB_ELEKTRIK,
            type = MessageType.SYSTEM, subtype = MessageSubtype.JOB_CREATED,
            authorId = null, authorName = "",
            timestamp = t0,
            payloadJson = json.encodeToString(JobCreatedPayload.serializer(),
                JobCreatedPayload("Elektrik Tesisatı Kontrolü", USER_SUPERVISOR.toString(), "Fatma Şahin")),
            deliveryState = DeliveryState.SENT
        ))

        // This message is stamped 120 seconds after creation, and its payload lists added
        // participant ids and names as parallel lists.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000201"), jobId = JOB_ELEKTRIK,
            type = MessageType.SYSTEM, subtype = MessageSubtype.PARTICIPANT_ADDED,
            authorId = USER_MANAGER, authorName = "Mehmet Kaya",
            timestamp = t0.plusSeconds(120),
            payloadJson = json.encodeToString(ParticipantAddedPayload.serializer(),
                ParticipantAddedPayload(listOf(USER_P2.toString()), listOf("Veli Demir"), "Mehmet Kaya")),
            deliveryState = DeliveryState.SENT
        ))

        // The first text message is stamped at t0 + 3600 s, one hour after creation.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000202"), jobId = JOB_ELEKTRIK,
            type = MessageType.TEXT, subtype = null,
            authorId = USER_P2, authorName = "Veli Demir",
            timestamp = t0.plusSeconds(3600),
            payloadJson = json.encodeToString(TextPayload.serializer(),
                TextPayload("Pano listesini aldım, yarın başlıyorum.")),
            deliveryState = DeliveryState.SENT
        ))

        // The second text message is stamped at t0 + 7200 s, two hours after creation.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000203"), jobId = JOB_ELEKTRIK,
            type = MessageType.TEXT, subtype = null,
            authorId = USER_SUPERVISOR, authorName = "Fatma Şahin",
            timestamp = t0.plusSeconds(7200),
            payloadJson = json.encodeToString(TextPayload.serializer(),
                TextPayload("Topraklama ölçüm cihazını depodaki dolaptan alabilirsin.")),
            deliveryState = DeliveryState.SENT
        ))

        // The id is kept because the approval below references it.
        val p1 = msg("00000000-0000-0000-0000-000000000204")
        chatRepo.save(ChatMessage(
            id = p1, jobId = JOB_ELEKTRIK,
            type = MessageType.PROGRESS, subtype = null,
            authorId = USER_P2, authorName = "Veli Demir",
            timestamp = t0.plus(1, ChronoUnit.DAYS),
            payloadJson = json.encodeToString(ProgressPayload.serializer(),
                ProgressPayload(8.0, "adet",
                    "Zemin kat 8 pano kontrol edildi, 2 tanesinde sorun var.", emptyList(), 0.0)),
            deliveryState = DeliveryState.SENT
        ))

        // The approval is stamped one day plus 1800 s after t0, which is 30 minutes after the
        // progress report. It links to that report through p1.toString().
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000205"), jobId = JOB_ELEKTRIK,
            type = MessageType.SYSTEM, subtype = MessageSubtype.APPROVAL,
            authorId = USER_SUPERVISOR, authorName = "Fatma Şahin",
            timestamp = t0.plus(1, ChronoUnit.DAYS).plusSeconds(1800),
            payloadJson = json.encodeToString(ApprovalPayload.serializer(),
                ApprovalPayload(ApprovalDecision.APPROVED, p1.toString(),
                    "Sorunlu panoların fotoğraflarını da gönder.", USER_SUPERVISOR.toString(), "Fatma Şahin")),
            deliveryState = DeliveryState.SENT
        ))

    }

}
