package com.dalvedex.app.app.screens

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.dalvedex.app.R
import com.dalvedex.app.app.AppHarness
import com.dalvedex.app.data.remote.ChatApiService
import com.dalvedex.app.domain.model.enums.FormFieldType
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.presentation.ui.chat.ChatAdapter
import com.dalvedex.app.worker.BackendSyncWorker
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** AppHarness plus what the screen tests share: a signed-in owner, screen navigation, lists, dialogs. */
abstract class ScreenHarness : AppHarness() {

    /** Launches the app and signs in as the organization's owner; ends on the job list. */
    protected fun signedIn() {
        launch()
        signIn()
    }

    /** Opens [dest] the way the app's own code does (nav id and a bundle of string arguments). */
    protected fun open(dest: Int, args: Bundle? = null) {
        nav.navigate(dest, args)
        waitFor("screen ${name(dest)}") { destination == dest }
        idle()
    }

    /** One run of the app's BackendSyncWorker, built by the app's own worker factory. */
    protected fun sync() {
        val factory = (activity.application as Configuration.Provider).workManagerConfiguration.workerFactory
        val worker = TestListenableWorkerBuilder<BackendSyncWorker>(activity.application).setWorkerFactory(factory).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
    }

    /** The dialog most recently shown, once it is showing. */
    protected fun latestDialog(): Dialog {
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    protected fun <T : View> Dialog.view(id: Int): T = findViewById<T>(id) ?: error("no view ${name(id)} in dialog")

    protected fun Dialog.type(id: Int, value: String) {
        view<TextView>(id).text = value
        idle()
    }

    /** Presses a button of the latest AlertDialog. */
    protected fun pressDialogButton(which: Int = DialogInterface.BUTTON_POSITIVE) {
        val dialog = latestDialog() as AlertDialog
        dialog.getButton(which).performClick()
        idle()
    }

    /**
     * Creates a job through the job form (title and one new personnel member) and returns its id;
     * ends in the new job's chat.
     */
    protected fun createJob(title: String, personnelName: String = "Ali Usta", personnelPhone: String = "5335550011"): String {
        click(R.id.fabNewJob)
        waitFor("job form") { destination == R.id.jobCreateFragment }
        type(R.id.etTitle, title)
        click(R.id.btnAddNewPersonnel)
        latestDialog().view<View>(R.id.cardNewPersonnel).performClick()
        idle()
        val newPersonnel = latestDialog()
        newPersonnel.type(R.id.etName, personnelName)
        newPersonnel.type(R.id.etPhone, personnelPhone)
        pressDialogButton()
        waitFor("selected personnel") { view<RecyclerView>(R.id.rvPersonnel).adapter!!.itemCount == 1 }
        click(R.id.btnSave)
        waitFor("chat of the new job") { destination == R.id.chatFragment }
        return nav.currentBackStackEntry!!.arguments!!.getString("jobId")!!
    }

    /**
     * Builds a form template in the template editor: [name] and one required field [fieldLabel]
     * of [type]. Ends back where it started.
     */
    protected fun createFormTemplate(name: String, fieldLabel: String, type: FormFieldType = FormFieldType.TEXT) {
        open(R.id.formTemplateEditorFragment)
        type(R.id.etName, name)
        click(R.id.btnAddField)
        val addField = latestDialog()
        val root = addField.window!!.decorView
        viewsOf<android.widget.EditText>(root).first().setText(fieldLabel)
        viewsOf<android.widget.Spinner>(root).first().setSelection(FormFieldType.entries.indexOf(type))
        viewsOf<android.widget.CheckBox>(root).first().isChecked = true
        pressDialogButton()
        waitFor("field in the list") { view<RecyclerView>(R.id.rvFields).adapter!!.itemCount == 1 }
        click(R.id.btnSave)
        waitFor("editor closed") { destination != R.id.formTemplateEditorFragment }
    }

    /**
     * The row at [position] of the list [rvId], scrolled to and laid out now, as the next frame
     * would lay it out: an update that scrolls the list elsewhere meanwhile can't hide it.
     */
    protected fun row(rvId: Int, position: Int): View {
        val rv = view<RecyclerView>(rvId)
        val laidOut = {
            rv.scrollToPosition(position)
            rv.measure(exactly(rv.width), exactly(rv.height))
            rv.layout(rv.left, rv.top, rv.right, rv.bottom)
            rv.findViewHolderForAdapterPosition(position)?.itemView
        }
        waitFor("row $position of ${name(rvId)}") { laidOut() != null }
        return laidOut()!!
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * The job's member ("5335550011") reports progress from their own phone; the owner approves it
     * in the reopened chat. Ends in the chat once the approval shows there.
     */
    protected fun approvedMembersProgress(jobId: String) {
        val progressId = UUID.randomUUID()
        onServer("5335550011") { api ->
            ChatApiService(api).sendMessage(jobId, "PROGRESS", """{"value":5.0,"unit":"m²"}""", idempotencyKey = "$progressId")
        }
        nav.popBackStack()
        open(R.id.chatFragment, bundleOf("jobId" to jobId))
        val messages = { (view<RecyclerView>(R.id.rvMessages).adapter as ChatAdapter).currentList }
        waitFor("member's progress") { messages().any { it.message.id == progressId } }
        // Its row, found again each round: new messages move it and scroll the list to the end
        val approve = {
            row(R.id.rvMessages, messages().indexOfFirst { it.message.id == progressId }).findViewById<Button>(R.id.btnApprove)
        }
        waitFor("approve button") { approve().isShown }
        approve().performClick()
        // The undo window runs five seconds before the approval is sent.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        waitFor("approval in the chat") {
            messages().any { it.type == MessageType.SYSTEM && it.message.subtype == MessageSubtype.APPROVAL }
        }
    }

    /** Opens the drawer from the job list and taps each label in turn: a group, then its item. */
    protected fun openFromSidebar(vararg labels: String) {
        view<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        idle()
        for (label in labels) {
            val count = view<RecyclerView>(R.id.rvSidebar).adapter!!.itemCount
            val position = (0 until count).firstOrNull { label in texts(row(R.id.rvSidebar, it)) }
                ?: error("no sidebar row $label")
            row(R.id.rvSidebar, position).performClick()
            idle()
        }
    }

    /**
     * Builds a trigger in the trigger form: when any form is submitted, create a task titled
     * [taskTitle] for the person who submitted it. Ends back where it started.
     */
    protected fun createFormTaskTrigger(name: String, taskTitle: String) {
        open(R.id.triggerCreateFragment)
        type(R.id.etName, name)
        click(R.id.chipEvent)
        view<android.widget.Spinner>(R.id.spinnerSourceEvent).setSelection(0) // Form Gönderildi
        view<android.widget.Spinner>(R.id.spinnerAction).setSelection(2)      // Görev oluştur
        idle()
        type(R.id.etActionTitle, taskTitle)
        click(R.id.btnSave)
        waitFor("trigger form closed") { destination != R.id.triggerCreateFragment }
    }

    /** From the job's chat: opens the only form template in the form screen. */
    protected fun openFormFromChat() {
        shadowOf(activity).clickMenuItem(3) // Formu doldur
        val picker = latestDialog() as AlertDialog
        waitFor("template choice") { picker.listView.adapter?.count == 1 }
        shadowOf(picker.listView).performItemClick(0)
        waitFor("form screen") { destination == R.id.formFillFragment }
    }

    /** From the job's chat: fills the only form template's one text field with [answer] and submits. */
    protected fun submitFormFromChat(answer: String) {
        openFormFromChat()
        waitFor("field rendered") { viewsOf<android.widget.EditText>(view(R.id.formContainer)).isNotEmpty() }
        viewsOf<android.widget.EditText>(view(R.id.formContainer)).single().setText(answer)
        click(R.id.btnSubmit)
        waitFor("back in the chat") { destination == R.id.chatFragment }
    }
}
