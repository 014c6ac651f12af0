/*
 * Serializable request payload whose only field is a non-null phone string.
 */
package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class SendCodeRequest(
    val phone: String
)
