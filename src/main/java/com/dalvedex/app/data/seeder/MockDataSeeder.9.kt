/*
 * Writes a fixed, time-ordered conversation for one mock job into the chat repository: a
 * job-created system message, three progress reports each followed by an approval, and a closing
 * text message. Every message body is a payload serialized to a JSON string with the injected Json
 * instance, and each message is passed to chatRepo.save one at a time. All timestamps are derived
 * from one base instant, so the sequence keeps its spacing relative to the day the seeder runs.
 * Each approval payload carries the id of the progress message it approves, so that id is captured
 * in a variable before the approval is built.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.JobCreatedPayload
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
import javax.inject.Inject
import kotlinx.serialization.json.Json

// Part of the class MockDataSeeder: the suspending routine that seeds the chat messages of the fourth mock job.
// Members used here, declared in other parts:
//   private fun msg(uuid: String): UUID
//   companion object
class MockDataSeeder @Inject constructor(
    private val chatRepo: IChatRepository,
    private val json: Json,
) {
    /**
     * Suspends at each chatRepo.save call. The saves run one after another in the order written,
     * which is also the order of their timestamps.
     */
    private suspend fun seedJob4Messages() {
        // Instant.truncatedTo(DAYS) cuts to midnight UTC, so base is 08:00 UTC eighteen days
        // before the current day. For example, a run at 15:42 UTC gives 08:00 UTC on the day
        // eighteen days earlier.
        val base = Instant.now().minus(18, ChronoUnit.DAYS)
            .truncatedTo(ChronoUnit.DAYS).plus(8, ChronoUnit.HOURS)
        // Every message below uses this one chat id, so all of them belong to the same
        // conversation.
        val chatId = JOB_ZEMIN

        // 1. JOB_CREATED sistem mesajı
        val createdId = msg("00000000-0000-0000-0000-000000000400")
        // A system message with no sender id, stamped exactly at base, the earliest time in this
        // sequence.
        chatRepo.save(
            ChatMessage(
                id         = createdId,
                chatId     = chatId,
                type       = MessageType.SYSTEM,
                subtype    = MessageSubtype.JOB_CREATED,
                senderId   = null,
                senderName = "",
                body       = json.encodeToString(
                    JobCreatedPayload.serializer(),
                    JobCreatedPayload("Zemin Seramik Döşeme", USER_MANAGER.toString(), "Mehmet Kaya"),
                ),
                timestamp = base,
                deliveryState = DeliveryState.SENT,
            )
        )

        // 2. Çalışan Ali İlk Seramik Partisini Ekliyor (150 m²)
        val p1Id = msg("00000000-0000-0000-0000-000000000401")
        // Progress reports fall on days 3, 8 and 13 after base. Because base is 18 days back, the
        // last report lands five days before the current day.
        val p1Time = base.plus(3, ChronoUnit.DAYS)
        // The last ProgressPayload argument follows the running total of earlier quantities. It is
        // 0.0 here because nothing was reported before this entry.
        chatRepo.save(
            ChatMessage(
                id            = p1Id,
                chatId        = chatId,
                type          = MessageType.PROGRESS,
                subtype       = null,
                senderId      = USER_P1,
                senderName    = "Ali Çelik",
                body          = json.encodeToString(
                    ProgressPayload.serializer(),
                    ProgressPayload(150.0, "m²", "Lobi zemin döşemesi tamamlandı.", emptyList(), 0.0),
                ),
                timestamp     = p1Time,
                deliveryState = DeliveryState.SENT,
            )
        )

        // 3. Yönetmen Ali Çelik'in seramiğini onaylıyor
        val app1Id = msg("00000000-0000-0000-0000-000000000402")
        // The approval refers to the progress message through p1Id.toString(), which is why p1Id
        // is kept in a variable. It is stamped 1800 seconds (30 minutes) after that report.
        chatRepo.save(
            ChatMessage(
                id            = app1Id,
                chatId        = chatId,
                type          = MessageType.SYSTEM,
                subtype       = MessageSubtype.APPROVAL,
                senderId      = USER_MANAGER,
                senderName    = "Mehmet Kaya",
                body          = json.encodeToString(
                    ApprovalPayload.serializer(),
                    ApprovalPayload(ApprovalDecision.APPROVED, p1Id.toString(), "Derzler düzgün.", USER_MANAGER.toString(), "Mehmet Kaya"),
                ),
                timestamp     = p1Time.plusSeconds(1800),
                deliveryState = DeliveryState.SENT,
            )
        )

        // 4. Çalışan Hasan İkinci Parti (koridor — 200 m²)
        val p2Id = msg("00000000-0000-0000-0000-000000000403")
        // Five days after the first report, keeping the reports in chronological order.
        val p2Time = base.plus(8, ChronoUnit.DAYS)
        // The previous total here is 150.0, the quantity of the first report. After this entry the
        // sum is 150 + 200 = 350.
        chatRepo.save(
            ChatMessage(
                id            = p2Id,
                chatId        = chatId,
                type          = MessageType.PROGRESS,
                subtype       = null,
                senderId      = USER_P3,
                senderName    = "Hasan Arslan",
                body          = json.encodeToString(
                    ProgressPayload.serializer(),
                    ProgressPayload(200.0, "m²", "Koridor döşemesi bitti.", emptyList(), 150.0),
                ),
                timestamp     = p2Time,
                deliveryState = DeliveryState.SENT,
            )
        )

        // 5. Yönetmen ikinci partiyi de onaylıyor
        chatRepo.save(
            ChatMessage(
                id            = msg("00000000-0000-0000-0000-000000000404"),
                chatId        = chatId,
                type          = MessageType.SYSTEM,
                subtype       = MessageSubtype.APPROVAL,
                senderId      = USER_MANAGER,
                senderName    = "Mehmet Kaya",
                body          = json.encodeToString(
                    ApprovalPayload.serializer(),
                    ApprovalPayload(ApprovalDecision.APPROVED, p2Id.toString(), null, USER_MANAGER.toString(), "Mehmet Kaya"),
                ),
                timestamp     = p2Time.plusSeconds(3600),
                deliveryState = DeliveryState.SENT,
            )
        )

        // 6. Çalışan Ali son parti (150 m²)
        val p3Id = msg("00000000-0000-0000-0000-000000000405")
        // The last report is at base + 13 days. The owner's approval and the text message below
        // are offset from this time by 3600 and 7200 seconds.
        val p3Time = base.plus(13, ChronoUnit.DAYS)
        // The prior total of 350.0 plus this 150.0 gives 500, the figure stated in the note text.
        chatRepo.save(
            ChatMessage(
                id            = p3Id,
                chatId        = chatId,
                type          = MessageType.PROGRESS,
                subtype       = null,
                senderId      = USER_P1,
                senderName    = "Ali Çelik",
                body          = json.encodeToString(
                    ProgressPayload.serializer(),
                    ProgressPayload(150.0, "m²", "Son kısım da tamamlandı. Toplam 500 m².", emptyList(), 350.0),
                ),
                timestamp     = p3Time,
                deliveryState = DeliveryState.SENT,
            )
        )

        // 7. Patron final onayı + tebrik mesajı
        chatRepo.save(
            ChatMessage(
                id            = msg("00000000-0000-0000-0000-000000000406"),
                chatId        = chatId,
                type          = MessageType.SYSTEM,
                subtype       = MessageSubtype.APPROVAL,
                senderId      = USER_OWNER,
                senderName    = "Ahmet Yılmaz",
                body          = json.encodeToString(
                    ApprovalPayload.serializer(),
                    ApprovalPayload(ApprovalDecision.APPROVED, p3Id.toString(), "İş tamamlandı, harika sonuç!", USER_OWNER.toString(), "Ahmet Yılmaz"),
                ),
                timestamp     = p3Time.plusSeconds(3600),
                deliveryState = DeliveryState.SENT,
            )
        )
        // A plain text message from the owner, stamped two hours after the final report and one
        // hour after the owner's approval, so it comes last in time order.
        chatRepo.save(
            ChatMessage(
                id            = msg("00000000-0000-0000-0000-000000000407"),
                chatId        = chatId,
                type          = MessageType.TEXT,
                subtype       = null,
                senderId      = USER_OWNER,
                senderName    = "Ahmet Yılmaz",
                body          = json.encodeToString(
                    TextPayload.serializer(),
                    TextPayload("Tebrikler ekip! Seramik işi zamanında ve kaliteli tamamlandı. Herkese teşekkürler."),
                ),
                timestamp     = p3Time.plusSeconds(7200),
                deliveryState = DeliveryState.SENT,
            )
        )
    }

}
