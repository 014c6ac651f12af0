package com.dalvedex.app.ui

import android.view.View
import com.dalvedex.app.R
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import com.dalvedex.app.data.remote.UserApiService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sidebar's "Raporlar" group, one job per test. */
@RunWith(RobolectricTestRunner::class)
class ReportScreensTest {
    private val app = RunningApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun personnelStatsListTheOrganizationsPersonnel() {
        app.onServer { api ->
            UserApiService(api).inviteUser(InviteUserRequest(phone = "+905559998877", role = "PERSONNEL", fullName = "Ayşe Demir"))
        }
        app.signIn().awaitSync()
        app.openFromSidebar("Raporlar", "Personel İstatistikleri")

        val stats = { app.activity.findViewById<View>(R.id.llStats) }
        app.until("the stats") { app.at() == "personnelStatsFragment" && app.texts(stats()).any { it.startsWith("Ayşe Demir") } }
        val row = app.texts(stats()).first { it.startsWith("Ayşe Demir") }
        assertTrue(row, row.startsWith("Ayşe Demir\n  Giriş: 0  |  İlerleme: 0"))
    }

    @Test
    fun profitLossListOpensAJobsDetail() {
        app.onServer { api ->
            JobApiService(api).createJob(JobCreateRemoteRequest(title = "Çatı onarımı", category = "Diğer İşler"))
        }
        app.signIn().awaitSync()
        app.openFromSidebar("Raporlar", "Kazanç / Kayıp")
        app.until("the job listed") { app.at() == "profitLossListFragment" && "Çatı onarımı" in app.texts() }
        assertTrue(app.texts().toString(), "1 aktif · 0 tamamlandı" in app.texts())

        app.tap("Çatı onarımı")
        app.until("profit/loss detail") { app.at() == "profitLossDetailFragment" && "Çatı onarımı" in app.texts() }
        assertTrue(app.texts().toString(), "İlerleme kaydı yok" in app.texts())
    }
}
