package com.dalvedex.app.app.screens

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.presentation.ui.joblist.JobCardAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

class JobTemplatesAndArchiveTest : ScreenHarness() {

    private val jobs get() = (view<RecyclerView>(R.id.rvJobs).adapter as JobCardAdapter).currentList
    private val jobTitles: List<String> get() = jobs.map { it.job.title }

    @Test
    fun aJobTemplateIsUsedToCreateAJob() {
        signedIn()
        // The job form's "Şablon olarak kaydet", named after the title
        click(R.id.fabNewJob)
        waitFor("job form") { destination == R.id.jobCreateFragment }
        type(R.id.etTitle, "Haftalık temizlik")
        click(R.id.btnSaveAsTemplate)
        pressDialogButton()
        nav.popBackStack()
        waitFor("job list") { destination == R.id.jobListFragment }

        // Job list menu → "Şablonlar" → the template's "Kullan", confirmed
        shadowOf(activity).clickMenuItem(2001)
        waitFor("templates") { destination == R.id.jobTemplatesFragment }
        waitFor("template listed") { view<RecyclerView>(R.id.rvTemplates).adapter!!.itemCount == 1 }
        assertEquals(
            "Haftalık temizlik",
            row(R.id.rvTemplates, 0).findViewById<TextView>(R.id.tvTemplateName).text.toString(),
        )
        row(R.id.rvTemplates, 0).findViewById<View>(R.id.btnOverflow).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(1))
        pressDialogButton()

        nav.popBackStack()
        waitFor("job list") { destination == R.id.jobListFragment }
        waitFor("job from the template") { "Haftalık temizlik" in jobTitles }
    }

    @Test
    fun aDeletedJobIsRestoredFromTheArchive() {
        signedIn()
        createJob("Bahçe düzenleme")

        // Deleted from its chat's menu (owner only), confirmed
        shadowOf(activity).clickMenuItem(11)
        pressDialogButton()
        waitFor("chat closed") { destination != R.id.chatFragment }

        open(R.id.archiveFragment)
        val archive = view<RecyclerView>(R.id.rvArchive)
        waitFor("job in the archive") { archive.adapter!!.itemCount == 1 }
        assertEquals("Bahçe düzenleme", row(R.id.rvArchive, 0).findViewById<TextView>(R.id.tvJobTitle).text.toString())
        row(R.id.rvArchive, 0).findViewById<View>(R.id.btnRestore).performClick()
        pressDialogButton()
        waitFor("archive empty") { archive.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, view<View>(R.id.tvEmpty).visibility)

        // Back in the job list as an active job
        nav.popBackStack(R.id.jobListFragment, false)
        waitFor("job list") { destination == R.id.jobListFragment }
        waitFor("restored job active") {
            jobs.any { it.job.title == "Bahçe düzenleme" && it.job.status == JobStatus.ACTIVE }
        }
    }
}
