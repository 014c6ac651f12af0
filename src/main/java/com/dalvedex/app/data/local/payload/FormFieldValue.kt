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
) {
    /**
     * The value the server is sent. Text wins over options, and options win over mediaIds. A
     * non-null value, even "", hides selectedOptions and mediaIds. Example: value=null with options
     * ["a","b"] sends "a,b"; nothing filled sends "".
     */
    fun sentValue(): String = value ?: selectedOptions.ifEmpty { mediaIds }.joinToString(",")
}
