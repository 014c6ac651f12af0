package com.dalvedex.app.domain.model.enums

@Suppress("unused")
enum class MediaType {
    /**
     * The same three kinds, PHOTO, VOICE and DOCUMENT, also appear in MessageType.
     */
    PHOTO, VOICE, DOCUMENT
}
