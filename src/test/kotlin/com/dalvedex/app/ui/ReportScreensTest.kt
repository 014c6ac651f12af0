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
    fun personnelStatsListTheOrganizationsPersonnel() {
        onServer { api ->
            UserApiService(api).inviteUser(InviteUserRequest(phone = "+905559998877", role = "PERSONNEL", fullName = "Ayşe Demir"))
        }
        signedIn()
        awaitSync()
        openFromSidebar("Raporlar", "Personel İstatistikleri")

        val stats = { view<View>(R.id.llStats) }
        waitFor("the stats") { destination == R.id.personnelStatsFragment && texts(stats()).any { it.startsWith("Ayşe Demir") } }
        val row = texts(stats()).first { it.startsWith("Ayşe Demir") }
        assertTrue(row, row.startsWith("Ayşe Demir\n  Giriş: 0  |  İlerleme: 0"))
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
        assertTrue(texts().toString(), "1 aktif · 0 tamamlandı" in texts())

        click("Çatı onarımı")
        waitFor("profit/loss detail") { destination == R.id.profitLossDetailFragment && "Çatı onarımı" in texts() }
        assertTrue(texts().toString(), "İlerleme kaydı yok" in texts())
    }
}
