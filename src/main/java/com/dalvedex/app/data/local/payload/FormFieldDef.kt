package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * One field of a form template. type holds a FormFieldType name; options serve DROPDOWN,
 * MULTI_SELECT and CHECKBOX_GROUP fields.
 */
@Serializable
data class FormFieldDef(
    val id: String,
    val label: String,
    val type: String,
    val required: Boolean = false,
    val options: List<String> = emptyList(),
    val position: Int = 0,
    val hint: String? = null,
    val defaultValue: String? = null,
    val validation: FormValidation? = null,
)
