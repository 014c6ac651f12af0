/*
 * Fills the local repositories with one fixed demo data set: six users, one team, five jobs and
 * the chat history for each job. The public seed() entry point calls private steps in a fixed
 * order: users first, then the team that links them, then the jobs that point at that team, then
 * the messages that point at those jobs. Every id comes from a hard-coded UUID, so each run writes
 * the same keys. Timestamps are computed from the current clock on each call. Message payloads are
 * turned into JSON strings by one shared Json instance before ChatMessage stores them.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.ImagePayload
import com.dalvedex.app.data.local.payload.JobCreatedPayload
import com.dalvedex.app.data.local.payload.LocationPayload
import com.dalvedex.app.data.local.payload.MessagePayload
import com.dalvedex.app.data.local.payload.ParticipantAddedPayload
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.data.local.payload.TextPayload
import com.dalvedex.app.data.local.payload.VoicePayload
import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.Team
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.ApprovalDecision
import com.dalvedex.app.domain.model.enums.DeliveryState
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.domain.repository.IChatRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.ITeamRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * Holds no data of its own beyond the four repository handles and the Json instance, so everything
 * it writes goes through those repositories.
 */
class MockDataSeeder(
    private val userRepo: IUserRepository,
    private val teamRepo: ITeamRepository,
    private val jobRepo: IJobRepository,
    private val chatRepo: IChatRepository,
) {
    /**
     * Fixed UUIDs shared by all seeding steps, so that the team, the jobs, the participant lists
     * and the message senders can refer to the same rows without looking anything up.
     */
    companion object {
        // ── Sabit UUID'ler ────────────────────────────────────────────────
        private val USER_OWNER = UUID.fromString("00000000-0000-0000-0000-000000000001")
        private val USER_MANAGER = UUID.fromString("00000000-0000-0000-0000-000000000002")
        private val USER_P1 = UUID.fromString("00000000-0000-0000-0000-000000000003")
        private val USER_P2 = UUID.fromString("00000000-0000-0000-0000-000000000004")
        private val USER_P3 = UUID.fromString("00000000-0000-0000-0000-000000000005")
        private val USER_P4 = UUID.fromString("00000000-0000-0000-0000-000000000006")

        /**
         * The single team's id; every seeded job gets this teamId.
         */
        private val TEAM_ALPHA = UUID.fromString("00000000-0000-0000-0000-000000000010")

        // İşler
        private val JOB_FACADE = UUID.fromString("00000000-0000-0000-0000-000000000100")
        /**
         * The job ids double as the jobId of each chat message, so a message lands in the right
         * job only if it uses the matching constant here.
         */
        private val JOB_TILER = UUID.fromString("00000000-0000-0000-0000-000000000200")
        private val JOB_POYRAZ = UUID.fromString("00000000-0000-0000-0000-000000000300")
        private val JOB_ELEKTRIK = UUID.fromString("00000000-0000-0000-0000-000000000400")
        private val JOB_TESISAT = UUID.fromString("00000000-0000-0000-0000-000000000500")
    }

    /**
     * One Json configuration is used for every payload, so all stored payload strings share the
     * same settings.
     */
    private val json = Json {
        // Keys in a JSON string that the target payload class does not declare are skipped instead
        // of raising an error when the string is decoded with this instance.
        ignoreUnknownKeys = true
        // When a payload goes through the polymorphic MessagePayload serializer, the subclass name
        // is written under the key "type".
        classDiscriminator = "type"
        serializersModule = SerializersModule {
            // Registers each concrete payload class under MessagePayload; a subclass not listed
            // here cannot be handled polymorphically by this Json instance.
            polymorphic(MessagePayload::class) {
                subclass(TextPayload::class)
                subclass(VoicePayload::class)
                subclass(ImagePayload::class)
                subclass(LocationPayload::class)
                subclass(ProgressPayload::class)
                subclass(JobCreatedPayload::class)
                subclass(ParticipantAddedPayload::class)
                subclass(ApprovalPayload::class)
            }
        }
    }

    // ── Ana tohumlama metodu ──────────────────────────────────────────
    /**
     * Veritabanını mock verilerle doldurur.
     */
    suspend fun seed() {
        // The order matters: the team step links users, the jobs step references the team and user
        // ids, and the message steps reference the job ids. Running these steps in this order
        // means every referenced id has already been written.
        seedUsers()
        seedTeam()
        seedJobs()
        seedJob1Messages()
        seedJob2Messages()
        seedJob3Messages()
        seedJob4Messages()
        seedJob5Messages()
    }

    // ── Kullanıcılar ──────────────────────────────────────────────────
    private suspend fun seedUsers() {
        // Uses upsertAll, so the six users are written under their fixed ids however many times
        // seeding runs.
        userRepo.upsertAll(
            listOf(
                User(USER_OWNER, "Ahmet Yılmaz", "0000 000 0001", "owner@mail.example", "İşveren (Owner)"),
                User(USER_MANAGER, "Mehmet Kaya", "0000 000 0002", "manager@mail.example", "Yönetici (Manager)"),
                User(USER_P1, "Ali Demir", "0000 000 0003", "worker1@mail.example", "Saha Ustası"),
                User(USER_P2, "Selin Arslan", "0000 000 0004", "worker2@mail.example", "Saha Ustası"),
                User(USER_P3, "Burak Çelik", "0000 000 0005", "worker3@mail.example", "Saha Ustası"),
                User(USER_P4, "Zeynep Yıldız", "0000 000 0006", "worker4@mail.example", "Saha Ustası"),
            )
        )
    }

    // ── Takım ─────────────────────────────────────────────────────────
    private suspend fun seedTeam() {
        // The owner is passed separately from memberIds and does not appear in that list. The team
        // is therefore linked to one owner plus five members.
        teamRepo.createTeamAndLink(
            team = Team(TEAM_ALPHA, "Alfa Ekibi", USER_OWNER),
            ownerId = USER_OWNER,
            memberIds = listOf(USER_MANAGER, USER_P1, USER_P2, USER_P3, USER_P4),
        )
    }

    // ── İşler ─────────────────────────────────────────────────────────
    private suspend fun seedJobs() {
        // The clock is read once, so every date in this method is offset from the same instant.
        // For example, job 4 has a deadline one day before now and is marked COMPLETED, while job
        // 5 was created one day before now and is due 21 days after now.
        val now = Instant.now()

        // İş 1 – Aktif (cam cephesi)
        jobRepo.createJob(
            job = Job(
                id          = JOB_FACADE,
                title       = "Cam Cephesi Montajı",
                statusEnum  = JobStatus.ACTIVE,
                deadline    = now.plus(7, ChronoUnit.DAYS),
                teamId      = TEAM_ALPHA,
                createdBy   = USER_MANAGER,
                description = "Yüksek binada cam cephe montajı. Vinç ve ip ekipmanı gerekiyor.",
                createdAt   = now.minus(3, ChronoUnit.DAYS),
                updatedAt   = now.minus(1, ChronoUnit.HOURS),
            ),
            participantIds = listOf(USER_MANAGER, USER_P1, USER_P2, USER_P3, USER_P4),
        )

        // İş 2 – Aktif (döşeme)
        jobRepo.createJob(
            job = Job(
                id          = JOB_TILER,
                title       = "Döşeme ve Fayans İşleri",
                statusEnum  = JobStatus.ACTIVE,
                deadline    = now.plus(14, ChronoUnit.DAYS),
                teamId      = TEAM_ALPHA,
                createdBy   = USER_MANAGER,
                description = "Zemin döşeme ve fayans işleri. Müşteri yanında çalışma gerekiyor.",
                createdAt   = now.minus(5, ChronoUnit.DAYS),
                updatedAt   = now.minus(2, ChronoUnit.HOURS),
            ),
            participantIds = listOf(USER_MANAGER, USER_P1, USER_P2, USER_P3, USER_P4),
        )

        // İş 3 – Aktif (kaynak)
        jobRepo.createJob(
            job = Job(
                id          = JOB_POYRAZ,
                title       = "Kaynak ve Metal Konstrüksiyon",
                statusEnum  = JobStatus.ACTIVE,
                deadline    = now.plus(5, ChronoUnit.DAYS),
                teamId      = TEAM_ALPHA,
                createdBy   = USER_MANAGER,
                description = "Çelik yapı montajı ve kaynak işleri. İş güvenliği kritik öncelik.",
                createdAt   = now.minus(7, ChronoUnit.DAYS),
                updatedAt   = now.minus(3, ChronoUnit.HOURS),
            ),
            participantIds = listOf(USER_MANAGER, USER_P1, USER_P2, USER_P3, USER_P4),
        )

        // İş 4 – Tamamlandı (elektrik)
        jobRepo.createJob(
            job = Job(
                id          = JOB_ELEKTRIK,
                title       = "Elektrik Tesisatı Yenileme",
                statusEnum  = JobStatus.COMPLETED,
                deadline    = now.minus(1, ChronoUnit.DAYS),
                teamId      = TEAM_ALPHA,
                createdBy   = USER_MANAGER,
                description = "3 katlı binada elektrik tesisatının tamamen yenilenmesi.",
                createdAt   = now.minus(14, ChronoUnit.DAYS),
                updatedAt   = now.minus(1, ChronoUnit.DAYS),
            ),
            participantIds = listOf(USER_MANAGER, USER_P1, USER_P2, USER_P4),
        )

        // İş 5 – Yeni (tesisat)
        jobRepo.createJob(
            job = Job(
                id          = JOB_TESISAT,
                title       = "Sıhhi Tesisat Tadilatı",
                statusEnum  = JobStatus.NEW,
                deadline    = now.plus(21, ChronoUnit.DAYS),
                teamId      = TEAM_ALPHA,
                createdBy   = USER_OWNER,
                description = "Binanın tüm katlarında sıhhi tesisat yenileme. Su kesintisi planlanacak.",
                createdAt   = now.minus(1, ChronoUnit.DAYS),
                updatedAt   = now.minus(1, ChronoUnit.DAYS),
            ),
            participantIds = listOf(USER_OWNER, USER_MANAGER, USER_P3, USER_P4),
        )
    }

    // ── Mesaj yardımcısı ──────────────────────────────────────────────
    private fun msg(uuid: String): UUID = UUID.fromString(uuid)

    // İş 5 (tesisat) sohbeti: 14 gün önce saat 10:00'dan başlayarak sırayla kaydedilir
    private suspend fun seedJob5Messages() {
        // Base time for the job 5 chat. It takes now, goes back 14 days, truncates to the start of
        // that day (Instant truncation works in UTC) and adds 10 hours. For example, if now is the
        // 20th at 15:30 UTC, the base becomes the 6th at 10:00 UTC. Every later message adds an
        // offset to this base.
        val t = Instant.now().minus(14, ChronoUnit.DAYS).truncatedTo(ChronoUnit.DAYS).plus(10, ChronoUnit.HOURS)

        // Opening system message for job 5. It has a null senderId, and its JobCreatedPayload
        // carries the job title and the manager's id and name.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000500"),
            jobId = JOB_TESISAT, type = MessageType.SYSTEM,
            subtype = MessageSubtype.JOB_CREATED,
            senderId = null, senderName = "",
            sentAt = t,
            payload = json.encodeToString(JobCreatedPayload.serializer(), JobCreatedPayload("Sıhhi Tesisat Tadilatı", USER_MANAGER.toString(), "Mehmet Kaya")),
            deliveryState = DeliveryState.SENT
        ))
        // Sent 120 seconds after the base. Its payload keeps the added users' ids and names in two
        // parallel lists, here with one entry each.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000501"),
            jobId = JOB_TESISAT, type = MessageType.SYSTEM,
            subtype = MessageSubtype.PARTICIPANT_ADDED,
            senderId = USER_MANAGER, senderName = "Mehmet Kaya",
            sentAt = t.plusSeconds(120),
            payload = json.encodeToString(ParticipantAddedPayload.serializer(), ParticipantAddedPayload(
                addedUserIds = listOf(USER_P4.toString()),
                addedUserNames = listOf("Zeynep Yıldız"),
                addedByName = "Mehmet Kaya")),
            deliveryState = DeliveryState.SENT
        ))
        // First text message, one day after the base, sent by the worker who was added in the
        // previous message.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000502"),
            jobId = JOB_TESISAT, type = MessageType.TEXT,
            subtype = null,
            senderId = USER_P4, senderName = "Zeynep Yıldız",
            sentAt = t.plus(1, ChronoUnit.DAYS),
            payload = json.encodeToString(TextPayload.serializer(), TextPayload("3. kat banyo tesisatını inceledim. Borular çürümüş, komple değişmesi gerekiyor.")),
            deliveryState = DeliveryState.SENT
        ))
        // The id is kept in a variable because the approval message below must point at this exact
        // progress message.
        val msg504Id = msg("00000000-0000-0000-0000-000000000503")
        // Progress report three days after the base. Its payload has 5.0 with the unit "adet" to
        // match the five pipe runs in the note, an empty list and 0.0.
        chatRepo.save(ChatMessage(
            id = msg504Id,
            jobId = JOB_TESISAT, type = MessageType.PROGRESS,
            subtype = null,
            senderId = USER_P4, senderName = "Zeynep Yıldız",
            sentAt = t.plus(3, ChronoUnit.DAYS),
            payload = json.encodeToString(ProgressPayload.serializer(), ProgressPayload(5.0, "adet", "5 boru hattı söküldü. Yeni malzeme bekleniyor.", emptyList(), 0.0)),
            deliveryState = DeliveryState.SENT
        ))
        // The approval comes 3600 seconds, or one hour, after the progress message it answers. It
        // carries the progress message's id as a string, along with the decision, a note and the
        // approver's id and name.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000504"),
            jobId = JOB_TESISAT, type = MessageType.SYSTEM,
            subtype = MessageSubtype.APPROVAL,
            senderId = USER_MANAGER, senderName = "Mehmet Kaya",
            sentAt = t.plus(3, ChronoUnit.DAYS).plusSeconds(3600),
            payload = json.encodeToString(ApprovalPayload.serializer(), ApprovalPayload(ApprovalDecision.APPROVED, msg504Id.toString(), "Malzeme siparişi verildi, 5 gün içinde gelecek.", USER_MANAGER.toString(), "Mehmet Kaya")),
            deliveryState = DeliveryState.SENT
        ))
        // Text message five days after the base, sent by the manager.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000505"),
            jobId = JOB_TESISAT, type = MessageType.TEXT,
            subtype = null,
            senderId = USER_MANAGER, senderName = "Mehmet Kaya",
            sentAt = t.plus(5, ChronoUnit.DAYS),
            payload = json.encodeToString(TextPayload.serializer(), TextPayload("Malzeme tedarikçiden gecikme bildirimi geldi. İş duraklatılıyor, malzeme gelince devam edeceğiz.")),
            deliveryState = DeliveryState.SENT
        ))
        // Last message of the job 5 chat, sent by the owner six days after the base. As with every
        // message here, its delivery state is SENT.
        chatRepo.save(ChatMessage(
            id = msg("00000000-0000-0000-0000-000000000506"),
            jobId = JOB_TESISAT, type = MessageType.TEXT,
            subtype = null,
            senderId = USER_OWNER, senderName = "Ahmet Yılmaz",
            sentAt = t.plus(6, ChronoUnit.DAYS),
            payload = json.encodeToString(TextPayload.serializer(), TextPayload("Zeynep'i boya işine yönlendirdim. Malzeme gelince tekrar atayacağız.")),
            deliveryState = DeliveryState.SENT
        ))
    }

}
