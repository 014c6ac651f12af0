/*
 * Carries an upload response's id, url and file name.
 */
package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * A missing url or fileName decodes as null; a missing id makes decoding fail.
 */
@Serializable
data class UploadRemoteResponse(
    val id: String,
    val url: String? = null,
    val fileName: String? = null
)
