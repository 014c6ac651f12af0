/*
 * Writes a fixed, time-ordered chat history for one job into the chat repository: system events,
 * text messages, a progress report and an approval of that report. Each ChatMessage gets its
 * payload serialized to a JSON string by the shared Json instance and is then saved one after
 * another through IChatRepository.save. Timestamps are offsets from one base instant, so the order
 * of the history comes from the seconds added, not from the order of the save calls. The approval
 * points back to the progress message by its id.
 */
package com.dalvedex.app.data.seeder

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

class MockDataSeeder(
    private val chatRepo: IChatRepository
) {
    /**
     * ignoreUnknownKeys only affects decoding, so it does not change the strings encoded here.
     */
    private val json = Json { ignoreUnknownKeys = true }

    // Job 3 (JOB_BOYA): chat history starting three days ago at 08:00
    private suspend fun seedJob3Messages() {
        // Instant.truncatedTo(DAYS) cuts to midnight UTC, so the base is 08:00 UTC three days
        // before today. Example offsets: 3600 s gives 09:00, 28800 s gives 16:00 and 29400 s gives
        // 16:10.
        val baseTime = Instant.now().minus(3, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS).plus(8, ChronoUnit.HOURS)

        // Job created
        var msgId = msg("00000000-0000-0000-0000-000000000300")
        // The job-created event has no sender id and an empty sender name, so the creator is
        // carried only inside the payload.
        chatRepo.save(ChatMessage(msgId, JOB_BOYA, MessageType.SYSTEM, MessageSubtype.JOB_CREATED, null, "",
            baseTime,
            json.encodeToString(JobCreatedPayload.serializer(), JobCreatedPayload("A Blok İç Cephe Boya", USER_OWNER.toString(), "Ahmet Yılmaz")),
            DeliveryState.SENT))

        msgId = msg("00000000-0000-0000-0000-000000000301")
        // The id list and the name list are paired by position, so both must keep the same order
        // and length.
        chatRepo.save(ChatMessage(msgId, JOB_BOYA, MessageType.SYSTEM, MessageSubtype.PARTICIPANT_ADDED, USER_OWNER, "Ahmet Yılmaz",
            baseTime.plusSeconds(60),
            json.encodeToString(ParticipantAddedPayload.serializer(), ParticipantAddedPayload(listOf(USER_P3.toString(), USER_P4.toString()), listOf("Hasan Arslan", "Zeynep Yıldız"), "Ahmet Yılmaz")),
            DeliveryState.SENT))

        msgId = msg("00000000-0000-0000-0000-000000000302")
        // Ten minutes after the base; the payload carries a reported position plus a separate
        // lat/lng with radius 150.
        chatRepo.save(ChatMessage(msgId, JOB_BOYA, MessageType.SYSTEM, MessageSubtype.CHECKIN, USER_P3, "Hasan Arslan",
            baseTime.plusSeconds(600),
            json.encodeToString(CheckInPayload.serializer(), CheckInPayload(41.0148, 28.9852, 30.0, true, isMockLocation = false, placeName = "Beyoğlu, İstiklal Cad. No:12, İstanbul", lat = 41.015, lng = 28.985, radius = 150)),
            DeliveryState.SENT))

        msgId = msg("00000000-0000-0000-0000-000000000303")
        chatRepo.save(ChatMessage(msgId, JOB_BOYA, MessageType.TEXT, null, USER_P3, "Hasan Arslan",
            baseTime.plusSeconds(3600),
            json.encodeToString(TextPayload.serializer(), TextPayload("Boyalar geldi. RAL 9010 kırık beyaz, 20 teneke. Yeterli olur.")),
            DeliveryState.SENT))

        msgId = msg("00000000-0000-0000-0000-000000000304")
        chatRepo.save(ChatMessage(msgId, JOB_BOYA, MessageType.TEXT, null, USER_P4, "Zeynep Yıldız",
            baseTime.plusSeconds(5400),
            json.encodeToString(TextPayload.serializer(), TextPayload("Zemin kat koridorda astar uygulamasına başladım.")),
            DeliveryState.SENT))

        msgId = msg("00000000-0000-0000-0000-000000000305")
        chatRepo.save(ChatMessage(msgId, JOB_BOYA, MessageType.TEXT, null, USER_OWNER, "Ahmet Yılmaz",
            baseTime.plusSeconds(7200),
            json.encodeToString(TextPayload.serializer(), TextPayload("Pencere kenarlarına dikkat edin, maskeleme bandı kullanın.")),
            DeliveryState.SENT))

        // Kept in its own val because the approval below must reference exactly this id.
        val progressMsgId = msg("00000000-0000-0000-0000-000000000306")
        chatRepo.save(ChatMessage(progressMsgId, JOB_BOYA, MessageType.PROGRESS, null, USER_P3, "Hasan Arslan",
            baseTime.plusSeconds(28800),
            json.encodeToString(ProgressPayload.serializer(), ProgressPayload(120.0, "m²", "Zemin kat ve 1. kat astar + birinci kat boya tamamlandı.", emptyList(), 0.0)),
            DeliveryState.SENT))

        // Manager approves the progress message above
        msgId = msg("00000000-0000-0000-0000-000000000307")
        // Saved 600 s after the progress message and linked by progressMsgId.toString(), so the
        // approval always comes after the message it decides on.
        chatRepo.save(ChatMessage(msgId, JOB_BOYA, MessageType.SYSTEM, MessageSubtype.APPROVAL, USER_MANAGER, "Mehmet Kaya",
            baseTime.plusSeconds(29400),
            json.encodeToString(ApprovalPayload.serializer(), ApprovalPayload(ApprovalDecision.APPROVED, progressMsgId.toString(), "Güzel gidiyor.", USER_MANAGER.toString(), "Mehmet Kaya")),
            DeliveryState.SENT))
    }

}
