/*
 * Keeps the platform's proximity alerts in step with the repository's active geofence triggers,
 * and turns each alert that fires into WorkManager jobs. A plain start runs registerAll on the IO
 * scope. This includes a null intent from a sticky restart. Alerts come back as ACTION_TRANSITION
 * intents built by pendingIntent, carrying the trigger id, an optional user id and
 * LocationManager's entering flag; onTransition handles them. The only state kept between runs is
 * the registered set, and it lasts only as long as this service instance.
 */
package com.dalvedex.app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dalvedex.app.domain.model.Trigger
import com.dalvedex.app.domain.model.enums.GeofenceTransitionType
import com.dalvedex.app.domain.repository.ITriggerRepository
import com.dalvedex.app.worker.GeofenceTriggerWorker
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Aktif GEOFENCE tetikleyicileri için çerçevenin konum yakınlık uyarılarını
 * (LocationManager.addProximityAlert) kurar. Giriş/çıkışta GeofenceTriggerWorker kuyruğa alınır;
 * DWELL, girişten loiteringDelayMs sonra çalışan ve çıkışta iptal edilen bir işle karşılanır.
 */
@AndroidEntryPoint(Service::class)
class GeofenceService : Hilt_GeofenceService() {

    /**
     * Injected by Hilt before onStartCommand runs; both registerAll and onTransition read from it.
     */
    @Inject lateinit var triggerRepo: ITriggerRepository

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others; onDestroy cancels the
     * whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Bu örneğin kurduğu uyarılar, yenilemede kalkanları kaldırmak için. */
    private val registered = mutableSetOf<UUID>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A system restart of the sticky service delivers a null intent, which takes the else
        // branch and re-registers with a null user.
        if (intent?.action == ACTION_TRANSITION) {
            // A missing or malformed id becomes null, and the transition is then dropped without
            // any work.
            val triggerId = intent.getStringExtra(EXTRA_TRIGGER_ID)
                ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            // When the key is absent, the default of false treats the event as an exit.
            val entering = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
            val userId = intent.getStringExtra(EXTRA_USER_ID)
            // Each transition gets its own coroutine on Dispatchers.IO, so two quick transitions
            // may finish in either order.
            if (triggerId != null) scope.launch { onTransition(triggerId, entering, userId) }
        } else {
            // A null user here stops pendingIntent from overwriting the user stored in an existing
            // alert.
            val userId = intent?.getStringExtra(EXTRA_USER_ID)
            scope.launch { registerAll(userId) }
        }
        // START_STICKY lets the system restart a killed service with a null intent.
        return START_STICKY
    }

    override fun onDestroy() {
        // This stops any registration or transition still running; work already handed to
        // WorkManager is kept.
        scope.cancel()
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    private suspend fun registerAll(userId: String?) {
        // Without a LocationManager the method returns quietly and the service keeps running.
        val lm = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        if (!hasFineLocation()) {
            Log.w(TAG, "Konum izni yok, geofence kurulmadı")
            stopSelf()
            return
        }
        val triggers = triggerRepo.getActiveGeofenceTriggers()
        val activeIds = triggers.map { it.id }.toSet()
        (registered - activeIds).forEach { lm.removeProximityAlert(pendingIntent(it, userId)) }
        // For example, registered {A,B} and active {B,C}: A's alert is removed, the set becomes
        // {B}, and the loop below adds C.
        registered.retainAll(activeIds)
        for (trigger in triggers) {
            // A trigger without a geofence config is skipped and never counted as registered.
            val config = trigger.geofenceConfig() ?: continue
            try {
                // An expiration of -1 means the alert does not expire.
                lm.addProximityAlert(config.lat, config.lng, config.radiusMeters.toFloat(), -1L, pendingIntent(trigger.id, userId))
                registered += trigger.id
            } catch (e: Exception) {
                Log.w(TAG, "Geofence kurulamadı: ${trigger.id}", e)
            }
        }
        Log.d(TAG, "${registered.size} geofence kuruldu")
    }

    private suspend fun onTransition(triggerId: UUID, entering: Boolean, userId: String?) {
        // The trigger and its config are read again at fire time, so a deleted trigger is ignored
        // and edited transition types take effect.
        val trigger: Trigger = triggerRepo.getById(triggerId) ?: return
        val types = trigger.geofenceConfig()?.transitionTypes ?: return
        val wm = WorkManager.getInstance(applicationContext)
        // The same unique name joins the delayed DWELL enqueue to the cancel on exit.
        val dwellWork = "geofence_dwell_$triggerId"
        if (entering) {
            if (GeofenceTransitionType.ENTER in types) enqueue(wm, triggerId, userId, GeofenceTransitionType.ENTER, 0L)
            if (GeofenceTransitionType.DWELL in types) {
                // For example, loiteringDelayMs 60000 runs DWELL one minute after entry unless an
                // exit comes first; a null value runs it at once.
                val delay = trigger.geofenceConfig()?.loiteringDelayMs?.toLong() ?: 0L
                enqueue(wm, triggerId, userId, GeofenceTransitionType.DWELL, delay, dwellWork)
            }
        } else {
            // Leaving before the loitering delay cancels the pending DWELL
            wm.cancelUniqueWork(dwellWork)
            // The pending DWELL is cancelled whether or not EXIT is one of the configured types.
            if (GeofenceTransitionType.EXIT in types) enqueue(wm, triggerId, userId, GeofenceTransitionType.EXIT, 0L)
        }
    }

    private fun enqueue(
        wm: WorkManager,
        triggerId: UUID,
        userId: String?,
        type: GeofenceTransitionType,
        delayMs: Long,
        uniqueName: String? = null,
    ) {
        // The worker receives the trigger id, the user id (which may be null) and the transition
        // type's enum name.
        val request = OneTimeWorkRequestBuilder<GeofenceTriggerWorker>()
            .setInputData(
                workDataOf(
                    GeofenceTriggerWorker.KEY_TRIGGER_ID to triggerId.toString(),
                    GeofenceTriggerWorker.KEY_USER_ID to userId,
                    GeofenceTriggerWorker.KEY_TRANSITION_TYPE to type.name,
                )
            )
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .build()
        // REPLACE makes a repeated entry start the dwell delay again, dropping the earlier pending
        // DWELL.
        if (uniqueName != null) wm.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, request)
        else wm.enqueue(request)
    }

    /** Tetikleyici başına bir PendingIntent; data URI'si onları birbirinden ayırır. */
    private fun pendingIntent(triggerId: UUID, userId: String?): PendingIntent {
        // The per-trigger data URI keeps the intents distinct even when two trigger ids hash to
        // the same request code.
        val intent = Intent(this, GeofenceService::class.java)
            .setAction(ACTION_TRANSITION)
            .setData(Uri.parse("dalvedex-geofence://trigger/$triggerId"))
            .putExtra(EXTRA_TRIGGER_ID, triggerId.toString())
            .apply { if (userId != null) putExtra(EXTRA_USER_ID, userId) }
        // Mutable: LocationManager fills in KEY_PROXIMITY_ENTERING
        val mutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        // Without a user (the system's restart of the sticky service) an existing alert keeps its user
        val update = if (userId != null) PendingIntent.FLAG_UPDATE_CURRENT else 0
        // With flags lacking FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists is
        // returned with its old extras.
        return PendingIntent.getService(this, triggerId.hashCode(), intent, update or mutable)
    }

    private fun hasFineLocation(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    companion object {
        private const val TAG = "GeofenceService"
        /**
         * This action separates alert callbacks from plain starts in onStartCommand.
         */
        const val ACTION_TRANSITION = "com.dalvedex.app.action.GEOFENCE_TRANSITION"
        const val EXTRA_TRIGGER_ID = "triggerId"
        /** Start intent: the signed-in user the fired triggers run for (optional). */
        const val EXTRA_USER_ID = "userId"

        /** Starts the service for [userId]; without fine location there is nothing it can register. */
        fun start(context: Context, userId: String?) {
            // Without permission the call returns silently and the service is never started.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
            context.startService(Intent(context, GeofenceService::class.java).putExtra(EXTRA_USER_ID, userId))
        }
    }
}
