package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * Serializable; absent value, selectedOptions or mediaIds keys decode as null or empty lists.
 */
@Serializable
data class FormFieldValue(
    val fieldId: String,
    val value: String? = null,
    val selectedOptions: List<String> = emptyList(),
    val mediaIds: List<String> = emptyList(),
)
