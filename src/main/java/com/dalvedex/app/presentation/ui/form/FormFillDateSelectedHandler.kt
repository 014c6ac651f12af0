package com.dalvedex.app.presentation.ui.form

import com.google.android.material.textfield.TextInputEditText
import com.dalvedex.app.data.local.payload.FormFieldDef
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FormFillDateSelectedHandler(
    private val text: TextInputEditText,
    private val fragment: FormFillFragment,
    private val field: FormFieldDef,
) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        // The date is formatted in the device's default time zone as day.month.year. The same
        // string is shown and stored.
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale("tr"))
        val dateStr = sdf.format(Date(millis))
        text.setText(dateStr)
        fragment.viewModel.updateFieldValue(field.id, dateStr)
    }
}
