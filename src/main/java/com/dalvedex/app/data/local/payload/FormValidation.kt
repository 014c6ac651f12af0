package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

/**
 * Format rules for a text or number field; a null rule is not checked.
 */
@Serializable
data class FormValidation(
    val minLength: Int? = null,
    val maxLength: Int? = null,
    val regex: String? = null,
    val minValue: Double? = null,
    val maxValue: Double? = null,
)
