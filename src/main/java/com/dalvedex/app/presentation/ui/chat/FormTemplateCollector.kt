/*
 * Turns each emitted list of form templates into a pick-one dialog. An empty list only shows a
 * toast. Choosing an entry navigates to the form-fill screen, passing the chosen template's id and
 * the job id as string arguments.
 */
package com.dalvedex.app.presentation.ui.chat

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.FormTemplate
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a dialog for selecting a [FormTemplate] to fill.
 * On selection, navigates to [R.id.action_chat_to_formFill].
 */
internal class FormTemplateCollector(
    private val fragment: ChatFragment,
    private val jobId: String?
) : FlowCollector<List<FormTemplate>> {

    override suspend fun emit(value: List<FormTemplate>) {
        val templates = value
        if (templates.isEmpty()) {
            fragment.toast(fragment.getString(R.string.toast_no_form_templates))
            return
        }
        // Dialog rows keep the list's order, so the clicked index maps straight back to
        // templates[idx].
        val names = templates.map { it.name }.toTypedArray()
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.form_select_template)
            .setItems(names) { _, idx ->
                val template = templates[idx]
                // uiGuard: Fragment destroy edilmiş olabilir
                if (!fragment.isAdded) return@setItems
                fragment.findNavController().navigate(
                    R.id.action_chat_to_formFill,
                    Bundle().apply {
                        putString("templateId", template.id.toString())
                        // A null job id is sent as an empty string, so the argument is always
                        // present.
                        putString("jobId", jobId ?: "")
                    }
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
