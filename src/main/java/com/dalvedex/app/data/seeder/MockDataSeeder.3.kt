/*
 * Seeds a fixed demo dataset through three repositories: one organization, seven users tied to it,
 * and, behind a sentinel check, recurring jobs and calendar settings. Every id comes from the
 * companion's constants, so each run writes the same keys. seedNewFeaturesIfNeeded looks up one
 * known recurring job and only goes on to seedRecurringJobs and then seedCalendarSettings when
 * that job is absent.
 */
package com.dalvedex.app.data.seeder

import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IRecurringJobRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.util.UUID

/**
 * All reads and writes go through the three injected repositories; the class holds no other state.
 */
class MockDataSeeder(
    private val organizationRepo:  IOrganizationRepository,
    private val userRepo:          IUserRepository,
    private val recurringJobRepo:  IRecurringJobRepository
) {

    /**
     * The fixed ids of MockDataSeeder.kt's companion, the same on every run. Because they live in
     * the companion, every MockDataSeeder instance shares the same values.
     */
    companion object {
        // Demo verisinin sabit kimlikleri
        private val ORG_ID            = UUID.fromString("00000000-0000-0000-0000-000000000001")
        private val USER_OWNER        = UUID.fromString("00000000-0000-0000-0000-000000000010")
        private val USER_MANAGER      = UUID.fromString("00000000-0000-0000-0000-000000000011")
        private val USER_SUPERVISOR   = UUID.fromString("00000000-0000-0000-0000-000000000014")
        private val USER_P1           = UUID.fromString("00000000-0000-0000-0000-000000000012")
        private val USER_P2           = UUID.fromString("00000000-0000-0000-0000-000000000013")
        private val USER_P3           = UUID.fromString("00000000-0000-0000-0000-000000000015")
        private val USER_P4           = UUID.fromString("00000000-0000-0000-0000-000000000016")

        /**
         * Besides naming a recurring job, this id is the sentinel that seedNewFeaturesIfNeeded
         * looks up to decide whether to seed.
         */
        private val RECURRING_HAFTALIK_TEMIZLIK = UUID.fromString("00000000-0000-0000-0000-0000000d0001")
    }

    /**
     * Demo RecurringJob kaydı yoksa yeni feature demo verilerini (recurring işler ve
     * takvim ayarları) seed'ler. Var olan veriye dokunmaz — yalnızca eksik veriyi tamamlar.
     */
    private suspend fun seedNewFeaturesIfNeeded() {
        // Demo kurulumun ID'sini referans olarak kullan
        val sentinel = recurringJobRepo.getById(RECURRING_HAFTALIK_TEMIZLIK)
        // The check rests on this one record alone, so a non-null result skips both the recurring
        // jobs and the calendar settings together.
        if (sentinel != null) return  // Yeni feature verisi zaten mevcut, dokunma

        // Recurring jobs are seeded before calendar settings; both run only when the sentinel
        // lookup returned null.
        seedRecurringJobs()
        seedCalendarSettings()
    }

    private suspend fun seedOrganization() {
        // The organization is stored under ORG_ID, the same id that every user saved in seedUsers
        // points to.
        organizationRepo.save(
            Organization(
                ORG_ID,
                "Örnek Demo Şirketi",
                "Europe/Istanbul",
                true,
                7,
                Organization.DEFAULT_FIELDS_JSON
            )
        )
    }

    private suspend fun seedUsers() {
        // One saveAll call writes seven users under ORG_ID: one OWNER, one MANAGER, one SUPERVISOR
        // and four PERSONNEL, each with a fixed id from the companion.
        userRepo.saveAll(listOf(
            User(USER_OWNER,      ORG_ID, UserRole.OWNER,      "Ahmet Yılmaz",    "+90 000 100 00 01","ahmet@demo.example"),
            User(USER_MANAGER,    ORG_ID, UserRole.MANAGER,    "Mehmet Kaya",     "+90 000 200 00 02","mehmet@demo.example"),
            User(USER_SUPERVISOR, ORG_ID, UserRole.SUPERVISOR, "Fatma Şahin",     "+90 000 300 00 03","fatma@demo.example"),
            User(USER_P1,         ORG_ID, UserRole.PERSONNEL,  "Ali Çelik",       "+90 000 400 00 04","ali@demo.example"),
            User(USER_P2,         ORG_ID, UserRole.PERSONNEL,  "Veli Demir",      "+90 000 500 00 05","veli@demo.example"),
            User(USER_P3,         ORG_ID, UserRole.PERSONNEL,  "Hasan Arslan",    "+90 000 600 00 06","hasan@demo.example"),
            User(USER_P4,         ORG_ID, UserRole.PERSONNEL,  "Zeynep Yıldız",  "+90 000 700 00 07","zeynep@demo.example")
        ))
    }

}
