/*
 * Exercises each screen of the sidebar's planning group through the shared screen harness. The
 * calendar test seeds an approved leave on the server for next month and a progress entry from a
 * job's chat. It then checks the report-mode dot on today's UTC date, moves to the next month,
 * checks the leave days and picks a day. Other tests add and edit a calendar entry through its
 * editor sheet and recreate the activity while the editor is open. Others save calendar settings
 * and add a holiday through the material date picker under a timezone west of UTC. The last tests
 * file a leave request through the platform DatePickerDialog and save a recurring job.
 */
package com.dalvedex.app.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.app.screens.ScreenHarness
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.CreateLeaveRemoteRequest
import com.dalvedex.app.data.remote.LeaveApiService
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.presentation.ui.calendar.CalendarDay
import com.dalvedex.app.presentation.ui.chat.ChatAdapter
import com.dalvedex.app.presentation.ui.chat.ChatFragment
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sidebar's "Planlama & Takvim" group, one job per test. */
class PlanningScreensTest : ScreenHarness() {

    @Test
    fun calendarMarksAProgressDayTurnsToTheNextMonthAndShowsAPickedDay() {
        // An approved leave in the next month
        val next = YearMonth.now().plusMonths(1)
        onServer { api ->
            val leaves = LeaveApiService(api)
            // The dates are interpolated LocalDate values, so they are sent as ISO yyyy-MM-dd
            // strings. Days 10 and 11 exist in every month.
            val leave = leaves.createLeave(CreateLeaveRemoteRequest("ANNUAL", "${next.atDay(10)}", "${next.atDay(11)}", "İzin"))
            // The cast fails with ClassCastException if creating the leave did not succeed.
            leaves.approve((leave as ApiResult.Success).data.id)
        }
        signedIn()
        // Waits until the approved leave has synced to the device, before the calendar is opened.
        awaitSync()
        // A progress entry from a job's chat ("İlerleme Gir")
        createJob("Cephe boyası")
        shadowOf(activity).clickMenuItem(2)
        idle()
        // The progress dialog is a child fragment of the chat screen and is found by its tag.
        val progress = screen<ChatFragment>().childFragmentManager.findFragmentByTag("progress_input") as DialogFragment
        progress.requireView().findViewById<EditText>(R.id.etProgressValue).setText("12")
        progress.requireView().findViewById<View>(R.id.btnProgressSend).performClick()
        waitFor("progress in the chat") {
            (view<RecyclerView>(R.id.rvMessages).adapter as ChatAdapter).currentList.any { it.type == MessageType.PROGRESS }
        }
        // Passing false keeps the job list on the back stack, so it becomes the visible
        // destination.
        nav.popBackStack(R.id.jobListFragment, false)
        waitFor("job list") { destination == R.id.jobListFragment }

        openFromSidebar("Planlama & Takvim", "Takvim")
        waitFor("calendar") { destination == R.id.calendarFragment }

        // The report mode marks today (by its UTC day, as the progress dates are kept) with a dot
        val days = { (view<RecyclerView>(R.id.rvCalendar).adapter as ListAdapter<*, *>).currentList.map { it as CalendarDay } }
        // Outside UTC the local date differs from the UTC date for part of every day. Using
        // LocalDate.now() there would look for the dot on the wrong cell.
        val today = LocalDate.now(ZoneOffset.UTC)
        // The dot appears only after this switch turns report mode on.
        click(R.id.switchJobs)
        waitFor("progress day") { days().any { it.date == today && it.progressCount == 1 } }
        val todayCell = row(R.id.rvCalendar, days().indexOfFirst { it.date == today })
        assertEquals(View.VISIBLE, todayCell.findViewById<View>(R.id.viewJobDot).visibility)

        click(R.id.btnNextMonth)

        // The month title is compared in Turkish, in "MMMM yyyy" form, so the pattern is formatted
        // with the tr locale.
        val tr = Locale("tr")
        waitFor("next month") {
            view<TextView>(R.id.tvMonthYear).text == next.format(DateTimeFormatter.ofPattern("MMMM yyyy", tr))
        }
        // The grid's rows are diffed off the main thread; tap once they hold the new month
        val dates = { days().map { it.date } }
        waitFor("the new month's days") { next.atDay(1) in dates() }
        // List equality also checks order, so both leave days must appear, in date order, and no
        // other day may have a leave.
        waitFor("its leave days") { days().filter { it.leaveCount == 1 }.map { it.date } == listOf(next.atDay(10), next.atDay(11)) }
        // Taps the view with text "1" inside the cell that holds the new month's first day.
        click("1", row(R.id.rvCalendar, dates().indexOf(next.atDay(1))))
        waitFor("picked day") {
            view<TextView>(R.id.tvSelectedDate).text ==
                next.atDay(1).format(DateTimeFormatter.ofPattern("d MMMM yyyy, EEEE", tr))
        }
    }

    @Test
    fun manageCalendarsAddsAnEntryThroughTheEditorSheet() {
        signedIn()
        openFromSidebar("Planlama & Takvim", "Takvim Yönet")
        waitFor("manage calendars") { destination == R.id.manageCalendarsFragment }

        click(R.id.fabAdd)
        val sheet = latestDialog()
        sheet.type(R.id.etTitle, "Haftalık toplantı")
        sheet.view<View>(R.id.btnSave).performClick()

        waitFor("the entry listed") { "Haftalık toplantı" in texts() }
        // Needs an exact "Toplantı" among the screen's texts, not a substring of the entry's
        // title.
        assertTrue(texts().toString(), "Toplantı" in texts())

        // Edited from the calendar's day list, the entry is saved under its new title
        open(R.id.calendarFragment)
        // Only a title was typed, so the entry is expected under today's day list.
        waitFor("the entry on today") { "Haftalık toplantı" in texts(view(R.id.rvDayEvents)) }
        row(R.id.rvDayEvents, 0).performClick()
        val editor = latestDialog()
        assertEquals("Takvim Kaydını Düzenle", editor.view<TextView>(R.id.tvSheetTitle).text.toString())
        editor.type(R.id.etTitle, "Aylık toplantı")
        editor.view<View>(R.id.btnSave).performClick()
        waitFor("the entry renamed") { "Aylık toplantı" in texts(view(R.id.rvDayEvents)) }

        // Turned while the editor is open, the screen comes back with the editor closed
        row(R.id.rvDayEvents, 0).performClick()
        // Opens the editor again and only confirms that a dialog appeared; the result isn't used.
        latestDialog()
        // recreate() stands for a configuration change. The editor, tagged "event_editor", must
        // not be restored afterwards.
        controller.recreate()
        idle()
        waitFor("the calendar again without the editor") {
            destination == R.id.calendarFragment && screen<Fragment>().childFragmentManager.findFragmentByTag("event_editor") == null
        }
    }

    @Test
    fun calendarSettingsSaveAndAddAHoliday() {
        signedIn()
        openFromSidebar("Planlama & Takvim", "Takvim Ayarları")
        waitFor("calendar settings") { destination == R.id.calendarSettingsFragment }

        // The reminder value is typed as text; the check is only the saved toast below.
        type(R.id.etReminder, "4")
        click(R.id.btnSave)
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "Ayarlar kaydedildi" }

        click(R.id.btnAddHoliday)
        val dialog = latestDialog() as AlertDialog
        // Destructuring takes the first two EditTexts found in the dialog, in view order: the name
        // field, then the date field.
        val (name, date) = viewsOf<EditText>(dialog.window!!.decorView)
        name.setText("Cumhuriyet Bayramı")
        // The date field opens a picker on click rather than taking typed text.
        date.performClick()
        idle()
        // The date comes from the material date picker: tap the 15th, then OK
        val picker = activity.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }
            .single { it.tag == "holidayDate" } as DialogFragment
        val pickerRoot = picker.requireDialog().window!!.decorView
        val grid = viewsOf<GridView>(pickerRoot).first { it.id == com.google.android.material.R.id.month_grid }
        // Finds the child whose text is "15". The item position adds firstVisiblePosition, because
        // the grid's child indices start at its first visible cell.
        val cell = (0 until grid.childCount).first { (grid.getChildAt(it) as? TextView)?.text == "15" }
        grid.performItemClick(grid.getChildAt(cell), grid.firstVisiblePosition + cell, 0)
        // West of UTC, where the picker's UTC midnight is the evening before
        val zone = TimeZone.getDefault()
        // The default zone is changed only around the confirm click, so the picker's UTC-midnight
        // value is converted in a negative offset. The finally block restores the zone even if the
        // click throws.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"))
        try {
            pickerRoot.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            idle()
        } finally {
            TimeZone.setDefault(zone)
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor("the holiday listed") { "Cumhuriyet Bayramı" in texts(view(R.id.rvHolidays)) }
        // A date starting with "15 " shows that the west-of-UTC conversion did not shift the
        // holiday to the 14th.
        assertTrue(texts(view(R.id.rvHolidays)).toString(), texts(view(R.id.rvHolidays)).any { it.startsWith("15 ") })
    }

    @Test
    fun leaveRequestIsListedAndOpensItsDetail() {
        signedIn()
        openFromSidebar("Planlama & Takvim", "İzin Yönetimi")
        waitFor("leave management") { destination == R.id.leaveManagementFragment }

        click(R.id.fabNewRequest)
        val dialog = latestDialog() as AlertDialog
        // Both fields go through the same picker flow, so start and end are both today.
        for (field in listOf(R.id.etStartDate, R.id.etEndDate)) {
            dialog.view<View>(field).performClick()
            idle()
            // Today, as the date picker opens on it
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val list = view<View>(R.id.rvLeaveRequests)
        waitFor("the request listed") { "Yıllık İzin" in texts(list) }
        // A request that starts and ends on the same day is shown as "1 gün", so the day count
        // includes both ends.
        assertTrue(texts(list).toString(), "1 gün" in texts(list))

        row(R.id.rvLeaveRequests, 0).performClick()
        waitFor("leave detail") { destination == R.id.leaveDetailFragment && "Beklemede" in texts() }
        assertTrue(texts().toString(), "Yıllık İzin" in texts())
    }

    @Test
    fun recurringJobFormSavesAJobIntoTheList() {
        signedIn()
        openFromSidebar("Planlama & Takvim", "Tekrarlayan İşler")
        waitFor("recurring jobs") { destination == R.id.recurringJobsFragment }

        click(R.id.fabAdd)
        waitFor("the form") { destination == R.id.recurringJobFormFragment }
        type(R.id.etTitle, "Haftalık bakım")
        click(R.id.btnSave)

        waitFor("back on the list") { destination == R.id.recurringJobsFragment && "Haftalık bakım" in texts() }
        // The text right after the title is the saved repeat rule. With only a title typed, it
        // must read "Her gün".
        assertEquals("Her gün", texts()[texts().indexOf("Haftalık bakım") + 1])
    }
}
