package com.dalvedex.app.app.screens

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.presentation.ui.form.FormSubmissionAdapter
import com.dalvedex.app.presentation.ui.form.FormTemplateListAdapter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class ServerFormsTest : ScreenHarness() {

    /** The ids of the server's rows at [path] (a page), read with [token]. */
    private fun serverIds(path: String, token: String): List<String> =
        call("GET", path, null, token)["data"]!!.jsonObject["content"]!!.jsonArray
            .map { it.jsonObject["id"]!!.jsonPrimitive.content }

    @Test
    fun aFormSubmittedOnTheServerShowsItsValuesInTheDetail() {
        signedIn()
        createFormTemplate("Günlük kontrol", "İskele sağlam mı?")

        // A personnel member fills the template on their own phone
        val owner = memberToken("+905321234567")
        call("POST", "/v1/users/invite", """{"phone":"+905335550011","fullName":"Ali Usta","role":"PERSONNEL"}""", owner)
        val member = memberToken("+905335550011")
        val template = call("GET", "/v1/forms/templates", null, member)["data"]!!.jsonObject["content"]!!.jsonArray.single().jsonObject
        val fieldId = Json.parseToJsonElement(template["fieldsJson"]!!.jsonPrimitive.content).jsonArray
            .single().jsonObject["id"]!!.jsonPrimitive.content
        call(
            "POST", "/v1/forms/submissions",
            """{"templateId":"${template["id"]!!.jsonPrimitive.content}","values":{"$fieldId":"Hayır, eksik var"}}""", member,
        )

        open(R.id.formSubmissionListFragment)
        waitFor("submission listed") { view<RecyclerView>(R.id.rvSubmissions).adapter!!.itemCount == 1 }
        row(R.id.rvSubmissions, 0).performClick()
        waitFor("form detail") { destination == R.id.formDetailFragment }
        waitFor("the submitted value") {
            viewsOf<TextView>(view(R.id.layoutFields)).any { it.text.toString() == "Hayır, eksik var" }
        }
    }

    @Test
    fun aTemplateAndASubmissionMadeHereShowOnceAfterTheServerFetch() {
        signedIn()
        createFormTemplate("Günlük kontrol", "İskele sağlam mı?")
        createJob("Depo rafları")
        submitFormFromChat("Evet")
        val owner = memberToken("+905321234567")

        // Each screen fetches the server's rows; the app's own come back under their own ids
        open(R.id.manageFormTemplatesFragment)
        val templates = { (view<RecyclerView>(R.id.rvFormTemplates).adapter as FormTemplateListAdapter).currentList }
        val serverTemplate = serverIds("/v1/forms/templates", owner).single()
        waitFor("server template on the device") { templates().any { it.id.toString() == serverTemplate } }
        assertEquals(1, templates().size)

        open(R.id.formSubmissionListFragment)
        val submissions = { (view<RecyclerView>(R.id.rvSubmissions).adapter as FormSubmissionAdapter).currentList }
        val serverSubmission = serverIds("/v1/forms/submissions", owner).single()
        waitFor("server submission on the device") { submissions().any { it.id.toString() == serverSubmission } }
        assertEquals(1, submissions().size)
    }
}
