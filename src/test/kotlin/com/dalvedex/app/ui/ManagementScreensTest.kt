/*
 * Exercises each screen of the sidebar's management group against the backend. Some tests first
 * create records with onServer before signedIn and awaitSync, then open the screen and wait for
 * the synced rows. Others add an item through the screen's dialog and wait for it in the list.
 * onServer returns the value of its block, so a job id created as the owner can be passed into a
 * second block that runs as another phone's user. personnelSwitch serves the permission test, and
 * FIELDS is shared by the two form tests.
 */
package com.dalvedex.app.ui

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.app.screens.ScreenHarness
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.data.remote.CheckInApiService
import com.dalvedex.app.data.remote.CheckInRemoteRequest
import com.dalvedex.app.data.remote.CreateTriggerRemoteRequest
import com.dalvedex.app.data.remote.FormApiService
import com.dalvedex.app.data.remote.FormSubmissionRemoteRequest
import com.dalvedex.app.data.remote.FormTemplateRemoteRequest
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.JobApiService
import com.dalvedex.app.data.remote.JobCreateRemoteRequest
import com.dalvedex.app.data.remote.PermissionApiService
import com.dalvedex.app.data.remote.TaskApiService
import com.dalvedex.app.data.remote.TaskCreateRemoteRequest
import com.dalvedex.app.data.remote.TriggerApiService
import com.dalvedex.app.data.remote.UpdatePermissionRemoteRequest
import com.dalvedex.app.data.remote.UserApiService
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The sidebar's "Yönetim" group, one job per test. */
class ManagementScreensTest : ScreenHarness() {

    @Test
    fun categoriesAddOne() {
        signedIn()
        openFromSidebar("Yönetim", "İş Kategorileri")
        waitFor("categories") { destination == R.id.manageCategoriesFragment && "Diğer İşler" in texts() }

        click(R.id.btnAddCategory)
        // The add-category dialog holds exactly one EditText. single() fails if the layout gains
        // another field, so the text cannot land in the wrong one.
        viewsOf<EditText>(latestDialog().window!!.decorView).single().setText("Boya")
        pressDialogButton()

        // texts is limited to the category list, so the match cannot come from text still shown in
        // the dialog.
        waitFor("the category listed") { "Boya" in texts(view(R.id.rvCategories)) }
    }

    @Test
    fun progressFieldsAddOne() {
        signedIn()
        openFromSidebar("Yönetim", "İlerleme Alanları")
        waitFor("progress fields") { destination == R.id.manageProgressFieldsFragment }

        click(R.id.btnAddField)
        val dialog = latestDialog()
        dialog.type(R.id.etFieldLabel, "Boyanan alan")
        dialog.type(R.id.etFieldUnit, "m²")
        // The 5 typed here is the threshold that the list row below shows as 5.0.
        dialog.type(R.id.etAlarmBelow, "5")
        pressDialogButton()

        val list = view<View>(R.id.rvProgressFields)
        waitFor("the field listed") { texts(list).any { it.startsWith("Boyanan alan") } }
        // The row shows the threshold as a decimal with its unit, then an arrow to the critical
        // label. An alarm of 5 with unit m² gives exactly "< 5.0 m² → ⚠ Kritik".
        assertTrue(texts(list).toString(), "< 5.0 m² → ⚠ Kritik" in texts(list))
    }

    @Test
    fun permissionsForPersonnelStayAfterLeaving() {
        // The server lets personnel export reports; the screen shows it once it has synced
        onServer { api ->
            PermissionApiService(api).updatePermission(UpdatePermissionRemoteRequest("PERSONNEL", "canExportReports", true))
        }
        signedIn()
        openFromSidebar("Yönetim", "Yetki Yönetimi")
        // personnelSwitch returns null until the row is drawn. The ?. comparison keeps the wait
        // polling instead of throwing.
        waitFor("the server's permission") { destination == R.id.managePermissionsFragment && personnelSwitch("Rapor Dışa Aktar")?.isChecked == true }

        // performClick toggles the switch the way a user tap would, so the screen's own listener
        // sends the change.
        personnelSwitch("Rapor Dışa Aktar")!!.performClick()
        waitFor("switched off") { personnelSwitch("Rapor Dışa Aktar")?.isChecked == false }
        // The screen sends the change while it is open; leaving earlier would cancel the send
        waitFor("the change on the server") {
            // Each poll reads the permissions from the server and looks at the PERSONNEL row.
            // first throws if that row is missing, and the cast throws on a non-success result.
            onServer { api ->
                val rows = (PermissionApiService(api).getPermissions() as ApiResult.Success).data
                !rows.first { it.role == "PERSONNEL" }.canExportReports
            }
        }

        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("job list") { destination == R.id.jobListFragment }
        // Opening the screen again builds it anew, so the unchecked switch below reflects saved
        // state, not the old view.
        openFromSidebar("Yetki Yönetimi")
        waitFor("permissions again") { destination == R.id.managePermissionsFragment && personnelSwitch("Rapor Dışa Aktar") != null }
        assertFalse(personnelSwitch("Rapor Dışa Aktar")!!.isChecked)
    }

    /** The last column of a permission's row is the personnel role. */
    private fun personnelSwitch(label: String): SwitchMaterial? {
        // Takes the first TextView whose text equals the label and uses its parent as the row. It
        // returns null if no such label is shown or its parent is not a LinearLayout.
        val row = viewsOf<TextView>().firstOrNull { it.text == label }?.parent as? LinearLayout ?: return null
        // Takes the last switch in that row, relying on the column order in which personnel comes
        // last.
        return viewsOf<SwitchMaterial>(row).lastOrNull()
    }

    @Test
    fun manageUsersInvitesAPerson() {
        signedIn()
        openFromSidebar("Yönetim", "Kullanıcı Yönetimi")
        // Waiting for the owner's role text makes sure the user list has loaded before the invite.
        waitFor("users") { destination == R.id.manageUsersFragment && "Sahip" in texts() }

        click(R.id.fabInviteUser)
        val dialog = latestDialog()
        // The phone is typed without a country prefix. The list below is expected to show it with
        // +90 in front of the ten digits.
        dialog.type(R.id.etPhone, "5559998877")
        dialog.type(R.id.etName, "Ayşe Demir")
        pressDialogButton()

        val list = view<View>(R.id.rvUsers)
        waitFor("the person listed") { "Ayşe Demir" in texts(list) }
        assertTrue(texts(list).toString(), "+905559998877" in texts(list))
    }

    @Test
    fun deletingAMemberWithDataListsTheDataInWords() {
        // Acting as the owner, this block invites a personnel member, creates a job with them as
        // assignee and a task assigned to them, and returns the job id for the next block.
        val jobId = onServer { api ->
            val member = (UserApiService(api).inviteUser(
                InviteUserRequest(phone = "+905335550044", role = "PERSONNEL", fullName = "Can Usta")
            ) as ApiResult.Success).data.id
            val jobs = JobApiService(api)
            val jobId = (jobs.createJob(JobCreateRemoteRequest(title = "Duvar örme")) as ApiResult.Success).data.id
            jobs.addParticipant(jobId, member, "ASSIGNEE")
            TaskApiService(api).createTask(TaskCreateRemoteRequest(title = "Malzeme say", assignedToUserId = member))
            jobId
        }
        // This block acts as the invited member's phone, so the chat message and the check-in
        // belong to that member.
        onServer("5335550044") { api ->
            ChatApiService(api).sendMessage(jobId, "TEXT", """{"text":"Başladım"}""")
            CheckInApiService(api).checkIn(CheckInRemoteRequest(jobId, 41.0, 29.0))
        }
        signedIn()
        openFromSidebar("Yönetim", "Kullanıcı Yönetimi")
        waitFor("the member listed") { destination == R.id.manageUsersFragment && "Can Usta" in texts() }

        val list = view<RecyclerView>(R.id.rvUsers)
        // Scans the adapter positions for the row whose texts include the member's name; first
        // throws if none matches. A long press on that row opens the delete confirmation.
        row(R.id.rvUsers, (0 until list.adapter!!.itemCount).first { "Can Usta" in texts(row(R.id.rvUsers, it)) }).performLongClick()
        // The message lists one bullet per kind of linked data, each with its count and a trailing
        // newline, in the order job, chat message, task, check-in.
        assertEquals(
            "Can Usta kalıcı olarak silinecek. Bağlı veriler:\n• 1 iş\n• 1 sohbet mesajı\n• 1 görev\n• 1 giriş kaydı\n",
            latestDialog().findViewById<TextView>(android.R.id.message).text.toString(),
        )
    }

    @Test
    fun formTemplatesListOpensATemplateInTheEditor() {
        onServer { api ->
            FormApiService(api).createTemplate(FormTemplateRemoteRequest(name = "Günlük rapor", fieldsJson = FIELDS))
        }
        signedIn()
        awaitSync()
        openFromSidebar("Yönetim", "Form Şablonları")
        // This is a lambda rather than a value, so each poll looks up the list afresh once the
        // screen exists.
        val list = { view<View>(R.id.rvFormTemplates) }
        waitFor("the template listed") { destination == R.id.manageFormTemplatesFragment && "Günlük rapor" in texts(list()) }
        // The row shows the number of fields in the template; FIELDS declares one.
        assertTrue(texts(list()).toString(), "1 alan" in texts(list()))

        row(R.id.rvFormTemplates, 0).performClick()
        // "Not" is the label of the single field in FIELDS, so its appearance shows the editor
        // loaded this template.
        waitFor("the editor") { destination == R.id.formTemplateEditorFragment && "Not" in texts() }
    }

    @Test
    fun formDetailApprovesASubmission() {
        onServer { api ->
            val forms = FormApiService(api)
            val template = (forms.createTemplate(FormTemplateRemoteRequest(name = "Günlük rapor", fieldsJson = FIELDS)) as ApiResult.Success).data
            // The value is keyed by f1, the field id declared in FIELDS.
            forms.submitForm(FormSubmissionRemoteRequest(templateId = template.id, values = mapOf("f1" to "Her şey yolunda")))
        }
        signedIn()
        awaitSync()
        openFromSidebar("Yönetim", "Gönderilen Formlar")
        waitFor("the submission listed") { "Günlük rapor" in texts() }
        click("Günlük rapor")
        waitFor("form detail") { destination == R.id.formDetailFragment && "Onayla" in texts() }
        // A new submission shows the submitted status next to the approve action.
        assertTrue(texts().toString(), "Gönderildi" in texts())

        click("Onayla")
        pressDialogButton()

        // Both parts are required: the approved status appears, and the approve action is gone.
        waitFor("approved") { "Onaylandı" in texts() && "Onayla" !in texts() }
    }

    @Test
    fun triggersListOpensATriggersDetail() {
        // configJson and actionJson are raw JSON strings. The list and the detail show their
        // sourceEvent and notificationTitle under the Turkish labels checked below.
        onServer { api ->
            TriggerApiService(api).createTrigger(
                CreateTriggerRemoteRequest(
                    name = "Form gelince haber ver",
                    triggerType = "EVENT",
                    configJson = """{"sourceEvent":"FORM_SUBMITTED"}""",
                    actionJson = """{"type":"SEND_NOTIFICATION","notificationTitle":"Form geldi"}""",
                )
            )
        }
        signedIn()
        awaitSync()
        openFromSidebar("Yönetim", "Tetikleyiciler")
        waitFor("the trigger listed") { destination == R.id.manageTriggersFragment && "Form gelince haber ver" in texts() }
        // The list row sums up the action as its type followed by the notification title.
        assertTrue(texts().toString(), "Eylem: Bildirim: Form geldi" in texts())

        click("Form gelince haber ver")
        waitFor("trigger detail") { destination == R.id.triggerDetailFragment && "Kaynak olay: Form Gönderildi" in texts() }
        // The detail shows the notification title under its own label, spelled Baslik without the
        // Turkish letter.
        assertTrue(texts().toString(), "Baslik: Form geldi" in texts())
    }

    @Test
    fun taskDetailStartsATask() {
        // The task is assigned to the signed-in user's own id, read with getMyProfile, so it
        // appears in that user's task list.
        onServer { api ->
            val me = (UserApiService(api).getMyProfile() as ApiResult.Success).data
            TaskApiService(api).createTask(TaskCreateRemoteRequest(title = "Malzeme say", assignedToUserId = me.id))
        }
        signedIn()
        awaitSync()
        openFromSidebar("Yönetim", "Görevler")
        waitFor("the task listed") { "Malzeme say" in texts() }
        click("Malzeme say")
        // A new task shows the assigned status before it is started.
        waitFor("task detail") { destination == R.id.taskDetailFragment && "Atandı" in texts() }

        click(R.id.btnStart)

        // The status chip is polled until it shows the in-progress label.
        waitFor("started") { view<TextView>(R.id.chipStatus).text == "Devam Ediyor" }
    }

    private companion object {
        /**
         * One text field with id f1 and label Not. The form tests fill it by its id and recognise
         * the editor by its label.
         */
        const val FIELDS = """[{"id":"f1","label":"Not","type":"TEXT"}]"""
    }
}
