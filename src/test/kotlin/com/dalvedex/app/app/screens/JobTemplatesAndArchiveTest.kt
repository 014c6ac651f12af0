/*
 * Covers job templates and the archive. One test saves a template from the job form and creates a
 * job from it through the templates screen. It then checks that the job appears once locally and
 * once on the server, with one participant. The other test deletes two jobs from their chats and
 * restores one from the archive, checking both the local lists and the statuses the server returns
 * after syncs. jobs and jobTitles read the JobCardAdapter list afresh on each access.
 */
package com.dalvedex.app.app.screens

import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.SyncApiService
import com.dalvedex.app.data.remote.SyncPullRemoteRequest
import com.dalvedex.app.domain.model.enums.JobStatus
import com.dalvedex.app.presentation.ui.archive.ArchiveAdapter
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
        // Options item 2001 must lead to jobTemplatesFragment; exactly one template row is
        // expected after the save above.
        waitFor("templates") { destination == R.id.jobTemplatesFragment }
        waitFor("template listed") { view<RecyclerView>(R.id.rvTemplates).adapter!!.itemCount == 1 }
        assertEquals(
            "Haftalık temizlik",
            row(R.id.rvTemplates, 0).findViewById<TextView>(R.id.tvTemplateName).text.toString(),
        )
        row(R.id.rvTemplates, 0).findViewById<View>(R.id.btnOverflow).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Item id 1 of the template row's popup is invoked directly, then its confirmation dialog
        // is accepted.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(1))
        pressDialogButton()

        nav.popBackStack()
        waitFor("job list") { destination == R.id.jobListFragment }
        waitFor("job from the template") { "Haftalık temizlik" in jobTitles }
        // On the server with its creator, and once after a sync
        sync()
        idle()
        // The assertion counts rather than checks containment: a sync that added the server copy
        // beside the local one would give 2.
        assertEquals(1, jobTitles.count { it == "Haftalık temizlik" })
        // pull with a default request returns the jobs on the server. isTemplate != true keeps
        // both false and null, and single fails if the template produced more than one job.
        val onServerJob = onServer { api ->
            (SyncApiService(api).pull(SyncPullRemoteRequest()) as ApiResult.Success).data.jobs.single { it.isTemplate != true }
        }
        // The local and server ids must match, so both rows are the same job.
        assertEquals(jobs.single().job.id.toString(), onServerJob.id)
        // The creator alone: the template was saved with no personnel.
        assertEquals(1, onServerJob.participants?.size)
    }

    @Test
    fun aDeletedJobIsRestoredFromTheArchive() {
        signedIn()
        // Two jobs, each deleted from its chat's menu (owner only), confirmed
        for ((title, phone) in listOf("Bahçe düzenleme" to "5335550011", "Çit boyama" to "5335550022")) {
            // Each job is created with a different personnel phone. Menu item 11 of the chat then
            // deletes it, and the dialog confirms.
            createJob(title, personnelPhone = phone)
            shadowOf(activity).clickMenuItem(11)
            pressDialogButton()
            waitFor("job list") { destination == R.id.jobListFragment }
        }
        // A sync keeps them archived, not deleted for good
        sync()

        open(R.id.archiveFragment)
        // A lambda, so every check reads the ArchiveAdapter list again.
        val archived = { (view<RecyclerView>(R.id.rvArchive).adapter as ArchiveAdapter).currentList.map { it.title } }
        // Sorting makes the check independent of the archive's order. The restore row below is
        // likewise found by title, not position.
        waitFor("both in the archive") { archived().sorted() == listOf("Bahçe düzenleme", "Çit boyama") }
        row(R.id.rvArchive, archived().indexOf("Bahçe düzenleme")).findViewById<View>(R.id.btnRestore).performClick()
        pressDialogButton()
        waitFor("the other left") { archived() == listOf("Çit boyama") }

        // After a sync the archive keeps the other, and the restored job is active, on the server too
        sync()
        idle()
        // After the sync, only the job not restored must remain in the archive.
        assertEquals(listOf("Çit boyama"), archived())
        nav.popBackStack(R.id.jobListFragment, false)
        waitFor("job list") { destination == R.id.jobListFragment }
        waitFor("restored job active") {
            jobs.any { it.job.title == "Bahçe düzenleme" && it.job.status == JobStatus.ACTIVE }
        }
        val statuses = onServer { api ->
            (SyncApiService(api).pull(SyncPullRemoteRequest()) as ApiResult.Success).data.jobs.associate { it.title to it.status }
        }
        // The deleted job stays on the server with status DELETED, so it still comes back in a
        // full pull.
        assertEquals(mapOf("Bahçe düzenleme" to "ACTIVE", "Çit boyama" to "DELETED"), statuses)
    }
}
