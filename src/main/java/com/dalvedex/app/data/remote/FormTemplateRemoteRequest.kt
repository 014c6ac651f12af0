/*
 * Serializable request body for a form template, where id and description may be omitted and the
 * fields travel as one string.
 */
package com.dalvedex.app.data.remote

@kotlinx.serialization.Serializable
data class FormTemplateRemoteRequest(
    val id:          String? = null,
    val name:        String,
    val description: String? = null,
    val fieldsJson:  String
)
