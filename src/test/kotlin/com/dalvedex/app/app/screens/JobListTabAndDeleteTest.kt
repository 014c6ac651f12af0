/*
 * Exercises the job list: the tab chosen when a new job is started preselects the form's category,
 * a job deleted from its card's menu moves to the archive, and a supervisor's list holds only the
 * non-template job they were put on. jobTitles re-reads the JobCardAdapter list on every access,
 * so each wait sees the latest update.
 */
package com.dalvedex.app.app.screens

import android.view.View
import android.widget.PopupMenu
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import com.dalvedex.app.data.remote.UserApiService
import com.dalvedex.app.presentation.ui.joblist.JobCardAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

class JobListTabAndDeleteTest : ScreenHarness() {

    private val jobTitles: List<String>
        get() = (view<RecyclerView>(R.id.rvJobs).adapter as JobCardAdapter).currentList.map { it.job.title }

    @Test
    fun theJobFormOffersTheCategoriesWithTheListsTabChosen() {
        signedIn()
        // "Diğer İşler" tab of the job list, then the new-job button
        waitFor("tabs") { view<TabLayout>(R.id.tabLayout).tabCount == 3 }
        // The wait above ensures three tabs exist before index 2 is selected; getTabAt returns
        // null otherwise.
        view<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        idle()
        click(R.id.fabNewJob)
        waitFor("job form") { destination == R.id.jobCreateFragment }

        val category = view<Spinner>(R.id.spinnerCategory)
        // The spinner must hold two categories, and the one selected must be the tab's.
        waitFor("categories with the tab chosen") {
            category.adapter?.count == 2 && category.selectedItem == "Diğer İşler"
        }
    }

    @Test
    fun aJobDeletedFromTheListLeavesItForTheArchive() {
        signedIn()
        createJob("Bahçe düzenleme")
        // With inclusive false the back stack is popped down to the job list, which stays on it.
        nav.popBackStack(R.id.jobListFragment, false)
        waitFor("job list") { destination == R.id.jobListFragment }
        waitFor("job listed") { "Bahçe düzenleme" in jobTitles }

        // The card's overflow menu → "Sil", confirmed
        row(R.id.rvJobs, 0).findViewById<View>(R.id.btnOverflow).performClick()
        // The popup's click listener is invoked directly with the menu item of id 3 from the
        // latest popup, then the confirmation dialog is accepted.
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(3))
        pressDialogButton()
        waitFor("job gone from the list") { "Bahçe düzenleme" !in jobTitles }

        open(R.id.archiveFragment)
        // Exactly one archived row: the deleted job.
        waitFor("job in the archive") { view<RecyclerView>(R.id.rvArchive).adapter!!.itemCount == 1 }
    }

    @Test
    fun aSupervisorsListLeavesOutATemplateTheyAreOn() {
        // launch() is used instead of signedIn(), so the server-side setup below is done before
        // the supervisor signs in.
        launch()
        // The owner puts a supervisor on a job and on a template
        onServer { api ->
            val supervisor = (UserApiService(api).inviteUser(
                InviteUserRequest(phone = "+905335550033", role = "SUPERVISOR", fullName = "Veli Şef")
            ) as ApiResult.Success).data.id
            val jobs = JobApiService(api)
            // The supervisor is added as SUPERVISOR participant to both a plain job and a template
            // (isTemplate true).
            for ((title, template) in listOf("Duvar örme" to false, "Haftalık temizlik" to true)) {
                val id = (jobs.createJob(JobCreateRemoteRequest(title = title, isTemplate = template)) as ApiResult.Success).data.id
                jobs.addParticipant(id, supervisor, "SUPERVISOR")
            }
        }
        signIn("5335550033")
        awaitSync()
        waitFor("supervisor's job") { "Duvar örme" in jobTitles }
        // The exact list, not just a contains check, proves the template was left out.
        assertEquals(listOf("Duvar örme"), jobTitles)
    }
}
