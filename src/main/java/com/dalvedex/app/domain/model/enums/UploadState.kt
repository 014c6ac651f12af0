/*
 * Three upload states that IMediaRepository uses to track stored media.
 */
package com.dalvedex.app.domain.model.enums

enum class UploadState {
    LOCAL_ONLY,
    UPLOADING,
    UPLOADED
}
