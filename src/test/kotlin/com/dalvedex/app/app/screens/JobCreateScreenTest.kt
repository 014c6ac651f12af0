package com.dalvedex.app.app.screens

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dalvedex.app.R
import org.junit.Assert.assertEquals
import org.junit.Test

class JobCreateScreenTest : ScreenHarness() {

    @Test
    fun createsAJobWithNewPersonnelThenEditsItsTitle() {
        signedIn()
        click(R.id.fabNewJob)
        waitFor("job form") { destination == R.id.jobCreateFragment }
        type(R.id.etTitle, "Çatı onarımı")

        // New personnel through the add-personnel sheet
        click(R.id.btnAddNewPersonnel)
        latestDialog().view<View>(R.id.cardNewPersonnel).performClick()
        idle()
        val newPersonnel = latestDialog()
        newPersonnel.type(R.id.etName, "Ali Usta")
        newPersonnel.type(R.id.etPhone, "5335550011")
        pressDialogButton()
        waitFor("selected personnel") { view<androidx.recyclerview.widget.RecyclerView>(R.id.rvPersonnel).adapter!!.itemCount == 1 }

        click(R.id.btnSave)
        waitFor("chat of the new job") { destination == R.id.chatFragment }
        val jobId = nav.currentBackStackEntry!!.arguments!!.getString("jobId")!!
        waitFor("chat title") { activity.supportActionBar?.title == "Çatı onarımı" }

        // Edit: the form opens filled, a new title is saved
        open(R.id.jobCreateFragment, bundleOf("jobId" to jobId, "isEdit" to true))
        waitFor("loaded title") { text(R.id.etTitle) == "Çatı onarımı" }
        type(R.id.etTitle, "Çatı ve oluk onarımı")
        click(R.id.btnSave)
        waitFor("back in the chat") { destination == R.id.chatFragment }
        waitFor("new title") { activity.supportActionBar?.title == "Çatı ve oluk onarımı" }
        assertEquals(jobId, nav.currentBackStackEntry!!.arguments!!.getString("jobId"))
    }
}
