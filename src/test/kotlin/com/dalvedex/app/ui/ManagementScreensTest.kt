package com.dalvedex.app.ui

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.CreateTriggerRemoteRequest
import com.dalvedex.app.data.remote.FormApiService
import com.dalvedex.app.data.remote.FormSubmissionRemoteRequest
import com.dalvedex.app.data.remote.FormTemplateRemoteRequest
import com.dalvedex.app.data.remote.PermissionApiService
import com.dalvedex.app.data.remote.TaskApiService
import com.dalvedex.app.data.remote.TaskCreateRemoteRequest
import com.dalvedex.app.data.remote.TriggerApiService
import com.dalvedex.app.data.remote.UpdatePermissionRemoteRequest
import com.dalvedex.app.data.remote.UserApiService
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sidebar's "Yönetim" group, one job per test. */
@RunWith(RobolectricTestRunner::class)
class ManagementScreensTest {
    private val app = RunningApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun categoriesAddOne() {
        app.signIn().openFromSidebar("Yönetim", "İş Kategorileri")
        app.until("categories") { app.at() == "manageCategoriesFragment" && "Diğer İşler" in app.texts() }

        app.tap(R.id.btnAddCategory)
        val dialog = app.alert()
        app.views<EditText>(dialog.window!!.decorView).single().setText("Boya")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        app.until("the category listed") { "Boya" in app.texts(app.activity.findViewById(R.id.rvCategories)) }
    }

    @Test
    fun progressFieldsAddOne() {
        app.signIn().openFromSidebar("Yönetim", "İlerleme Alanları")
        app.until("progress fields") { app.at() == "manageProgressFieldsFragment" }

        app.tap(R.id.btnAddField)
        val dialog = app.alert()
        dialog.findViewById<EditText>(R.id.etFieldLabel)!!.setText("Boyanan alan")
        dialog.findViewById<EditText>(R.id.etFieldUnit)!!.setText("m²")
        dialog.findViewById<EditText>(R.id.etAlarmBelow)!!.setText("5")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val list = app.activity.findViewById<View>(R.id.rvProgressFields)
        app.until("the field listed") { app.texts(list).any { it.startsWith("Boyanan alan") } }
        assertTrue(app.texts(list).toString(), "< 5.0 m² → ⚠ Kritik" in app.texts(list))
    }

    @Test
    fun permissionsForPersonnelStayAfterLeaving() {
        // The server lets personnel export reports; the screen shows it once it has synced
        app.onServer { api ->
            PermissionApiService(api).updatePermission(UpdatePermissionRemoteRequest("PERSONNEL", "canExportReports", true))
        }
        app.signIn().openFromSidebar("Yönetim", "Yetki Yönetimi")
        app.until("the server's permission") { app.at() == "managePermissionsFragment" && personnelSwitch("Rapor Dışa Aktar")?.isChecked == true }

        personnelSwitch("Rapor Dışa Aktar")!!.performClick()
        app.until("switched off") { personnelSwitch("Rapor Dışa Aktar")?.isChecked == false }

        app.activity.onBackPressedDispatcher.onBackPressed()
        app.until("job list") { app.at() == "jobListFragment" }
        app.openFromSidebar("Yetki Yönetimi")
        app.until("permissions again") { app.at() == "managePermissionsFragment" && personnelSwitch("Rapor Dışa Aktar") != null }
        assertFalse(personnelSwitch("Rapor Dışa Aktar")!!.isChecked)
    }

    /** The last column of a permission's row is the personnel role. */
    private fun personnelSwitch(label: String): SwitchMaterial? {
        val row = app.views<TextView>().firstOrNull { it.text == label }?.parent as? LinearLayout ?: return null
        return app.views<SwitchMaterial>(row).lastOrNull()
    }

    @Test
    fun manageUsersInvitesAPerson() {
        app.signIn().openFromSidebar("Yönetim", "Kullanıcı Yönetimi")
        app.until("users") { app.at() == "manageUsersFragment" && "Sahip" in app.texts() }

        app.tap(R.id.fabInviteUser)
        val dialog = app.alert()
        dialog.findViewById<EditText>(R.id.etPhone)!!.setText("5559998877")
        dialog.findViewById<EditText>(R.id.etName)!!.setText("Ayşe Demir")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val list = app.activity.findViewById<View>(R.id.rvUsers)
        app.until("the person listed") { "Ayşe Demir" in app.texts(list) }
        assertTrue(app.texts(list).toString(), "+905559998877" in app.texts(list))
    }

    @Test
    fun formTemplatesListOpensATemplateInTheEditor() {
        app.onServer { api ->
            FormApiService(api).createTemplate(FormTemplateRemoteRequest(name = "Günlük rapor", fieldsJson = FIELDS))
        }
        app.signIn().awaitSync()
        app.openFromSidebar("Yönetim", "Form Şablonları")
        val list = { app.activity.findViewById<RecyclerView>(R.id.rvFormTemplates) }
        app.until("the template listed") { app.at() == "manageFormTemplatesFragment" && "Günlük rapor" in app.texts(list()) }
        assertTrue(app.texts(list()).toString(), "1 alan" in app.texts(list()))

        list().getChildAt(0).performClick()
        app.until("the editor") { app.at() == "formTemplateEditorFragment" && "Not" in app.texts() }
    }

    @Test
    fun formDetailApprovesASubmission() {
        app.onServer { api ->
            val forms = FormApiService(api)
            val template = (forms.createTemplate(FormTemplateRemoteRequest(name = "Günlük rapor", fieldsJson = FIELDS)) as ApiResult.Success).data
            forms.submitForm(FormSubmissionRemoteRequest(templateId = template.id, values = mapOf("f1" to "Her şey yolunda")))
        }
        app.signIn().awaitSync()
        app.openFromSidebar("Yönetim", "Gönderilen Formlar")
        app.until("the submission listed") { "Günlük rapor" in app.texts() }
        app.tap("Günlük rapor")
        app.until("form detail") { app.at() == "formDetailFragment" && "Onayla" in app.texts() }
        assertTrue(app.texts().toString(), "Gönderildi" in app.texts())

        app.tap("Onayla")
        app.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        app.until("approved") { "Onaylandı" in app.texts() && "Onayla" !in app.texts() }
    }

    @Test
    fun triggersListOpensATriggersDetail() {
        app.onServer { api ->
            TriggerApiService(api).createTrigger(
                CreateTriggerRemoteRequest(
                    name = "Form gelince haber ver",
                    triggerType = "EVENT",
                    configJson = """{"sourceEvent":"FORM_SUBMITTED"}""",
                    actionJson = """{"type":"SEND_NOTIFICATION","notificationTitle":"Form geldi"}""",
                )
            )
        }
        app.signIn().awaitSync()
        app.openFromSidebar("Yönetim", "Tetikleyiciler")
        app.until("the trigger listed") { app.at() == "manageTriggersFragment" && "Form gelince haber ver" in app.texts() }
        assertTrue(app.texts().toString(), "Eylem: Bildirim: Form geldi" in app.texts())

        app.tap("Form gelince haber ver")
        app.until("trigger detail") { app.at() == "triggerDetailFragment" && "Kaynak olay: Form Gönderildi" in app.texts() }
        assertTrue(app.texts().toString(), "Baslik: Form geldi" in app.texts())
    }

    @Test
    fun taskDetailStartsATask() {
        app.onServer { api ->
            val me = (UserApiService(api).getMyProfile() as ApiResult.Success).data
            TaskApiService(api).createTask(TaskCreateRemoteRequest(title = "Malzeme say", assignedToUserId = me.id))
        }
        app.signIn().awaitSync()
        app.openFromSidebar("Yönetim", "Görevler")
        app.until("the task listed") { "Malzeme say" in app.texts() }
        app.tap("Malzeme say")
        app.until("task detail") { app.at() == "taskDetailFragment" && "Atandı" in app.texts() }

        app.tap(R.id.btnStart)

        app.until("started") { app.activity.findViewById<TextView>(R.id.chipStatus).text == "Devam Ediyor" }
    }

    private companion object {
        const val FIELDS = """[{"id":"f1","label":"Not","type":"TEXT"}]"""
    }
}
