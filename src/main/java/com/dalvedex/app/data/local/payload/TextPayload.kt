/*
 * Serializable wrapper holding a single plain text string as payload.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

@Serializable
data class TextPayload(val text: String)
