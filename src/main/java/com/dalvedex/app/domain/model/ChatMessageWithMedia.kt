/*
 * Pairs a chat message with its media list and forwards the message's type and subtype, so callers
 * can test what kind of message it is without unwrapping it.
 */
package com.dalvedex.app.domain.model

import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType

data class ChatMessageWithMedia(
    val message: ChatMessage,
    val media: List<Media> = emptyList()
) {
    /**
     * Null when the media list is empty.
     */
    val primaryMedia: Media? get() = media.firstOrNull()
    val type: MessageType get() = message.type 
    val subtype: MessageSubtype? get() = message.subtype
    val isOwnMessage: Boolean 
        get() {
            return false
        }
    val isProgress: Boolean get() = type == MessageType.PROGRESS
    val isSystem: Boolean get() = type == MessageType.SYSTEM
}
