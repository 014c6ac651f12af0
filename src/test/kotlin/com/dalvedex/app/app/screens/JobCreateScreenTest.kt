package com.dalvedex.app.app.screens

import androidx.core.os.bundleOf
import com.dalvedex.app.R
import org.junit.Assert.assertEquals
import org.junit.Test

class JobCreateScreenTest : ScreenHarness() {

    @Test
    fun createsAJobWithNewPersonnelThenEditsItsTitle() {
        signedIn()
        // Title and one new personnel member (the add-personnel sheet's "Yeni personel"), save
        val jobId = createJob("Çatı onarımı")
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
