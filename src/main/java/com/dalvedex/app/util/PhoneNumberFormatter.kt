/*
 * Formats a Turkish phone number field live as the user types, and converts the displayed text to
 * the form sent to the server. After each edit the watcher rewrites the whole Editable. selfChange
 * makes it ignore the change event raised by its own replace.
 */
package com.dalvedex.app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Telefon alanını yazarken "0555 555 55 55" biçimine getirir; [toFullNumber] sunucuya giden
 * "+905555555555" biçimini üretir.
 */
class PhoneNumberFormatter(private val editText: EditText) : TextWatcher {

    private var selfChange = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (selfChange || s == null) return
        val formatted = format(s.toString())
        if (formatted == s.toString()) return
        selfChange = true
        // The cursor goes to the end, since the length of the new text differs from the old one.
        s.replace(0, s.length, formatted)
        editText.setSelection(editText.text?.length ?: 0)
        selfChange = false
    }

    companion object {
        private val GROUPS = intArrayOf(3, 3, 2, 2)

        /** Rakamları 3-3-2-2 gruplar; baştaki "0" ya da "+90" korunur. */
        fun format(raw: String): String {
            // Example: "05551234567" gives prefix "0" and digits "5551234567", which group into
            // "0555 123 45 67". With "+90", the prefix becomes "+90 " and the same ten digits
            // follow.
            var digits = raw.filter { it.isDigit() }
            val prefix = when {
                raw.trimStart().startsWith("+") && digits.startsWith("90") -> { digits = digits.drop(2); "+90 " }
                digits.startsWith("0") -> { digits = digits.drop(1); "0" }
                else -> ""
            }
            // Digits beyond ten are dropped.
            digits = digits.take(10)
            val parts = mutableListOf<String>()
            var i = 0
            for (g in GROUPS) {
                if (i >= digits.length) break
                parts += digits.substring(i, minOf(i + g, digits.length))
                i += g
            }
            return prefix + parts.joinToString(" ")
        }

        /** "0555 555 55 55" → "+905555555555" */
        fun toFullNumber(raw: String?): String {
            val text = raw?.trim() ?: return ""
            val digits = text.filter { it.isDigit() }
            // "0555 123 45 67" has 11 digits starting with 0, so it becomes "+905551234567". Any
            // other digit count returns the trimmed input unchanged.
            return when {
                digits.startsWith("90") && digits.length == 12 -> "+$digits"
                digits.startsWith("0") && digits.length == 11 -> "+90${digits.drop(1)}"
                digits.length == 10 -> "+90$digits"
                else -> text
            }
        }
    }
}
