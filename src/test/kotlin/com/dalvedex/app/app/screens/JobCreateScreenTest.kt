/*
 * Checks the job form in both create and edit modes. A job created with one new personnel member
 * opens its chat under its title. Reopened with isEdit true, the form loads the saved title, takes
 * a new title and a timeboxed date range, and returns to the same job's chat. A second edit checks
 * the stored dates load back and save again.
 */
package com.dalvedex.app.app.screens

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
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

        // Edit: the form opens filled, a new title and dates (today, as the pickers open) are saved
        open(R.id.jobCreateFragment, bundleOf("jobId" to jobId, "isEdit" to true))
        waitFor("loaded title") { text(R.id.etTitle) == "Çatı onarımı" }
        type(R.id.etTitle, "Çatı ve oluk onarımı")
        click(R.id.rbTimeboxed)
        // Each date field opens a picker tagged start_date or end_date in the form fragment's
        // child fragment manager. Pressing its confirm_button accepts the preselected date without
        // touching the calendar, and idle() lets the result land before the next field.
        for ((field, tag) in listOf(R.id.etStartDate to "start_date", R.id.etEndDate to "end_date")) {
            click(field)
            val picker = screen<Fragment>().childFragmentManager.findFragmentByTag(tag) as DialogFragment
            picker.requireDialog().window!!.decorView
                .findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            idle()
        }
        click(R.id.btnSave)
        waitFor("back in the chat") { destination == R.id.chatFragment }
        waitFor("new title") { activity.supportActionBar?.title == "Çatı ve oluk onarımı" }
        // Saving an edit keeps the same jobId in the chat's arguments rather than making a new
        // job.
        assertEquals(jobId, nav.currentBackStackEntry!!.arguments!!.getString("jobId"))

        // Opened again, the dated job keeps its dates and saves
        open(R.id.jobCreateFragment, bundleOf("jobId" to jobId, "isEdit" to true))
        // Both date fields filled shows the timeboxed range was stored and is loaded back into the
        // form.
        waitFor("loaded dates") { text(R.id.etStartDate).isNotEmpty() && text(R.id.etEndDate).isNotEmpty() }
        click(R.id.btnSave)
        waitFor("saved again") { destination == R.id.chatFragment }
    }
}
