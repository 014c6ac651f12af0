/*
 * Drives the trigger and task screens through the shared screen harness, and checks both what the
 * lists show and what the server holds. Time triggers are saved from the form and read back from
 * the trigger list. A form-task trigger fires when a form is submitted from a job's chat, and the
 * task it makes is completed on the task list. A trigger is paused, renamed and deleted, and each
 * sync must leave one row or none on both sides. The location test puts a GEOFENCE trigger on the
 * server, runs the service starts Robolectric recorded, and fires the registered alert's intent
 * back into GeofenceService through ShadowProximityAlerts.
 */
package com.dalvedex.app.app.screens

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.location.LocationManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.data.local.payload.GeofenceConfig
import com.dalvedex.app.data.local.payload.TriggerAction
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.CreateTriggerRemoteRequest
import com.dalvedex.app.data.remote.TriggerApiService
import com.dalvedex.app.domain.model.enums.GeofenceTransitionType
import com.dalvedex.app.util.GeofenceService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLocationManager

/**
 * The host's part for proximity alerts, which Robolectric's location manager doesn't keep: it
 * holds each one (centre and radius by PendingIntent) as the system's location service does.
 */
@Implements(LocationManager::class)
class ShadowProximityAlerts : ShadowLocationManager() {
    /**
     * The map is keyed by PendingIntent, so registering again with the same intent overwrites its
     * area instead of adding a second entry. The location test expects exactly one value here.
     */
    val alerts = ConcurrentHashMap<PendingIntent, Triple<Double, Double, Float>>()

    @Implementation
    protected fun addProximityAlert(latitude: Double, longitude: Double, radius: Float, expiration: Long, intent: PendingIntent) {
        // Only the centre and radius are kept; the expiration argument is dropped, so alerts never
        // lapse in tests.
        alerts[intent] = Triple(latitude, longitude, radius)
    }

    @Implementation
    protected fun removeProximityAlert(intent: PendingIntent) {
        // Removing an intent that was never added leaves the map unchanged.
        alerts.remove(intent)
    }
}

class TriggerAndTaskScreensTest : ScreenHarness() {

    /**
     * The cast to ApiResult.Success means any other result fails with a ClassCastException instead
     * of reading as an empty list.
     */
    private fun serverTriggers() = onServer { api -> (TriggerApiService(api).getTriggers() as ApiResult.Success).data }

    @Test
    fun createsATimeTrigger() {
        signedIn()
        open(R.id.triggerCreateFragment)
        type(R.id.etName, "Sabah hatırlatması")
        type(R.id.etTimeOfDay, "08:30")
        type(R.id.etActionTitle, "Güne başlarken")
        type(R.id.etActionBody, "Ekipmanları kontrol edin")
        click(R.id.btnSave)
        // Saving a new trigger lands on the job list, not the trigger list, so the list is opened
        // explicitly next.
        waitFor("trigger form closed") { destination == R.id.jobListFragment }

        open(R.id.manageTriggersFragment)
        waitFor("trigger listed") { view<RecyclerView>(R.id.rvTriggers).adapter!!.itemCount == 1 }
        // Collects the text of every TextView in the first row, so the check holds whichever field
        // of the row shows the name.
        val names = viewsOf<TextView>(row(R.id.rvTriggers, 0)).map { it.text.toString() }
        assertTrue(names.toString(), "Sabah hatırlatması" in names)
    }

    @Test
    fun theTaskListShowsAndCompletesATaskMadeByATrigger() {
        signedIn()
        // The trigger is made before the form is submitted, and the task it creates carries the
        // second argument as its title, as the assertion below checks.
        createFormTaskTrigger("Form sonrası rapor", "Rapor hazırla")
        createFormTemplate("Günlük kontrol", "İskele sağlam mı?")
        createJob("Depo rafları")
        submitFormFromChat("Evet")

        open(R.id.taskListFragment)
        val list = view<RecyclerView>(R.id.rvTasks)
        waitFor("task listed") { list.adapter!!.itemCount == 1 }
        assertEquals("Rapor hazırla", (row(R.id.rvTasks, 0).findViewById<TextView>(R.id.tvTitle)).text.toString())

        // Not completed yet; completing moves it under "Tamamlanan"
        click(R.id.chipCompleted)
        waitFor("no completed task") { list.adapter!!.itemCount == 0 }
        click(R.id.chipPending)
        waitFor("pending task") { list.adapter!!.itemCount == 1 }
        // The completion button belongs to row 0 of the pending list, which the previous wait left
        // with exactly one item.
        row(R.id.rvTasks, 0).findViewById<android.view.View>(R.id.btnComplete).performClick()
        waitFor("pending list empties") { list.adapter!!.itemCount == 0 }
        click(R.id.chipCompleted)
        waitFor("completed task") { list.adapter!!.itemCount == 1 }
    }

    @Test
    fun aTriggerCreatedPausedEditedAndDeletedHereIsOneRowOnBothSidesAfterASync() {
        signedIn()
        open(R.id.triggerCreateFragment)
        type(R.id.etName, "Sabah hatırlatması")
        type(R.id.etTimeOfDay, "08:30")
        click(R.id.btnSave)
        waitFor("trigger form closed") { destination == R.id.jobListFragment }

        // Paused, then renamed from its detail screen: the edit keeps it paused
        open(R.id.manageTriggersFragment)
        val list = view<RecyclerView>(R.id.rvTriggers)
        waitFor("trigger listed") { list.adapter!!.itemCount == 1 }
        row(R.id.rvTriggers, 0).performClick()
        waitFor("trigger detail") { destination == R.id.triggerDetailFragment && "Sabah hatırlatması" in texts() }
        // Status, edit and delete are options-menu items, so they are clicked through the
        // activity's shadow rather than as views.
        shadowOf(activity).clickMenuItem(R.id.action_toggle_status)
        // The pause must reach the server before the edit, so that the rename's save can be
        // checked for keeping PAUSED.
        waitFor("paused on the server") { serverTriggers().single().status == "PAUSED" }
        shadowOf(activity).clickMenuItem(R.id.action_edit)
        waitFor("trigger form filled") { destination == R.id.triggerCreateFragment && text(R.id.etName) == "Sabah hatırlatması" }
        type(R.id.etName, "Akşam hatırlatması")
        click(R.id.btnSave)
        // Saving an edit returns to the detail screen, unlike creation, which ends on the job
        // list.
        waitFor("back in the detail") { destination == R.id.triggerDetailFragment }
        waitFor("renamed on the server") { serverTriggers().single().name == "Akşam hatırlatması" }

        // After a sync: one row on each side, renamed and paused
        sync()
        // single() throws if the sync left zero or several server triggers, so a duplicate made by
        // the sync fails here.
        val server = serverTriggers().single()
        assertEquals("Akşam hatırlatması" to "PAUSED", server.name to server.status)
        nav.navigateUp()
        waitFor("the list again") { destination == R.id.manageTriggersFragment }
        // "Duraklatildi" is the paused status text the row must show next to the new name.
        waitFor("the row renamed and paused") { texts().containsAll(listOf("Akşam hatırlatması", "Duraklatildi")) }
        assertEquals(1, view<RecyclerView>(R.id.rvTriggers).adapter!!.itemCount)

        // Deleted: gone on both sides, and the sync doesn't bring it back
        row(R.id.rvTriggers, 0).performClick()
        waitFor("trigger detail") { destination == R.id.triggerDetailFragment }
        shadowOf(activity).clickMenuItem(R.id.action_delete)
        // Deletion asks for confirmation first; without pressing the dialog button the trigger
        // stays.
        pressDialogButton()
        waitFor("the list again") { destination == R.id.manageTriggersFragment }
        sync()
        // The sync runs after the delete, so this also checks that the device doesn't push the
        // trigger back.
        assertEquals(emptyList<Any>(), serverTriggers())
        // Lets pending main-thread work finish before the adapter count is read directly, without
        // a wait.
        idle()
        assertEquals(0, view<RecyclerView>(R.id.rvTriggers).adapter!!.itemCount)
    }

    @Test
    @Config(shadows = [ShadowProximityAlerts::class])
    fun aLocationTriggerRegistersWhenTheSessionStartsAndEnteringRunsItsAction() {
        val app = RuntimeEnvironment.getApplication()
        // Fine location is granted before signedIn(), because the service is started from sign-in
        // onward.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The trigger exists only on the server before sign-in, so it reaches the device only
        // through the first sync.
        onServer { api ->
            TriggerApiService(api).createTrigger(CreateTriggerRemoteRequest(
                name = "Depoya varış",
                triggerType = "GEOFENCE",
                configJson = Json.encodeToString(GeofenceConfig.serializer(),
                    GeofenceConfig(lat = 41.0, lng = 29.0, radiusMeters = 150, transitionTypes = listOf(GeofenceTransitionType.ENTER))),
                actionJson = Json.encodeToString(TriggerAction.serializer(),
                    TriggerAction(type = TriggerAction.TYPE_CREATE_TASK, taskTitle = "Depo sayımı")),
            ))
        }

        // Signing in starts the service for the user, and the first sync, which brings the trigger, again
        signedIn()
        awaitSync()
        val starts = geofenceServiceStarts()
        val userId = TokenManager(app).getUserId()
        // Two or more starts are expected: one at sign-in and one after the sync brings the
        // trigger. Every start must carry the signed-in user's id.
        assertTrue(starts.size >= 2 && starts.all { it.getStringExtra(GeofenceService.EXTRA_USER_ID) == userId })
        // Only the last start is run, since it comes after the sync that delivered the trigger.
        runGeofenceService(starts.last())
        val alerts = Shadow.extract<ShadowProximityAlerts>(app.getSystemService(LocationManager::class.java)).alerts
        // The values come from the GeofenceConfig above: latitude 41.0, longitude 29.0 and 150
        // metres, stored as 150f.
        waitFor("the proximity alert") { alerts.values.toList() == listOf(Triple(41.0, 29.0, 150f)) }

        // Entering the area (the system fires the alert's intent) makes the trigger's task
        val entered = Intent(shadowOf(alerts.keys.single()).savedIntent).putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true)
        runGeofenceService(entered)
        open(R.id.taskListFragment)
        waitFor("the trigger's task") { "Depo sayımı" in texts(view(R.id.rvTasks)) }
    }

    /** The GeofenceService starts the app asked for: Robolectric records a start and runs nothing. */
    private fun geofenceServiceStarts(): List<Intent> =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .filter { it.component?.className == GeofenceService::class.java.name }.toList()

    /** The host's part: runs the service with [intent], as the system does for a start. */
    private fun runGeofenceService(intent: Intent) {
        // Each call builds a new service instance. create() runs onCreate before startCommand, and
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(GeofenceService::class.java, intent).create().startCommand(0, 1)
        idle()
    }
}
