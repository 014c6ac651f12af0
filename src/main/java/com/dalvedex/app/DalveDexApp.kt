/*
 * Starts up the app process: the Hilt-injected WorkManager configuration is handed out through
 * Configuration.Provider, and onCreate applies the saved night mode, creates notification
 * channels, schedules three workers and then clears demo data on a background IO coroutine, so
 * startup does not wait on it.
 */
package com.dalvedex.app

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import com.dalvedex.app.data.seeder.MockDataSeeder
import com.dalvedex.app.util.NotificationHelper
import com.dalvedex.app.worker.BackendSyncWorker
import com.dalvedex.app.worker.DailySummaryWorker
import com.dalvedex.app.worker.TimeTriggerSchedulerWorker
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp(Application::class)
class DalveDexApp : Hilt_DalveDexApp(), Configuration.Provider {

    /** Hilt tarafından sağlanan WorkManager yapılandırması. */
    @Inject lateinit var injectedWmConfig: Configuration

    /** Demo seed için application-scoped coroutine — Application yaşamı boyunca aktif. */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Hilt-injected seeder; onCreate içinde arka planda çalıştırılıyor. */
    @Inject lateinit var seeder: MockDataSeeder

    /**
     * The getter reads the lateinit field on each access, so it throws if WorkManager asks for it
     * before injection has run.
     */
    override val workManagerConfiguration: Configuration get() = injectedWmConfig

    override fun onCreate() {
        // Hilt's generated base class injects the fields during super.onCreate(), so seeder and
        // injectedWmConfig are usable only after this call.
        super.onCreate()

        // 1) Tema
        val prefs = getSharedPreferences("dalvedex_prefs", MODE_PRIVATE)
        // Falls back to following the system theme when no mode has been saved yet.
        val savedMode = prefs.getInt("night_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setDefaultNightMode(savedMode)

        // 2) Bildirim kanalları
        NotificationHelper.createChannels(this)

        // 3) WorkManager periyodik işler
        DailySummaryWorker.schedule(this)
        TimeTriggerSchedulerWorker.schedule(this)
        BackendSyncWorker.schedule(this)

        // 4) Demo verisi temizliği. Hata olursa yalnızca loglanır, uygulama açılmaya devam eder.
        applicationScope.launch {
            try {
                // Runs on Dispatchers.IO, so it may still be running after onCreate returns.
                seeder.clearMockData()
            } catch (t: Throwable) {
                Log.e(
                    "DalveDexApp",
                    "Seed hatası: ${t.message}",
                    t,
                )
            }
        }
    }
}
