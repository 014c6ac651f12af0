package com.dalvedex.app.presentation.ui.form

import com.google.android.material.textfield.TextInputEditText
import com.dalvedex.app.data.local.payload.FormFieldDef
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FormFillDateSelectedHandler(
    private val text: TextInputEditText,
    private val fragment: FormFillFragment,
    private val field: FormFieldDef,
) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        // The picker gives UTC midnight, so the date is formatted in UTC as day.month.year. The
        // same string is shown and stored.
        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale("tr")).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val dateStr = sdf.format(Date(millis))
        text.setText(dateStr)
        fragment.viewModel.updateFieldValue(field.id, dateStr)
    }
}
