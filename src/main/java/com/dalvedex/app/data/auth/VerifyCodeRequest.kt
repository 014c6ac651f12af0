/*
 * Serializable request that pairs a phone number with the code to verify.
 */
package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class VerifyCodeRequest(
    val phone: String,
    val code: String,
)
