package com.dalvedex.app.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.presentation.ui.calendar.CalendarDay
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The sidebar's "Planlama & Takvim" group, one job per test. */
@RunWith(RobolectricTestRunner::class)
class PlanningScreensTest {
    private val app = RunningApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun calendarTurnsToTheNextMonthAndShowsAPickedDay() {
        app.signIn().openFromSidebar("Planlama & Takvim", "Takvim")
        app.until("calendar") { app.at() == "calendarFragment" }

        app.tap(R.id.btnNextMonth)

        val tr = Locale("tr")
        val next = YearMonth.now().plusMonths(1)
        app.until("next month") {
            app.activity.findViewById<TextView>(R.id.tvMonthYear).text == next.format(DateTimeFormatter.ofPattern("MMMM yyyy", tr))
        }
        // The grid's rows are diffed off the main thread; tap once they hold the new month
        val grid = app.activity.findViewById<RecyclerView>(R.id.rvCalendar)
        app.until("the new month's days") {
            (grid.adapter as ListAdapter<*, *>).currentList.any { (it as CalendarDay).date == next.atDay(1) }
        }
        app.tap("1", grid)
        app.until("picked day") {
            app.activity.findViewById<TextView>(R.id.tvSelectedDate).text ==
                next.atDay(1).format(DateTimeFormatter.ofPattern("d MMMM yyyy, EEEE", tr))
        }
    }

    @Test
    fun manageCalendarsAddsAnEntryThroughTheEditorSheet() {
        app.signIn().openFromSidebar("Planlama & Takvim", "Takvim Yönet")
        app.until("manage calendars") { app.at() == "manageCalendarsFragment" }

        app.tap(R.id.fabAdd)
        val sheet = app.dialog()
        sheet.findViewById<EditText>(R.id.etTitle).setText("Haftalık toplantı")
        sheet.findViewById<android.view.View>(R.id.btnSave).performClick()

        app.until("the entry listed") { "Haftalık toplantı" in app.texts() }
        assertTrue(app.texts().toString(), "Toplantı" in app.texts())
    }

    @Test
    fun calendarSettingsSaveAndAddAHoliday() {
        app.signIn().openFromSidebar("Planlama & Takvim", "Takvim Ayarları")
        app.until("calendar settings") { app.at() == "calendarSettingsFragment" }

        app.activity.findViewById<EditText>(R.id.etReminder).setText("4")
        app.tap(R.id.btnSave)
        app.until("saved") { ShadowToast.getTextOfLatestToast() == "Ayarlar kaydedildi" }

        app.tap(R.id.btnAddHoliday)
        val dialog = app.alert()
        val (name, date) = app.views<EditText>(dialog.window!!.decorView)
        name.setText("Cumhuriyet Bayramı")
        date.performClick()
        app.idle()
        // The date comes from the material date picker: tap the 15th, then OK
        val picker = app.activity.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }
            .single { it.tag == "holidayDate" } as DialogFragment
        val pickerRoot = picker.requireDialog().window!!.decorView
        val grid = app.views<GridView>(pickerRoot).first { it.id == com.google.android.material.R.id.month_grid }
        val cell = (0 until grid.childCount).first { (grid.getChildAt(it) as? TextView)?.text == "15" }
        grid.performItemClick(grid.getChildAt(cell), grid.firstVisiblePosition + cell, 0)
        pickerRoot.findViewById<android.view.View>(com.google.android.material.R.id.confirm_button).performClick()
        app.idle()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        app.until("the holiday listed") { "Cumhuriyet Bayramı" in app.texts(app.activity.findViewById(R.id.rvHolidays)) }
    }

    @Test
    fun leaveRequestIsListedAndOpensItsDetail() {
        app.signIn().openFromSidebar("Planlama & Takvim", "İzin Yönetimi")
        app.until("leave management") { app.at() == "leaveManagementFragment" }

        app.tap(R.id.fabNewRequest)
        val dialog = app.alert()
        for (field in listOf(R.id.etStartDate, R.id.etEndDate)) {
            dialog.findViewById<android.view.View>(field)!!.performClick()
            app.idle()
            // Today, as the date picker opens on it
            (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            app.idle()
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val list = app.activity.findViewById<RecyclerView>(R.id.rvLeaveRequests)
        app.until("the request listed") { "Yıllık İzin" in app.texts(list) }
        assertTrue(app.texts(list).toString(), "1 gün" in app.texts(list))

        list.getChildAt(0).performClick()
        app.until("leave detail") { app.at() == "leaveDetailFragment" && "Beklemede" in app.texts() }
        assertTrue(app.texts().toString(), "Yıllık İzin" in app.texts())
    }

    @Test
    fun recurringJobFormSavesAJobIntoTheList() {
        app.signIn().openFromSidebar("Planlama & Takvim", "Tekrarlayan İşler")
        app.until("recurring jobs") { app.at() == "recurringJobsFragment" }

        app.tap(R.id.fabAdd)
        app.until("the form") { app.at() == "recurringJobFormFragment" }
        app.activity.findViewById<EditText>(R.id.etTitle).setText("Haftalık bakım")
        app.tap(R.id.btnSave)

        app.until("back on the list") { app.at() == "recurringJobsFragment" && "Haftalık bakım" in app.texts() }
        assertEquals("Her gün", app.texts()[app.texts().indexOf("Haftalık bakım") + 1])
    }
}
