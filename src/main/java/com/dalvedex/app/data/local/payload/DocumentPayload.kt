/*
 * Serializable record of a document's media id, name, MIME type and size; fileSize defaults to
 * zero.
 */
package com.dalvedex.app.data.local.payload

import kotlinx.serialization.Serializable

@Serializable
data class DocumentPayload(
    val mediaId: String,
    val fileName: String,
    val mimeType: String,
    val fileSize: Long = 0L
)
