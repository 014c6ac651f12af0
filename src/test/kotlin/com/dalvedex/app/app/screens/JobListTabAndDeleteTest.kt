package com.dalvedex.app.app.screens

import android.view.View
import android.widget.PopupMenu
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.presentation.ui.joblist.JobCardAdapter
import com.google.android.material.tabs.TabLayout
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
        view<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        idle()
        click(R.id.fabNewJob)
        waitFor("job form") { destination == R.id.jobCreateFragment }

        val category = view<Spinner>(R.id.spinnerCategory)
        waitFor("categories with the tab chosen") {
            category.adapter?.count == 2 && category.selectedItem == "Diğer İşler"
        }
    }

    @Test
    fun aJobDeletedFromTheListLeavesItForTheArchive() {
        signedIn()
        createJob("Bahçe düzenleme")
        nav.popBackStack(R.id.jobListFragment, false)
        waitFor("job list") { destination == R.id.jobListFragment }
        waitFor("job listed") { "Bahçe düzenleme" in jobTitles }

        // The card's overflow menu → "Sil", confirmed
        row(R.id.rvJobs, 0).findViewById<View>(R.id.btnOverflow).performClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(3))
        pressDialogButton()
        waitFor("job gone from the list") { "Bahçe düzenleme" !in jobTitles }

        open(R.id.archiveFragment)
        waitFor("job in the archive") { view<RecyclerView>(R.id.rvArchive).adapter!!.itemCount == 1 }
    }
}
