/*
 * Robolectric tests of the form screens, built on ScreenHarness. Templates are created through the
 * editor, and a form is filled from a job's chat through the chat's menu. The tests then check the
 * template list, a FORM message in the chat, a signature field left unsigned after a bare tap, and
 * the submissions list with its status chips. Rows are read from the adapters' current lists
 * inside waitFor.
 */
package com.dalvedex.app.app.screens

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.FormFieldType
import com.dalvedex.app.domain.model.enums.MessageType
import com.dalvedex.app.presentation.ui.chat.ChatAdapter
import com.dalvedex.app.presentation.ui.form.FormTemplateListAdapter
import com.dalvedex.app.presentation.ui.form.SignatureCanvasView
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Test

class FormScreensTest : ScreenHarness() {

    /**
     * This reads the adapter on every access, so waitFor sees each newly submitted list.
     */
    private val chatMessages: List<ChatMessageWithMedia>
        get() = (view<RecyclerView>(R.id.rvMessages).adapter as ChatAdapter).currentList

    @Test
    fun theTemplateEditorSavesANameAndARequiredField() {
        signedIn()
        createFormTemplate("Günlük kontrol", "İskele sağlam mı?")

        // The saved template is listed among the form templates
        open(R.id.manageFormTemplatesFragment)
        waitFor("template in the list") {
            (view<RecyclerView>(R.id.rvFormTemplates).adapter as FormTemplateListAdapter).currentList
                .any { it.name == "Günlük kontrol" && it.fields().single().label == "İskele sağlam mı?" }
        }
    }

    @Test
    fun fillsAndSubmitsAFormFromTheJobChat() {
        signedIn()
        createFormTemplate("Günlük kontrol", "İskele sağlam mı?")
        createJob("Depo rafları")

        // "Formu doldur" in the chat's menu, the template, its one field, submit
        submitFormFromChat("Evet, kontrol edildi")
        waitFor("form message") { chatMessages.any { it.type == MessageType.FORM } }
    }

    @Test
    fun aTapOnTheSignaturePadWithoutAStrokeLeavesTheFieldUnsigned() {
        signedIn()
        createFormTemplate("Teslim tutanağı", "Müşteri imzası", FormFieldType.SIGNATURE)
        createJob("Depo rafları")
        openFormFromChat()
        // Form fields are built asynchronously, so the test waits for the signature button to
        // exist.
        waitFor("signature button") { viewsOf<MaterialButton>(view(R.id.formContainer)).isNotEmpty() }
        val sign = viewsOf<MaterialButton>(view(R.id.formContainer)).single()
        sign.performClick()
        val pad = viewsOf<SignatureCanvasView>(latestDialog().window!!.decorView).single()
        // DOWN then UP at the same point, with no MOVE in between, forms a tap that draws no
        // stroke.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, 40f, 40f, 0))
        }
        pressDialogButton()
        // The button still shows the signature dialog's title, which means the field was not
        // signed.
        assertEquals(activity.getString(R.string.dialog_signature_title), sign.text.toString())
    }

    @Test
    fun theSubmissionsListShowsASubmittedForm() {
        signedIn()
        createFormTemplate("Günlük kontrol", "İskele sağlam mı?")
        createJob("Depo rafları")
        submitFormFromChat("Hayır")

        open(R.id.formSubmissionListFragment)
        val list = view<RecyclerView>(R.id.rvSubmissions)
        waitFor("submission listed") { list.adapter!!.itemCount > 0 }
        // The "Onaylandı" filter hides it, "Tümü" shows it again
        click(R.id.chipApproved)
        waitFor("filtered out") { list.adapter!!.itemCount == 0 }
        click(R.id.chipAll)
        waitFor("shown again") { list.adapter!!.itemCount > 0 }
        // Switching filters must keep the app on the submissions screen.
        assertEquals(R.id.formSubmissionListFragment, destination)
    }
}
