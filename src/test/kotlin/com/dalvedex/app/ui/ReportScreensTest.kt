package com.dalvedex.app.ui

import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.app.screens.ScreenHarness
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import com.dalvedex.app.data.remote.UserApiService
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.presentation.ui.chat.ChatAdapter
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

/** The sidebar's "Raporlar" group, one job per test. */
class ReportScreensTest : ScreenHarness() {

    @Test
    fun personnelStatsListTheOrganizationsPersonnelEachWithTheirOwnApprovalRate() {
        onServer { api ->
            UserApiService(api).inviteUser(InviteUserRequest(phone = "+905559998877", role = "PERSONNEL", fullName = "Ayşe Demir"))
        }
        signedIn()
        // Ali Usta's progress in a job's chat, approved by the owner
        val jobId = createJob("Cephe boyası")
        val progressId = UUID.randomUUID()
        onServer("5335550011") { api ->
            ChatApiService(api).sendMessage(jobId, "PROGRESS", """{"value":5.0,"unit":"m²"}""", idempotencyKey = "$progressId")
        }
        nav.popBackStack()
        open(R.id.chatFragment, bundleOf("jobId" to jobId))
        val messages = { (view<RecyclerView>(R.id.rvMessages).adapter as ChatAdapter).currentList }
        waitFor("Ali's progress") { messages().any { it.message.id == progressId } }
        val approve = {
            row(R.id.rvMessages, messages().indexOfFirst { it.message.id == progressId }).findViewById<Button>(R.id.btnApprove)
        }
        waitFor("approve button") { approve().isShown }
        approve().performClick()
        // The undo window runs five seconds before the approval is sent.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        waitFor("approval in the chat") { messages().any { it.message.subtype == MessageSubtype.APPROVAL } }
        nav.popBackStack(R.id.jobListFragment, false)
        awaitSync()
        openFromSidebar("Raporlar", "Personel İstatistikleri")

        val stats = { view<View>(R.id.llStats) }
        val rowOf = { name: String -> texts(stats()).firstOrNull { it.startsWith(name) } }
        waitFor("the stats") { destination == R.id.personnelStatsFragment && rowOf("Ayşe Demir") != null && rowOf("Ali Usta") != null }
        assertTrue(rowOf("Ayşe Demir"), rowOf("Ayşe Demir")!!.startsWith("Ayşe Demir\n  Giriş: 0  |  İlerleme: 0\n  Onay oranı: %0\n"))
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
        assertTrue(texts().toString(), "1 aktif · 0 tamamlandı" in texts())

        click("Çatı onarımı")
        waitFor("profit/loss detail") { destination == R.id.profitLossDetailFragment && "Çatı onarımı" in texts() }
        assertTrue(texts().toString(), "İlerleme kaydı yok" in texts())
    }
}
