package com.dalvedex.app.data.seeder

import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IRecurringJobRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.util.UUID

class MockDataSeeder(
    private val organizationRepo:  IOrganizationRepository,
    private val userRepo:          IUserRepository,
    private val recurringJobRepo:  IRecurringJobRepository
) {

    /**
     * These are lateinit with no initializer, so each must be assigned before any seed method
     * reads it; an earlier read throws UninitializedPropertyAccessException. Because they live in
     * the companion, every MockDataSeeder instance shares the same values.
     */
    companion object {
        // Demo verisinin sabit kimlikleri
        private lateinit var ORG_ID:           UUID
        private lateinit var USER_OWNER:       UUID
        private lateinit var USER_MANAGER:     UUID
        private lateinit var USER_SUPERVISOR:  UUID
        private lateinit var USER_P1:          UUID
        private lateinit var USER_P2:          UUID
        private lateinit var USER_P3:          UUID
        private lateinit var USER_P4:          UUID

        private lateinit var RECURRING_HAFTALIK_TEMIZLIK: UUID
    }

    /**
     * Demo RecurringJob kaydı yoksa yeni feature demo verilerini (recurring işler ve
     * takvim ayarları) seed'ler. Var olan veriye dokunmaz — yalnızca eksik veriyi tamamlar.
     */
    private suspend fun seedNewFeaturesIfNeeded() {
        // Demo kurulumun ID'sini referans olarak kullan
        val sentinel = recurringJobRepo.getById(RECURRING_HAFTALIK_TEMIZLIK)
        // This one recurring job stands for the whole feature seed. When it exists, both the
        // recurring jobs and the calendar settings are skipped, even if the settings were never
        // written.
        if (sentinel != null) return  // Yeni feature verisi zaten mevcut, dokunma

        seedRecurringJobs()
        seedCalendarSettings()
    }

}
