/*
 * Holds a local document file's path, MIME type, name and size as one immutable value.
 */
package com.dalvedex.app.domain.usecase.media

data class DocumentInput(
    val localPath: String,
    val mimeType: String,
    val fileName: String,
    val fileSize: Long
)
