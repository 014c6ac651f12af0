package com.dalvedex.app.ui

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AppCompatDelegate
import com.dalvedex.app.R
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The job list's detail and the sidebar's last items: guide and settings with about. */
@RunWith(RobolectricTestRunner::class)
class AppScreensTest {
    private val app = RunningApp()

    @After
    fun tearDown() {
        // The night mode is process-wide; the next test starts from the default
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        app.close()
    }

    @Test
    fun jobDetailOpensFromTheJobList() {
        app.onServer { api ->
            JobApiService(api).createJob(JobCreateRemoteRequest(title = "Çatı onarımı", category = "Diğer İşler"))
        }
        app.signIn().awaitSync()
        app.until("the job listed") { "Çatı onarımı" in app.texts() }

        app.tap("Çatı onarımı")

        app.until("job detail") { app.at() == "jobDetailFragment" && "Çatı onarımı" in app.texts() }
        assertTrue(app.texts().toString(), "Diğer İşler" in app.texts())
        assertTrue(app.texts().toString(), "Bu işe atanmış personel yok" in app.texts())
    }

    @Test
    fun settingsSwitchToTheDarkTheme() {
        app.signIn().openFromSidebar("Ayarlar")
        app.until("settings") { app.at() == "settingsFragment" }

        app.tap(R.id.rowThemeDark)

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("dalvedex_prefs", Context.MODE_PRIVATE)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs.getInt("night_mode", -1))
    }

    @Test
    fun aboutShowsTheSignedInUsersOrganization() {
        app.signIn().openFromSidebar("Ayarlar")
        app.until("settings") { app.at() == "settingsFragment" }

        app.tap(R.id.rowAbout)

        app.until("about") { app.at() == "aboutFragment" && "Şirket Sahibi" in app.texts() }
        assertTrue(app.texts().toString(), "Organizasyon 2233" in app.texts())
        assertTrue(app.texts().toString(), app.texts().any { "1.0" in it })
    }

    @Test
    fun guideSearchFindsAStep() {
        app.signIn().openFromSidebar("Kılavuz")
        app.until("guide") { app.at() == "guideFragment" && "Yeni İş Oluşturma" in app.texts() }

        app.activity.findViewById<EditText>(R.id.etSearch).setText("PIN Değiştir")

        app.until("filtered") { "PIN Değiştirme" in app.texts() }
        assertFalse(app.texts().toString(), "Yeni İş Oluşturma" in app.texts())
    }
}
