/*
 * Checks two report screens against seeded data. Personnel statistics show check-ins, progress and
 * approval rate for each person, and the profit/loss list opens a job's detail. Data is created
 * with onServer before signedIn, or in the app through createJob and approvedMembersProgress, and
 * awaitSync follows so the reports read what the server holds.
 */
package com.dalvedex.app.ui

import android.view.View
import com.dalvedex.app.R
import com.dalvedex.app.app.screens.ScreenHarness
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import com.dalvedex.app.data.remote.UserApiService
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sidebar's "Raporlar" group, one job per test. */
class ReportScreensTest : ScreenHarness() {

    @Test
    fun personnelStatsListTheOrganizationsPersonnelEachWithTheirOwnApprovalRate() {
        // The invited member has no activity, so the report must show zeros for them.
        onServer { api ->
            UserApiService(api).inviteUser(InviteUserRequest(phone = "+905559998877", role = "PERSONNEL", fullName = "Ayşe Demir"))
        }
        signedIn()
        // Ali Usta's progress in a job's chat, approved by the owner
        val jobId = createJob("Cephe boyası")
        approvedMembersProgress(jobId)
        nav.popBackStack(R.id.jobListFragment, false)
        awaitSync()
        openFromSidebar("Raporlar", "Personel İstatistikleri")

        val stats = { view<View>(R.id.llStats) }
        // Each person's figures form one multi-line text that starts with their name, so the first
        // text starting with the name is that person's block.
        val rowOf = { name: String -> texts(stats()).firstOrNull { it.startsWith(name) } }
        waitFor("the stats") { destination == R.id.personnelStatsFragment && rowOf("Ayşe Demir") != null && rowOf("Ali Usta") != null }
        // A person with no records shows 0 check-ins, 0 progress and an approval rate of %0.
        assertTrue(rowOf("Ayşe Demir"), rowOf("Ayşe Demir")!!.startsWith("Ayşe Demir\n  Giriş: 0  |  İlerleme: 0\n  Onay oranı: %0\n"))
        // One progress entry that was approved gives an approval rate of %100.
        assertTrue(rowOf("Ali Usta"), "İlerleme: 1\n  Onay oranı: %100\n" in rowOf("Ali Usta")!!)
    }

    @Test
    fun profitLossListOpensAJobsDetail() {
        onServer { api ->
            JobApiService(api).createJob(JobCreateRemoteRequest(title = "Çatı onarımı", category = "Diğer İşler"))
        }
        signedIn()
        awaitSync()
        openFromSidebar("Raporlar", "Kazanç / Kayıp")
        waitFor("the job listed") { destination == R.id.profitLossListFragment && "Çatı onarımı" in texts() }
        // A single job that is not completed gives the summary of one active and zero completed.
        assertTrue(texts().toString(), "1 aktif · 0 tamamlandı" in texts())

        click("Çatı onarımı")
        waitFor("profit/loss detail") { destination == R.id.profitLossDetailFragment && "Çatı onarımı" in texts() }
        // A job with no progress entries shows the empty-progress text on its detail.
        assertTrue(texts().toString(), "İlerleme kaydı yok" in texts())
    }
}
