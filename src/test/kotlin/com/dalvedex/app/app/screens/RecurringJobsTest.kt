/*
 * Tests a weekly recurring-job rule made in its form with Monday and Thursday, 90 minutes and
 * seven days' advance. At the sync it makes one job on each of the next such days, shown on the
 * rule's card as a count and on the job list with matching dates. The rule is then paused and
 * given a 14-day advance, and the next sync must make no more jobs. rules, ruleDetails and
 * jobCards read the current RecyclerView contents on each call.
 */
package com.dalvedex.app.app.screens

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.RecurringJobApiService
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import org.junit.Assert.assertEquals
import org.junit.Test

class RecurringJobsTest : ScreenHarness() {

    private fun rules() = view<RecyclerView>(R.id.rvRecurringJobs).adapter!!.itemCount

    private fun ruleDetails() = row(R.id.rvRecurringJobs, 0).findViewById<TextView>(R.id.tvDetails).text.toString()

    /** Title and dates of each card of the job list. */
    private fun jobCards() = (0 until view<RecyclerView>(R.id.rvJobs).adapter!!.itemCount).map { i ->
        val card = row(R.id.rvJobs, i)
        // Each card becomes a title-to-schedule pair, gathered into a set, so card order doesn't
        // matter and equal pairs count once.
        card.findViewById<TextView>(R.id.tvJobTitle).text.toString() to card.findViewById<TextView>(R.id.tvSchedule).text.toString()
    }.toSet()

    @Test
    fun aWeeklyRuleMakesItsJobsOfTheComingWeekAtTheSyncAndNoMoreOncePaused() {
        signedIn()
        openFromSidebar("Planlama & Takvim", "Tekrarlayan İşler")
        waitFor("recurring jobs") { destination == R.id.recurringJobsFragment }
        click(R.id.fabAdd)
        waitFor("the form") { destination == R.id.recurringJobFormFragment }
        type(R.id.etTitle, "Jeneratör bakımı")
        view<Spinner>(R.id.spinnerFrequency).setSelection(1) // Haftalık
        click(R.id.chipMon)
        click(R.id.chipThu)
        type(R.id.etDuration, "90")
        click(R.id.switchAutoCreate)
        type(R.id.etAdvanceDays, "7")
        click(R.id.btnSave)
        waitFor("back on the list") { destination == R.id.recurringJobsFragment && rules() == 1 }

        // The sync makes the jobs of the next seven days: one Monday and one Thursday
        sync()
        // The count 2 matches the one Monday and one Thursday job inside the seven-day advance.
        waitFor("count on the rule") { ruleDetails() == "90 dk · 2 kez olusturuldu" }
        val today = LocalDate.now()
        val expected = listOf(DayOfWeek.MONDAY, DayOfWeek.THURSDAY).map {
            // nextOrSame counts today when it is that weekday, so both days always fall within the
            // next seven. On a Wednesday, for example, Thursday is one day ahead and Monday five.
            // Each card shows the same dd.MM.yyyy date at both ends.
            val day = today.with(TemporalAdjusters.nextOrSame(it)).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            "Jeneratör bakımı" to "$day - $day"
        }.toSet()
        nav.popBackStack(R.id.jobListFragment, false)
        waitFor("the rule's jobs") { destination == R.id.jobListFragment && jobCards() == expected }

        // Paused on the server too, then given a longer advance: the next sync makes no more jobs
        open(R.id.recurringJobsFragment)
        waitFor("the rule") { rules() == 1 }
        // The switch turns the rule off, and the wait polls the server until its single rule
        // reports active false.
        row(R.id.rvRecurringJobs, 0).findViewById<View>(R.id.switchActive).performClick()
        waitFor("paused on the server") {
            onServer { (RecurringJobApiService(it).list() as ApiResult.Success).data.single().active == false }
        }
        row(R.id.rvRecurringJobs, 0).performClick()
        waitFor("the rule in the form") { destination == R.id.recurringJobFormFragment && text(R.id.etAdvanceDays) == "7" }
        // If the rule were still active, a longer advance would reach further Mondays and
        // Thursdays. Unchanged results below therefore show the pause held.
        type(R.id.etAdvanceDays, "14")
        click(R.id.btnSave)
        waitFor("back on the list") { destination == R.id.recurringJobsFragment }
        sync()
        idle()
        assertEquals(1, rules())
        // The rule's count stays at 2 after the sync.
        assertEquals("90 dk · 2 kez olusturuldu", ruleDetails())
        nav.popBackStack(R.id.jobListFragment, false)
        waitFor("job list") { destination == R.id.jobListFragment }
        idle()
        // The same set as before the pause: no new jobs were made.
        assertEquals(expected, jobCards())
    }
}
