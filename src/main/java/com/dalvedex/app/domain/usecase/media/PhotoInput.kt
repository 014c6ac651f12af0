/*
 * Describes a local photo file; the MIME type defaults to image/jpeg and the width and height may
 * be null when unknown.
 */
package com.dalvedex.app.domain.usecase.media

data class PhotoInput(
    val localPath: String,
    val mimeType: String = "image/jpeg",
    val width: Int? = null,
    val height: Int? = null
)
