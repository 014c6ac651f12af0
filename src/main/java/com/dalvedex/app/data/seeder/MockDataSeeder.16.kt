/*
 * Holds fixed, hand-written UUIDs for an organization, its users, jobs, triggers, tasks, forms and
 * recurring rules, and writes one organization's calendar configuration through
 * ICalendarSettingsRepository. The constants live in a companion object, so other code can refer
 * to the same records across runs without a seeder instance. Calendar seeding first saves a
 * CalendarSettings object and then adds public holidays one at a time under the same ORG_ID,
 * awaiting each suspend call in turn.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.domain.model.CalendarSettings
import com.dalvedex.app.domain.model.PublicHoliday
import com.dalvedex.app.domain.model.enums.CalendarViewType
import com.dalvedex.app.domain.repository.ICalendarSettingsRepository
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID

/**
 * Takes its only dependency through the constructor, and the repository decides where and how the
 * settings and holidays are stored.
 */
class MockDataSeeder(
    private val calendarSettingsRepo: ICalendarSettingsRepository
) {

    companion object {
        /**
         * Every ID here is parsed from a constant literal, so each run yields equal UUID values.
         * The settings and holidays below instead use UUID.randomUUID(). UUID.fromString runs when
         * the companion is first initialized and throws IllegalArgumentException on a malformed
         * string.
         */
        val ORG_ID        = UUID.fromString("11111111-1111-1111-1111-111111111111")
        val USER_OWNER    = UUID.fromString("22222222-2222-2222-2222-222222222222")
        val USER_MANAGER  = UUID.fromString("33333333-3333-3333-3333-333333333333")
        val USER_SUPERVISOR = UUID.fromString("44444444-4444-4444-4444-444444444444")
        val USER_P1       = UUID.fromString("55555555-5555-5555-5555-555555555551")
        val USER_P2       = UUID.fromString("55555555-5555-5555-5555-555555555552")
        val USER_P3       = UUID.fromString("55555555-5555-5555-5555-555555555553")
        val USER_P4       = UUID.fromString("55555555-5555-5555-5555-555555555554")

        val JOB_ALCI_SIVA = UUID.fromString("77777777-7777-7777-7777-777777777771")
        val JOB_ELEKTRIK  = UUID.fromString("77777777-7777-7777-7777-777777777772")
        val JOB_BOYA      = UUID.fromString("77777777-7777-7777-7777-777777777773")
        val JOB_ZEMIN     = UUID.fromString("77777777-7777-7777-7777-777777777774")
        val JOB_TESISAT   = UUID.fromString("77777777-7777-7777-7777-777777777775")
        val JOB_TEMPLATE  = UUID.fromString("77777777-7777-7777-7777-777777777776")

        val TRIGGER_GEOFENCE = UUID.fromString("88888888-8888-8888-8888-888888888881")
        val TRIGGER_TIME     = UUID.fromString("88888888-8888-8888-8888-888888888882")
        val TRIGGER_EVENT    = UUID.fromString("88888888-8888-8888-8888-888888888883")

        val TRIGGER_GEOFENCE_FORM = UUID.fromString("88888888-8888-8888-8888-888888888884")
        val TRIGGER_TIME_ISG      = UUID.fromString("88888888-8888-8888-8888-888888888885")
        val TRIGGER_TIME_RAPOR    = UUID.fromString("88888888-8888-8888-8888-888888888886")
        val TRIGGER_EVENT_MALZEME = UUID.fromString("88888888-8888-8888-8888-888888888887")
        val TASK_1 = UUID.fromString("99999999-9999-9999-9999-999999999991")
        val TASK_2 = UUID.fromString("99999999-9999-9999-9999-999999999992")

        // Form IDs
        val FORM_TEKNIK_DESTEK: UUID = UUID.fromString("66666666-6666-6666-6666-666666666661")
        val FORM_SAHA_DENETIM:  UUID = UUID.fromString("66666666-6666-6666-6666-666666666662")
        val FORM_ISG_RAPOR:     UUID = UUID.fromString("66666666-6666-6666-6666-666666666663")
        val FORM_MALZEME_TALEP: UUID = UUID.fromString("66666666-6666-6666-6666-666666666664")
        val FORM_GUNLUK_RAPOR:  UUID = UUID.fromString("66666666-6666-6666-6666-666666666665")

        // RecurringJobRule IDs
        val RECURRING_HAFTALIK_TEMIZLIK: UUID = UUID.fromString("aaaaaaaa-aaaa-aaaa-aaaa-aaaaaaaa0003")
        val RECURRING_AYLIK_BAKIM: UUID = UUID.fromString("aaaaaaaa-aaaa-aaaa-aaaa-aaaaaaaa0004")
        val RECURRING_GUNLUK_RAPOR: UUID = UUID.fromString("aaaaaaaa-aaaa-aaaa-aaaa-aaaaaaaa0005")

        // Demo job IDs
        val JOB_DEMO  = UUID.fromString("77777777-7777-7777-7777-000000000001")
        val JOB_DEMO2 = UUID.fromString("77777777-7777-7777-7777-000000000002")

        // Default current-user ID (same as P1)
        val CURRENT_USER_ID = UUID.fromString("55555555-5555-5555-5555-555555555551")
    }

    /**
     * Each repository call is awaited before the next starts, so if one throws, none of the later
     * holidays in this method are added.
     */
    private suspend fun seedCalendarSettings() {
        // A fresh random id is made on each call, so seeding twice gives two settings objects with
        // different ids for the same ORG_ID. The working days run Monday through Saturday, with
        // Sunday the only day left out. The hours give a ten-hour window, from 08:00 to 18:00.
        val settings = CalendarSettings(
            id = UUID.randomUUID(),
            organizationId = ORG_ID,
            workingDays = setOf(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY),
            workingHoursStart = LocalTime.of(8, 0),
            workingHoursEnd = LocalTime.of(18, 0),
            defaultViewType = CalendarViewType.WEEKLY,
            defaultSquadCount = 2
        )
        // Runs before any holiday is added. The holidays are keyed by ORG_ID, not by this settings
        // id.
        calendarSettingsRepo.save(settings)

        // Add National Holidays
        val yilbasi = PublicHoliday(UUID.randomUUID(), "Yılbaşı", LocalDate.of(2026, 1, 1), true)
        // Each holiday gets its own random id and a fixed LocalDate. The final boolean is passed
        // as true for all five holidays.
        calendarSettingsRepo.addPublicHoliday(ORG_ID, yilbasi)

        val ulusalEgemenlik = PublicHoliday(UUID.randomUUID(), "Ulusal Egemenlik ve Çocuk Bayramı", LocalDate.of(2026, 4, 23), true)
        calendarSettingsRepo.addPublicHoliday(ORG_ID, ulusalEgemenlik)

        val iscBayrami = PublicHoliday(UUID.randomUUID(), "İşçi Bayramı", LocalDate.of(2026, 5, 1), true)
        calendarSettingsRepo.addPublicHoliday(ORG_ID, iscBayrami)

        val zaferBayrami = PublicHoliday(UUID.randomUUID(), "Zafer Bayramı", LocalDate.of(2026, 8, 30), true)
        calendarSettingsRepo.addPublicHoliday(ORG_ID, zaferBayrami)

        val cumhuriyetBayrami = PublicHoliday(UUID.randomUUID(), "Cumhuriyet Bayramı", LocalDate.of(2026, 10, 29), true)
        // This is the last of five holidays. Adding another one takes one more PublicHoliday plus
        // addPublicHoliday pair with the same ORG_ID.
        calendarSettingsRepo.addPublicHoliday(ORG_ID, cumhuriyetBayrami)
    }

}
