/*
 * Holds fixed UUIDs for a demo organization with its users, jobs and form templates, and removes
 * every demo record, including those of SectoralMockSeeder, through the four repositories. Cleanup
 * runs only if at least one of the three demo organizations exists. It then deletes users, then
 * jobs (participants first), then soft-deletes form templates, and removes the organizations last.
 * Each repository call is wrapped separately, so a failing ID does not stop the rest.
 */
package com.dalvedex.app.data.seeder

import android.util.Log
import com.dalvedex.app.domain.repository.IFormRepository
import com.dalvedex.app.domain.repository.IJobRepository
import com.dalvedex.app.domain.repository.IOrganizationRepository
import com.dalvedex.app.domain.repository.IUserRepository
import java.util.UUID

// Demo data seeder
class MockDataSeeder(
    private val organizationRepo: IOrganizationRepository,
    private val userRepo: IUserRepository,
    private val jobRepo: IJobRepository,
    private val formRepo: IFormRepository,
) {

    /**
     * The IDs are constants, so the records they name can be found again on later runs; cleanup
     * deletes by these exact values rather than by querying.
     */
    companion object {
        /**
         * Tag used for the completion message logged at the end of cleanup.
         */
        private const val TAG = "MockDataSeeder"

        // Sabit ID'ler
        val ORG_ID = UUID.fromString("00000000-0000-0000-0000-000000000001")

        // Kullanıcılar
        val USER_OWNER      = UUID.fromString("00000000-0000-0000-0000-000000000010")
        val USER_MANAGER    = UUID.fromString("00000000-0000-0000-0000-000000000011")
        val USER_SUPERVISOR = UUID.fromString("00000000-0000-0000-0000-000000000012")
        val USER_P1         = UUID.fromString("00000000-0000-0000-0000-000000000013")
        val USER_P2         = UUID.fromString("00000000-0000-0000-0000-000000000014")
        val USER_P3         = UUID.fromString("00000000-0000-0000-0000-000000000015")
        val USER_P4         = UUID.fromString("00000000-0000-0000-0000-000000000016")

        // İşler
        val JOB_ALCI_SIVA   = UUID.fromString("00000000-0000-0000-0000-000000000020")
        val JOB_ELEKTRIK    = UUID.fromString("00000000-0000-0000-0000-000000000021")
        val JOB_BOYA        = UUID.fromString("00000000-0000-0000-0000-000000000022")
        val JOB_ZEMIN       = UUID.fromString("00000000-0000-0000-0000-000000000023")
        val JOB_TESISAT     = UUID.fromString("00000000-0000-0000-0000-000000000024")
        val JOB_TEMPLATE    = UUID.fromString("00000000-0000-0000-0000-000000000025")

        // Formlar
        val FORM_TEKNIK_DESTEK   = UUID.fromString("00000000-0000-0000-0000-000000000030")
        val FORM_SAHA_DENETIM    = UUID.fromString("00000000-0000-0000-0000-000000000031")
        val FORM_ISG_RAPOR       = UUID.fromString("00000000-0000-0000-0000-000000000032")
        val FORM_MALZEME_TALEP   = UUID.fromString("00000000-0000-0000-0000-000000000033")
        val FORM_GUNLUK_RAPOR    = UUID.fromString("00000000-0000-0000-0000-000000000034")
    }

    /**
     * Tüm mock verisini temizler.
     */
    private suspend fun cleanupAllMockData() {
        // Combines this seeder's organization with the two from SectoralMockSeeder, so one cleanup
        // covers all three demo sets.
        val allOrgIds = listOf(ORG_ID, SectoralMockSeeder.INSAAT_ORG, SectoralMockSeeder.TEMIZLIK_ORG)
        // any stops at the first organization whose getById returns non-null.
        val anyExists = allOrgIds.any { organizationRepo.getById(it) != null }
        // If none of the three organizations exists, nothing is deleted, even if users, jobs or
        // forms with these IDs remain.
        if (!anyExists) return

        val allUserIds = listOf(
            USER_OWNER, USER_MANAGER, USER_SUPERVISOR, USER_P1, USER_P2, USER_P3, USER_P4,
            SectoralMockSeeder.INSAAT_OWNER, SectoralMockSeeder.INSAAT_MANAGER,
            SectoralMockSeeder.INSAAT_P1, SectoralMockSeeder.INSAAT_P2,
            SectoralMockSeeder.TEMIZLIK_OWNER, SectoralMockSeeder.TEMIZLIK_MANAGER,
            SectoralMockSeeder.TEMIZLIK_P1, SectoralMockSeeder.TEMIZLIK_P2,
        )
        for (uid in allUserIds) {
            // runCatching discards each failure without logging, so a missing or failing user ID
            // does not halt the loop.
            runCatching { userRepo.deleteById(uid) }
        }

        val allJobIds = listOf(
            JOB_ALCI_SIVA, JOB_ELEKTRIK, JOB_BOYA, JOB_ZEMIN, JOB_TESISAT, JOB_TEMPLATE,
            SectoralMockSeeder.INSAAT_JOB1, SectoralMockSeeder.INSAAT_JOB2, SectoralMockSeeder.INSAAT_JOB3,
            SectoralMockSeeder.TEMIZLIK_JOB1, SectoralMockSeeder.TEMIZLIK_JOB2, SectoralMockSeeder.TEMIZLIK_JOB3,
        )
        for (jid in allJobIds) {
            // Participants are removed before the permanent delete of each job, and each step
            // fails independently.
            runCatching { jobRepo.removeAllParticipants(jid) }
            runCatching { jobRepo.permanentDeleteJob(jid) }
        }

        val allFormIds = listOf(
            FORM_TEKNIK_DESTEK, FORM_SAHA_DENETIM, FORM_ISG_RAPOR, FORM_MALZEME_TALEP, FORM_GUNLUK_RAPOR,
            SectoralMockSeeder.INSAAT_FORM1, SectoralMockSeeder.INSAAT_FORM2,
            SectoralMockSeeder.TEMIZLIK_FORM1, SectoralMockSeeder.TEMIZLIK_FORM2,
        )
        for (fid in allFormIds) {
            // Form templates are only soft-deleted, unlike jobs, which are deleted permanently.
            runCatching { formRepo.softDeleteTemplate(fid) }
        }

        // Organizations are deleted last, after all users, jobs and forms.
        for (orgId in allOrgIds) {
            runCatching { organizationRepo.deleteById(orgId) }
        }
        // Logged whenever cleanup gets past the existence check, even if some deletes failed,
        // because runCatching discards every failure.
        Log.i(TAG, "Tum mock verisi temizlendi")
    }

}
