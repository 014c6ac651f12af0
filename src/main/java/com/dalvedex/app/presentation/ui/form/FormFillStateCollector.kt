/*
 * Drives FormFillFragment's views from FormFillViewModel state. It builds the fields once, enables
 * and dims the buttons, shows one-shot toasts and pushes validation errors. collectOnLifecycle
 * must run inside a lifecycle-bound scope after the binding exists, as the fragment does under
 * repeatOnLifecycle.
 */
package com.dalvedex.app.presentation.ui.form

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.dalvedex.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; everything it reads and writes lives on the fragment.
 */
class FormFillStateCollector(
    private val fragment: FormFillFragment,
) {

    /**
     * Runs three independent collectors in the given scope so the state, submit-alpha and error
     * streams each update separately.
     */
    suspend fun CoroutineScope.collectOnLifecycle() {
        with(fragment) {
            launch {
                viewModel.uiState.collect { state ->
                    if (!fieldsRendered && state.fields.isNotEmpty()) {
                        renderFields(state.fields)
                        fieldsRendered = true
                    }

                    // Both buttons stay disabled while either a save or a submit is in progress.
                    binding.btnSaveDraft.isEnabled = !state.isSaving && !state.isSubmitting
                    binding.btnSubmit.isEnabled = !state.isSaving && !state.isSubmitting

                    if (state.draftSaved) {
                        Toast.makeText(requireContext(), R.string.form_draft_saved, Toast.LENGTH_SHORT).show()
                        // Resets the one-shot event so the toast is not shown again on the next
                        // emission. The submitted flag is not cleared here; the screen pops
                        // instead.
                        viewModel.clearEvents()
                    }
                    if (state.submitted) {
                        Toast.makeText(requireContext(), R.string.form_submitted, Toast.LENGTH_SHORT).show()
                        findNavController().popBackStack()
                    }
                }
            }

            launch {
                viewModel.canSubmit.collect { canSubmit ->
                    binding.btnSubmit.alpha = if (canSubmit) 1f else 0.5f
                }
            }

            launch {
                viewModel.uiState
                    .map { it.validationErrors }
                    .distinctUntilChanged()
                    .collect { errors ->
                        showValidationErrors(errors)
                    }
            }
        }
    }
}
