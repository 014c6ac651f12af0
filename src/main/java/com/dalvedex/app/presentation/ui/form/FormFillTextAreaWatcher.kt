/*
 * Connects one form-fill text field to the form view model. After each edit it clears the
 * TextInputLayout's inline error and sends the field's full text, keyed by field.id, to
 * fragment.viewModel.updateFieldValue, so an error vanishes as soon as the user types.
 */
package com.dalvedex.app.presentation.ui.form

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.dalvedex.app.data.local.payload.FormFieldDef

class FormFillTextAreaWatcher(
    private val til: TextInputLayout,
    private val fragment: FormFillFragment,
    private val field: FormFieldDef,
) : TextWatcher {
    /**
     * Only afterTextChanged does work; these two hooks are empty because TextWatcher requires
     * them.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Runs after every edit, including setText calls. It clears the inline error and stores the
     * whole text. A null Editable is stored as "null".
     */
    override fun afterTextChanged(s: Editable?) {
        til.error = null
        fragment.viewModel.updateFieldValue(field.id, s.toString())
    }
}
