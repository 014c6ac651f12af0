/*
 * Checks that form templates and submissions agree between the app and BackendStandIn. The first
 * test has a personnel member submit on the server from their own session and follows that
 * submission into the app's detail screen. It then approves it and syncs the review back. The
 * second test makes the template and the submission on the device and checks that fetching from
 * the server lists each only once. Both tests start signed in as the owner and build the template
 * through the editor UI before the server reads it.
 */
package com.dalvedex.app.app.screens

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.data.remote.ApiResult
import com.dalvedex.app.data.remote.FormApiService
import com.dalvedex.app.data.remote.FormSubmissionRemoteRequest
import com.dalvedex.app.data.remote.InviteUserRequest
import com.dalvedex.app.data.remote.UserApiService
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.presentation.ui.form.FormSubmissionAdapter
import com.dalvedex.app.presentation.ui.form.FormTemplateListAdapter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class ServerFormsTest : ScreenHarness() {

    @Test
    fun aFormSubmittedOnTheServerShowsItsValuesInTheDetail() {
        signedIn()
        createFormTemplate("Günlük kontrol", "İskele sağlam mı?")

        // A personnel member fills the template on their own phone
        onServer { api ->
            UserApiService(api).inviteUser(InviteUserRequest(phone = "+905335550011", role = "PERSONNEL", fullName = "Ali Usta"))
        }
        onServer("5335550011") { api ->
            val forms = FormApiService(api)
            // single() relies on the template built above being the only one the server holds.
            val template = (forms.getTemplates() as ApiResult.Success).data.content.single()
            val field = Json.parseToJsonElement(template.fieldsJson!!).jsonArray.single().jsonObject
            // The answer is keyed by the field's own id from the template's fieldsJson, so it
            // lands on that one field.
            val values = mapOf(field["id"]!!.jsonPrimitive.content to "Hayır, eksik var")
            forms.submitForm(FormSubmissionRemoteRequest(templateId = template.id, values = values))
        }

        open(R.id.formSubmissionListFragment)
        waitFor("submission listed") { view<RecyclerView>(R.id.rvSubmissions).adapter!!.itemCount == 1 }
        row(R.id.rvSubmissions, 0).performClick()
        waitFor("form detail") { destination == R.id.formDetailFragment }
        waitFor("the submitted value") {
            viewsOf<TextView>(view(R.id.layoutFields)).any { it.text.toString() == "Hayır, eksik var" }
        }
        // Approved, the detail shows its field's label once
        click(R.id.btnApprove)
        pressDialogButton()
        // The status chip's text is compared with the APPROVED enum's displayName.
        waitFor("approved") { view<TextView>(R.id.chipStatus).text.toString() == FormStatus.APPROVED.displayName }
        // The label with its required marker appears exactly once, so approving did not render the
        // fields a second time.
        assertEquals(1, viewsOf<TextView>(view(R.id.layoutFields)).count { it.text.toString() == "İskele sağlam mı? *" })
        // The next sync keeps the review on the server
        sync()
        // The submission is read back as the owner. single() expects the member's one submission.
        val status = onServer { api -> (FormApiService(api).getSubmissions() as ApiResult.Success).data.content.single().status }
        assertEquals("APPROVED", status)
    }

    @Test
    fun aTemplateAndASubmissionMadeHereShowOnceAfterTheServerFetch() {
        signedIn()
        createFormTemplate("Günlük kontrol", "İskele sağlam mı?")
        createJob("Depo rafları")
        submitFormFromChat("Evet")

        // Each screen fetches the server's rows; the app's own come back under their own ids
        open(R.id.manageFormTemplatesFragment)
        val templates = { (view<RecyclerView>(R.id.rvFormTemplates).adapter as FormTemplateListAdapter).currentList }
        val serverTemplate = onServer { api -> (FormApiService(api).getTemplates() as ApiResult.Success).data }
            .content.single().id
        // Matched by id string, since the device holds UUIDs and the server returns ids as
        // strings.
        waitFor("server template on the device") { templates().any { it.id.toString() == serverTemplate } }
        // A size of one means the server's copy merged with the template made here rather than
        // joining it as a second row.
        assertEquals(1, templates().size)

        open(R.id.formSubmissionListFragment)
        val submissions = { (view<RecyclerView>(R.id.rvSubmissions).adapter as FormSubmissionAdapter).currentList }
        val serverSubmission = onServer { api -> (FormApiService(api).getSubmissions() as ApiResult.Success).data }
            .content.single().id
        waitFor("server submission on the device") { submissions().any { it.id.toString() == serverSubmission } }
        // One row again: the fetched submission is the same row as the one submitted from the
        // chat.
        assertEquals(1, submissions().size)
    }
}
