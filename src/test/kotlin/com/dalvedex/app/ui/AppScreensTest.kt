/*
 * Drives the signed-in app through the job detail, settings, about, logout and guide screens. Each
 * test starts from signedIn(), moves by sidebar entries or taps, and then uses waitFor to watch
 * the current nav destination and the visible texts. Some tests first create data with onServer
 * and awaitSync, so the screen shows what the server holds. The default night mode is shared by
 * the whole process, so tearDown resets it after every test. statusWith asks the backend directly
 * over plain HTTP, without going through the app's API services.
 */
package com.dalvedex.app.ui

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatDelegate
import com.dalvedex.app.R
import com.dalvedex.app.app.screens.ScreenHarness
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The job list's detail and the sidebar's last items: guide and settings with about. */
class AppScreensTest : ScreenHarness() {

    /**
     * Runs after each test, even one that failed an assertion, so a test that picked dark mode
     * cannot pass MODE_NIGHT_YES on to the next one.
     */
    @After
    fun tearDown() {
        // The night mode is process-wide; the next test starts from the default
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun jobDetailOpensFromTheJobList() {
        // The job is created on the server before sign-in, so it reaches the list only through
        // sync. That is why awaitSync and the wait on the title come before the tap.
        onServer { api ->
            JobApiService(api).createJob(JobCreateRemoteRequest(title = "Çatı onarımı", category = "Diğer İşler"))
        }
        signedIn()
        awaitSync()
        waitFor("the job listed") { "Çatı onarımı" in texts() }

        // Tapping by visible text works only once the title is on screen, which the wait above
        // ensures.
        click("Çatı onarımı")

        // Waiting on the title as well as the destination keeps the assertions below from reading
        // a detail screen that has not yet bound its job.
        waitFor("job detail") { destination == R.id.jobDetailFragment && "Çatı onarımı" in texts() }
        assertTrue(texts().toString(), "Diğer İşler" in texts())
        // The job was created with no participants, so the detail shows the empty-personnel text.
        assertTrue(texts().toString(), "Bu işe atanmış personel yok" in texts())
    }

    @Test
    fun settingsSwitchToTheDarkTheme() {
        signedIn()
        openFromSidebar("Ayarlar")
        waitFor("settings") { destination == R.id.settingsFragment }

        click(R.id.rowThemeDark)

        // The choice is checked in two places: the process-wide AppCompat mode and the value
        // stored in dalvedex_prefs.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dalvedex_prefs", Context.MODE_PRIVATE)
        // The default of -1 can never equal MODE_NIGHT_YES, so a missing night_mode key fails this
        // check instead of passing by accident.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs.getInt("night_mode", -1))
    }

    @Test
    fun aboutShowsTheSignedInUsersOrganization() {
        signedIn()
        openFromSidebar("Ayarlar")
        waitFor("settings") { destination == R.id.settingsFragment }

        click(R.id.rowAbout)

        // The role label and the organization name come from the signed-in user's data, so they
        // are waited for together with the destination.
        waitFor("about") { destination == R.id.aboutFragment && "Şirket Sahibi" in texts() }
        assertTrue(texts().toString(), "Organizasyon 4567" in texts())
        // Only a substring is matched, so the text that holds 1.0 may carry other words around it.
        assertTrue(texts().toString(), texts().any { "1.0" in it })
    }

    @Test
    fun loggingOutFromSettingsEndsTheSessionOnTheServerToo() {
        signedIn()
        // The token is captured while signed in, so the server can later be asked about this exact
        // token, whatever the app keeps locally after logout.
        val heldToken = TokenManager(RuntimeEnvironment.getApplication()).getAccessToken()!!
        openFromSidebar("Ayarlar")
        waitFor("settings") { destination == R.id.settingsFragment }

        click(R.id.rowLogout)
        // The logout row asks for confirmation, and pressDialogButton answers it.
        pressDialogButton()

        waitFor("phone login") { destination == R.id.phoneLoginFragment }
        // The server may end the session only after the screen has changed, so the 401 is polled
        // rather than asserted once.
        waitFor("the held token refused") { statusWith(heldToken) == 401 }

        // Signing in again right after: the PIN set before unlocks, and the new session stands
        signIn(pinSaved = true)
        // A new TokenManager reads the token saved by the new sign-in. A 200 shows the new session
        // is accepted even though the old token was refused.
        assertEquals(200, statusWith(TokenManager(RuntimeEnvironment.getApplication()).getAccessToken()!!))
    }

    /** The stand-in's answer to a plain API call made with [accessToken]. */
    private fun statusWith(accessToken: String): Int {
        // Builds the request from backend.baseUrl to /v1/users and sends the given bearer token,
        // so the status comes straight from the server.
        val conn = URL("${backend.baseUrl}/v1/users").openConnection() as HttpURLConnection
        conn.setRequestProperty("Authorization", "Bearer $accessToken")
        // Reading responseCode sends the request. HttpURLConnection returns a status such as 401
        // as a number instead of throwing, and disconnect runs in finally in either case.
        return try { conn.responseCode } finally { conn.disconnect() }
    }

    @Test
    fun checkinVisibilityOpensFromSettingsWhereTheGuideLandsAndKeepsARole() {
        signedIn()
        openFromSidebar("Kılavuz")
        waitFor("guide") { destination == R.id.guideFragment }
        // The search narrows the guide to matching steps, so the target step is on screen to tap.
        type(R.id.etSearch, "Check-in Detay")
        // The first tap opens the step, the second goes where it points
        repeat(2) { click("Check-in Detay Görünürlüğü") }
        waitFor("settings") { destination == R.id.settingsFragment }
        // It names the row to highlight (ViewHighlighter finds it by that name), shown to the owner
        assertEquals(name(R.id.rowCheckinVisibility), nav.currentBackStackEntry!!.arguments!!.getString("highlightTarget"))
        // isShown is true only when the row and all its parents are visible, so this also waits
        // for the section that holds the row.
        waitFor("the row") { view<View>(R.id.rowCheckinVisibility).isShown }

        click(R.id.rowCheckinVisibility)
        waitFor("check-in visibility") {
            // The manager box is already checked on first open. This is the starting role set that
            // the test later expects to be kept.
            destination == R.id.manageCheckinVisibilityFragment && view<CheckBox>(R.id.cbVisManager).isChecked
        }
        // Personnel is the one change. Going back is expected to save it, which the reopen below
        // checks.
        click(R.id.cbVisPersonnel)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("settings again") { destination == R.id.settingsFragment }

        click(R.id.rowCheckinVisibility)
        waitFor("the saved roles") {
            destination == R.id.manageCheckinVisibilityFragment && view<CheckBox>(R.id.cbVisPersonnel).isChecked
        }
        // Manager and supervisor stay checked next to personnel, which shows the save added a role
        // rather than replacing the whole set.
        assertTrue(view<CheckBox>(R.id.cbVisManager).isChecked && view<CheckBox>(R.id.cbVisSupervisor).isChecked)
    }

    @Test
    fun guideSearchFindsAStep() {
        signedIn()
        openFromSidebar("Kılavuz")
        // The unfiltered guide shows the new-job step, which the search below must hide.
        waitFor("guide") { destination == R.id.guideFragment && "Yeni İş Oluşturma" in texts() }

        type(R.id.etSearch, "PIN Değiştir")

        waitFor("filtered") { "PIN Değiştirme" in texts() }
        assertFalse(texts().toString(), "Yeni İş Oluşturma" in texts())

        // Three matches of one section come under its header once
        type(R.id.etSearch, "kronoloji")
        waitFor("filtered again") { "Görev Detay Kronolojisi" in texts() }
        // The test counts rather than tests for presence, because the section header must appear
        // exactly once even though several steps under it match.
        assertEquals(texts().toString(), 1, texts().count { it == "Kronoloji & Detay" })
    }
}
