package com.dalvedex.app.app.screens

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.TriggerApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class TriggerAndTaskScreensTest : ScreenHarness() {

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
        waitFor("trigger form closed") { destination == R.id.jobListFragment }

        open(R.id.manageTriggersFragment)
        waitFor("trigger listed") { view<RecyclerView>(R.id.rvTriggers).adapter!!.itemCount == 1 }
        val names = viewsOf<TextView>(row(R.id.rvTriggers, 0)).map { it.text.toString() }
        assertTrue(names.toString(), "Sabah hatırlatması" in names)
    }

    @Test
    fun theTaskListShowsAndCompletesATaskMadeByATrigger() {
        signedIn()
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
        row(R.id.rvTasks, 0).findViewById<android.view.View>(R.id.btnComplete).performClick()
        waitFor("pending list empties") { list.adapter!!.itemCount == 0 }
        click(R.id.chipCompleted)
        waitFor("completed task") { list.adapter!!.itemCount == 1 }
    }

    @Test
    fun aTriggerCreatedEditedPausedAndDeletedHereIsOneRowOnBothSidesAfterASync() {
        signedIn()
        open(R.id.triggerCreateFragment)
        type(R.id.etName, "Sabah hatırlatması")
        type(R.id.etTimeOfDay, "08:30")
        click(R.id.btnSave)
        waitFor("trigger form closed") { destination == R.id.jobListFragment }

        // Renamed and paused from its detail screen
        open(R.id.manageTriggersFragment)
        val list = view<RecyclerView>(R.id.rvTriggers)
        waitFor("trigger listed") { list.adapter!!.itemCount == 1 }
        row(R.id.rvTriggers, 0).performClick()
        waitFor("trigger detail") { destination == R.id.triggerDetailFragment && "Sabah hatırlatması" in texts() }
        shadowOf(activity).clickMenuItem(R.id.action_edit)
        waitFor("trigger form filled") { destination == R.id.triggerCreateFragment && text(R.id.etName) == "Sabah hatırlatması" }
        type(R.id.etName, "Akşam hatırlatması")
        click(R.id.btnSave)
        waitFor("back in the detail") { destination == R.id.triggerDetailFragment }
        shadowOf(activity).clickMenuItem(R.id.action_toggle_status)
        waitFor("paused on the server") { serverTriggers().single().status == "PAUSED" }

        // After a sync: one row on each side, renamed and paused
        sync()
        val server = serverTriggers().single()
        assertEquals("Akşam hatırlatması" to "PAUSED", server.name to server.status)
        nav.navigateUp()
        waitFor("the list again") { destination == R.id.manageTriggersFragment }
        waitFor("the row renamed and paused") { texts().containsAll(listOf("Akşam hatırlatması", "Duraklatildi")) }
        assertEquals(1, view<RecyclerView>(R.id.rvTriggers).adapter!!.itemCount)

        // Deleted: gone on both sides, and the sync doesn't bring it back
        row(R.id.rvTriggers, 0).performClick()
        waitFor("trigger detail") { destination == R.id.triggerDetailFragment }
        shadowOf(activity).clickMenuItem(R.id.action_delete)
        pressDialogButton()
        waitFor("the list again") { destination == R.id.manageTriggersFragment }
        sync()
        assertEquals(emptyList<Any>(), serverTriggers())
        idle()
        assertEquals(0, view<RecyclerView>(R.id.rvTriggers).adapter!!.itemCount)
    }
}
