package com.dalvedex.app.app.screens

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TriggerAndTaskScreensTest : ScreenHarness() {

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
}
