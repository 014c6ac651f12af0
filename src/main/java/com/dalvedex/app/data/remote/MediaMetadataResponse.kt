package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * Where a stored media file can be downloaded, and what it is.
 */
@Serializable
data class MediaMetadataResponse(
    val id: String? = null,
    val downloadUrl: String? = null,
    val contentType: String? = null,
    val integrityHash: String? = null,
)
