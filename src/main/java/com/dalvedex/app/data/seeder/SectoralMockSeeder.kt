/*
 * Writes fixed demo data for one of two sectors: an organization, four users, three jobs, their
 * participant links and two form templates. seedForSector picks the routine for the given sector.
 * Each routine first looks up its first job and stops if that job is already stored. Otherwise it
 * writes records in dependency order: organization, users, jobs, participants, then templates, so
 * that any ID a later record points to is written before it. Every record except the participant
 * links uses a constant UUID from the companion object, and every time value is an offset from one
 * Instant taken at the start of the run.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.data.local.payload.FormFieldDef
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.JobScheduleType
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.domain.model.enums.JobTimeMode
import com.dalvedex.app.domain.model.enums.RoleInJob
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IFormRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Sektöre özgü mock veri üreticisi.
 * İlk işi zaten kayıtlı olan sektör için tekrar veri üretilmez.
 */
@Singleton
class SectoralMockSeeder @Inject constructor(
    private val orgRepo: IOrganizationRepository,
    private val userRepo: IUserRepository,
    private val jobRepo: IJobRepository,
    private val formRepo: IFormRepository
) {

    /**
     * Both routines use this instance to turn FormFieldDef lists into fieldsJson strings.
     * ignoreUnknownKeys only matters when decoding, so it has no effect on the encodeToString
     * calls here.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Each value maps to one private routine in seedForSector. That when is used as an expression,
     * so adding a value without a matching branch fails to compile.
     */
    enum class Sector { INSAAT, TEMIZLIK }

    /**
     * IDs are constant so that repeated runs address the same rows and the existence check can
     * find data from an earlier run. The fourth group separates the sectors (0001 for INSAAT, 0002
     * for TEMIZLIK). The last group gives the record kind: 01 for the organization, 10 to 13 for
     * users, 20 to 22 for jobs, and a separate c-prefixed range for templates.
     */
    companion object {
        // Inşaat sabit UUID'leri
        val INSAAT_ORG: UUID       = UUID.fromString("00000000-0000-0000-0001-000000000001")
        /**
         * Supervisor on all three INSAAT jobs, and the creator recorded on both INSAAT templates.
         */
        val INSAAT_OWNER: UUID     = UUID.fromString("00000000-0000-0000-0001-000000000010")
        /**
         * Linked only to JOB2, as its second supervisor next to the owner.
         */
        val INSAAT_MANAGER: UUID   = UUID.fromString("00000000-0000-0000-0001-000000000011")
        /**
         * P1 and P2 are the two assignees on JOB1 and are linked to no other job.
         */
        val INSAAT_P1: UUID        = UUID.fromString("00000000-0000-0000-0001-000000000012")
        val INSAAT_P2: UUID        = UUID.fromString("00000000-0000-0000-0001-000000000013")
        /**
         * seedInsaat checks for this ID alone to decide whether the sector has already been
         * seeded.
         */
        val INSAAT_JOB1: UUID      = UUID.fromString("00000000-0000-0000-0001-000000000020")
        val INSAAT_JOB2: UUID      = UUID.fromString("00000000-0000-0000-0001-000000000021")
        val INSAAT_JOB3: UUID      = UUID.fromString("00000000-0000-0000-0001-000000000022")
        /**
         * Both template IDs belong to INSAAT_ORG.
         */
        val INSAAT_FORM1: UUID     = UUID.fromString("00000000-0000-0000-0001-0000000c0001")
        val INSAAT_FORM2: UUID     = UUID.fromString("00000000-0000-0000-0001-0000000c0002")

        // Temizlik sabit UUID'leri
        val TEMIZLIK_ORG: UUID       = UUID.fromString("00000000-0000-0000-0002-000000000001")
        /**
         * The TEMIZLIK users follow the INSAAT layout. The owner supervises all three jobs and is
         * recorded as creator of both templates, the manager also supervises JOB2, and P1 and P2
         * are the assignees on JOB1.
         */
        val TEMIZLIK_OWNER: UUID     = UUID.fromString("00000000-0000-0000-0002-000000000010")
        val TEMIZLIK_MANAGER: UUID   = UUID.fromString("00000000-0000-0000-0002-000000000011")
        val TEMIZLIK_P1: UUID        = UUID.fromString("00000000-0000-0000-0002-000000000012")
        val TEMIZLIK_P2: UUID        = UUID.fromString("00000000-0000-0000-0002-000000000013")
        /**
         * seedTemizlik uses this ID alone as its marker that the sector is already seeded.
         */
        val TEMIZLIK_JOB1: UUID      = UUID.fromString("00000000-0000-0000-0002-000000000020")
        val TEMIZLIK_JOB2: UUID      = UUID.fromString("00000000-0000-0000-0002-000000000021")
        val TEMIZLIK_JOB3: UUID      = UUID.fromString("00000000-0000-0000-0002-000000000022")
        val TEMIZLIK_FORM1: UUID     = UUID.fromString("00000000-0000-0000-0002-0000000c0001")
        val TEMIZLIK_FORM2: UUID     = UUID.fromString("00000000-0000-0000-0002-0000000c0002")
    }

    /**
     * Both routines suspend on repository calls, so this must be called from a coroutine. The
     * expression body returns the chosen routine's Unit.
     */
    suspend fun seedForSector(sector: Sector) = when (sector) {
        Sector.INSAAT   -> seedInsaat()
        Sector.TEMIZLIK -> seedTemizlik()
    }

    // ─── İNŞAAT SEKTÖRÜ ───────────────────────────────────────────────────────

    private suspend fun seedInsaat() {
        // Only JOB1 is looked up, so once that job is stored, any later call returns here without
        // writing users, participants or templates again. For example, calling
        // seedForSector(INSAAT) twice stores the data once, and the second call stops at this
        // check.
        val hasJobs = jobRepo.getById(INSAAT_JOB1) != null
        if (hasJobs) return

        // 1. Organizasyon
        if (orgRepo.getById(INSAAT_ORG) == null) {
            // The organization is written only when missing, so an existing row with this ID keeps
            // its values. The users, jobs and templates below are saved with no such check.
            orgRepo.save(Organization(INSAAT_ORG, "Demo İnşaat A.Ş.", "Europe/Istanbul", true))
        }

        val orgId = INSAAT_ORG
        // Read once, so every createdAt and updatedAt matches and all start and end dates are
        // offsets from the same instant. For example, JOB1 runs from now minus 5 days to now plus
        // 10 days, a 15-day window already in progress. JOB3 starts at now plus 5 days and is
        // stored as PENDING.
        val now = Instant.now()

        // 2. Kullanıcılar
        listOf(
            User(INSAAT_OWNER,   orgId, UserRole.OWNER,    "Ahmet Yılmaz",      phone = "05301234567", isActive = true),
            User(INSAAT_MANAGER, orgId, UserRole.MANAGER,  "Mehmet Kaya",       phone = "05321234567", isActive = true),
            User(INSAAT_P1,      orgId, UserRole.PERSONNEL,"Ali Demir",          phone = "05351234567", isActive = true),
            User(INSAAT_P2,      orgId, UserRole.PERSONNEL,"Hasan Çelik",        phone = "05361234567", isActive = true),
        ).forEach { userRepo.save(it) }

        // 3. İşler
        listOf(
            Job(
                id = INSAAT_JOB1, organizationId = orgId,
                title = "Kat-3 Alçı Sıva",
                description = "3. kat dairelerin alçı sıva ve iç sıva işleri",
                tab = "OTHER",
                timeMode = JobTimeMode.TIMELESS,
                startAt = now.minus(5, ChronoUnit.DAYS),
                endAt = now.plus(10, ChronoUnit.DAYS),
                scheduleType = JobScheduleType.NONE,
                scheduleEvery = null,
                locationEnabled = true,
                lat = 41.0501, lng = 28.8566, radiusMeters = 200,
                status = JobStatus.ACTIVE, createdAt = now,
                plannedTotal = 480.0, plannedUnit = "m²", address = "Bağcılar/İstanbul"
            ),
            Job(
                id = INSAAT_JOB2, organizationId = orgId,
                title = "İç Boyama — A Blok",
                description = "A blok tüm dairelerin iç duvar boyası",
                tab = "OTHER",
                timeMode = JobTimeMode.TIMELESS,
                startAt = now.minus(2, ChronoUnit.DAYS),
                endAt = now.plus(20, ChronoUnit.DAYS),
                scheduleType = JobScheduleType.NONE,
                scheduleEvery = null,
                locationEnabled = true,
                lat = 41.0502, lng = 28.8567, radiusMeters = 200,
                status = JobStatus.ACTIVE, createdAt = now,
                plannedTotal = 1200.0, plannedUnit = "m²", address = "Bağcılar/İstanbul"
            ),
            Job(
                id = INSAAT_JOB3, organizationId = orgId,
                title = "Elektrik Tesisat — B Blok",
                description = "B blok elektrik pano ve tesisatı",
                tab = "OTHER",
                timeMode = JobTimeMode.TIMELESS,
                startAt = now.plus(5, ChronoUnit.DAYS),
                endAt = now.plus(30, ChronoUnit.DAYS),
                scheduleType = JobScheduleType.NONE,
                scheduleEvery = null,
                locationEnabled = true,
                lat = 41.0503, lng = 28.8568, radiusMeters = 150,
                status = JobStatus.PENDING, createdAt = now,
                plannedTotal = 0.0, plannedUnit = "adet", address = "Bağcılar/İstanbul"
            ),
        ).forEach { jobRepo.save(it) }

        // 4. Katılımcılar
        jobRepo.addParticipants(listOf(
            JobParticipant(UUID.randomUUID(), INSAAT_JOB1, INSAAT_OWNER,   RoleInJob.SUPERVISOR),
            JobParticipant(UUID.randomUUID(), INSAAT_JOB1, INSAAT_P1,      RoleInJob.ASSIGNEE),
            JobParticipant(UUID.randomUUID(), INSAAT_JOB1, INSAAT_P2,      RoleInJob.ASSIGNEE),
            JobParticipant(UUID.randomUUID(), INSAAT_JOB2, INSAAT_OWNER,   RoleInJob.SUPERVISOR),
            JobParticipant(UUID.randomUUID(), INSAAT_JOB2, INSAAT_MANAGER, RoleInJob.SUPERVISOR),
            JobParticipant(UUID.randomUUID(), INSAAT_JOB3, INSAAT_OWNER,   RoleInJob.SUPERVISOR),
        ))

        // 5. Saha Raporu Şablonları
        val progressFields = listOf(
            FormFieldDef("tarih",        "Tarih",                 "DATE",     required = true),
            FormFieldDef("alan",         "Tamamlanan Alan (m²)",  "NUMBER",   required = true),
            FormFieldDef("malzeme",      "Kullanılan Malzeme",    "TEXT",     required = false),
            FormFieldDef("aciklama",     "Açıklama",              "TEXTAREA", required = false),
            FormFieldDef("foto",         "Fotoğraf",              "PHOTO",    required = false),
        )
        // Five of the six fields are required, including both YES_NO checks and the SIGNATURE.
        // Field ids are distinct within this list, and tarih also appears in the progress
        // template, which has only two required fields out of five.
        val safetyFields = listOf(
            FormFieldDef("tarih",        "Tarih",                "DATE",      required = true),
            FormFieldDef("isci_sayisi",  "Sahada Bulunan İşçi Sayısı", "NUMBER", required = true),
            FormFieldDef("kask",         "Tüm personel kask takıyor mu?", "YES_NO", required = true),
            FormFieldDef("yelek",        "Tüm personel reflektif yelek giyiyor mu?", "YES_NO", required = true),
            FormFieldDef("isg_notu",     "İSG Notu / Uyarı",    "TEXTAREA",   required = false),
            FormFieldDef("imza",         "Şantiye Şefi İmzası", "SIGNATURE", required = true),
        )
        // Both FormTemplate objects, and so both encodeToString calls, are built before forEach
        // runs. If encoding throws, neither template is saved. Each fieldsJson holds a JSON array
        // with one object per field: five for the progress template and six for the safety one.
        listOf(
            FormTemplate(
                id = INSAAT_FORM1, organizationId = orgId,
                name = "Günlük Hakediş Formu",
                description = "Günlük tamamlanan iş miktarı ve malzeme kaydı",
                fieldsJson = json.encodeToString(progressFields),
                createdByUserId = INSAAT_OWNER, isActive = true,
                createdAt = now, updatedAt = now
            ),
            FormTemplate(
                id = INSAAT_FORM2, organizationId = orgId,
                name = "İSG Kontrol Formu",
                description = "Günlük iş sağlığı ve güvenliği kontrol listesi",
                fieldsJson = json.encodeToString(safetyFields),
                createdByUserId = INSAAT_OWNER, isActive = true,
                createdAt = now, updatedAt = now
            ),
        ).forEach { formRepo.saveTemplate(it) }

    }

    // ─── TEMİZLİK SEKTÖRÜ ─────────────────────────────────────────────────────

    private suspend fun seedTemizlik() {
        // Same guard as in the INSAAT routine, keyed on TEMIZLIK_JOB1.
        val hasJobs = jobRepo.getById(TEMIZLIK_JOB1) != null
        if (hasJobs) return

        // Skipped when the row exists, so an organization already stored under this ID is not
        // replaced.
        if (orgRepo.getById(TEMIZLIK_ORG) == null) {
            orgRepo.save(Organization(TEMIZLIK_ORG, "Demo Temizlik Ltd.", "Europe/Istanbul", true))
        }

        val orgId = TEMIZLIK_ORG
        // Again a single instant. For example, JOB1 spans now minus 10 days to now plus 365 days,
        // which is 375 days. JOB3 is a one-week window starting 7 days ahead and is stored as
        // PENDING.
        val now = Instant.now()

        // Users are saved before jobs and participants, so the owner, manager, P1 and P2 IDs are
        // already stored when the participant rows refer to them.
        listOf(
            User(TEMIZLIK_OWNER,   orgId, UserRole.OWNER,    "Fatma Şahin",    phone = "05381234567", isActive = true),
            User(TEMIZLIK_MANAGER, orgId, UserRole.MANAGER,   "Ayşe Yıldız",    phone = "05391234567", isActive = true),
            User(TEMIZLIK_P1,      orgId, UserRole.PERSONNEL,"Zeynep Arslan",  phone = "05401234567", isActive = true),
            User(TEMIZLIK_P2,      orgId, UserRole.PERSONNEL,"Elif Korkmaz",   phone = "05411234567", isActive = true),
        ).forEach { userRepo.save(it) }

        // Only JOB1 has a schedule: DAILY with scheduleEvery = 1. The others use NONE with
        // a null interval, so the interval is set only alongside a schedule type.
        listOf(
            Job(
                id = TEMIZLIK_JOB1, organizationId = orgId,
                title = "AVM Günlük Temizlik",
                description = "Alışveriş merkezinin günlük genel temizliği",
                tab = "OTHER",
                timeMode = JobTimeMode.TIMELESS,
                startAt = now.minus(10, ChronoUnit.DAYS),
                endAt = now.plus(365, ChronoUnit.DAYS),
                scheduleType = JobScheduleType.DAILY,
                scheduleEvery = 1,
                locationEnabled = true,
                lat = 39.9208, lng = 32.8541, radiusMeters = 300,
                status = JobStatus.ACTIVE, createdAt = now,
                plannedTotal = 8500.0, plannedUnit = "m²", address = "Çankaya/Ankara"
            ),
            Job(
                id = TEMIZLIK_JOB2, organizationId = orgId,
                title = "Ofis Binası Haftalık Temizlik",
                description = "5 katlı ofis binasının haftalık derin temizliği",
                tab = "OTHER",
                timeMode = JobTimeMode.TIMELESS,
                startAt = now.minus(3, ChronoUnit.DAYS),
                endAt = now.plus(180, ChronoUnit.DAYS),
                scheduleType = JobScheduleType.NONE,
                scheduleEvery = null,
                locationEnabled = true,
                lat = 39.9199, lng = 32.8560, radiusMeters = 100,
                status = JobStatus.ACTIVE, createdAt = now,
                plannedTotal = 2400.0, plannedUnit = "m²", address = "Kızılay/Ankara"
            ),
            Job(
                id = TEMIZLIK_JOB3, organizationId = orgId,
                title = "Fabrika Endüstriyel Temizlik",
                description = "Gıda fabrikasının aylık endüstriyel hijyen temizliği",
                tab = "OTHER",
                timeMode = JobTimeMode.TIMELESS,
                startAt = now.plus(7, ChronoUnit.DAYS),
                endAt = now.plus(14, ChronoUnit.DAYS),
                scheduleType = JobScheduleType.NONE,
                scheduleEvery = null,
                locationEnabled = true,
                lat = 39.9420, lng = 32.7800, radiusMeters = 400,
                status = JobStatus.PENDING, createdAt = now,
                plannedTotal = 15000.0, plannedUnit = "m²", address = "Ostim/Ankara"
            ),
        ).forEach { jobRepo.save(it) }

        // Participant rows get a fresh random ID on every run, unlike every other record here, so
        // only their job and user IDs stay the same across runs. JOB1 gets three rows, JOB2 two
        // and JOB3 one, the same layout as in the INSAAT routine.
        jobRepo.addParticipants(listOf(
            JobParticipant(UUID.randomUUID(), TEMIZLIK_JOB1, TEMIZLIK_OWNER,   RoleInJob.SUPERVISOR),
            JobParticipant(UUID.randomUUID(), TEMIZLIK_JOB1, TEMIZLIK_P1,      RoleInJob.ASSIGNEE),
            JobParticipant(UUID.randomUUID(), TEMIZLIK_JOB1, TEMIZLIK_P2,      RoleInJob.ASSIGNEE),
            JobParticipant(UUID.randomUUID(), TEMIZLIK_JOB2, TEMIZLIK_OWNER,   RoleInJob.SUPERVISOR),
            JobParticipant(UUID.randomUUID(), TEMIZLIK_JOB2, TEMIZLIK_MANAGER, RoleInJob.SUPERVISOR),
            JobParticipant(UUID.randomUUID(), TEMIZLIK_JOB3, TEMIZLIK_OWNER,   RoleInJob.SUPERVISOR),
        ))

        // Three of the six fields are required. The required YES_NO field sorun is followed by an
        // optional TEXTAREA for describing the problem.
        val dailyReportFields = listOf(
            FormFieldDef("tarih",           "Tarih",                       "DATE",     required = true),
            FormFieldDef("alan",            "Temizlenen Alan (m²)",        "NUMBER",   required = true),
            FormFieldDef("malzeme",         "Kullanılan Temizlik Malzemeleri", "TEXT", required = false),
            FormFieldDef("sorun",           "Ekipman/Alan sorunu var mı?", "YES_NO",   required = true),
            FormFieldDef("sorun_aciklama",  "Sorun Açıklaması",            "TEXTAREA", required = false),
            FormFieldDef("foto",            "Alan Fotoğrafı",              "PHOTO",    required = false),
        )
        // birim is the only field in this file built with an options list, which gives its
        // DROPDOWN four choices. Five of the six fields are required, and the list ends with a
        // required SIGNATURE, like the INSAAT safety template.
        val materialFields = listOf(
            FormFieldDef("tarih",    "Tarih",           "DATE",   required = true),
            FormFieldDef("urun",     "Talep Edilen Ürün","TEXT",  required = true),
            FormFieldDef("miktar",   "Miktar",          "NUMBER", required = true),
            FormFieldDef(
                id       = "birim",
                label    = "Birim",
                type     = "DROPDOWN",
                required = true,
                options  = listOf("Litre", "Kg", "Adet", "Koli")
            ),
            FormFieldDef("aciklama", "Gerekçe",         "TEXTAREA",  required = false),
            FormFieldDef("imza",     "Ekip Lideri İmzası", "SIGNATURE", required = true),
        )
        // Saved last because the templates refer to orgId and TEMIZLIK_OWNER, which are written
        // above. As in the INSAAT routine, both objects are built before forEach, so an encoding
        // failure stores neither template.
        listOf(
            FormTemplate(
                id = TEMIZLIK_FORM1, organizationId = orgId,
                name = "Günlük Temizlik Kontrol Formu",
                description = "Gerçekleştirilen temizlik hizmetinin günlük kaydı",
                fieldsJson = json.encodeToString(dailyReportFields),
                createdByUserId = TEMIZLIK_OWNER, isActive = true,
                createdAt = now, updatedAt = now
            ),
            FormTemplate(
                id = TEMIZLIK_FORM2, organizationId = orgId,
                name = "Malzeme Talep Formu",
                description = "Temizlik malzemesi ve ekipman talep formu",
                fieldsJson = json.encodeToString(materialFields),
                createdByUserId = TEMIZLIK_OWNER, isActive = true,
                createdAt = now, updatedAt = now
            ),
        ).forEach { formRepo.saveTemplate(it) }

    }
}
