/*
 * Turns a list of chat messages into a live list where each message is paired with its media
 * attachments, and sends that list to a given collector. Each message gets its own flow, and the
 * flows are merged into a single list that keeps the message order.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.ChatMessage
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.enums.MessageType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class MessagesWithMediaTransform(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ChatMessageWithMedia>>,
        messages: List<ChatMessage>
    ) {
        val combined: Flow<List<ChatMessageWithMedia>> =
            if (messages.isEmpty()) {
                // An empty input still emits one empty list, so collectors see a cleared chat.
                flowOf(emptyList())
            } else {
                // Only media-bearing message types observe their attachments; others carry an empty list.
                val flows = messages.map { msg ->
                    when (msg.type) {
                        MessageType.PHOTO, MessageType.VOICE, MessageType.DOCUMENT, MessageType.PROGRESS -> {
                            // Re-emits the pair whenever the repository's media for this message
                            // id changes.
                            viewModel.mediaRepo.observeByMessage(msg.id).map { mediaList ->
                                ChatMessageWithMedia(msg, mediaList)
                            }
                        }
                        else -> flowOf(ChatMessageWithMedia(msg, emptyList()))
                    }
                }
                // The combined flow waits until every per-message flow has emitted once. After
                // that, any single change re-emits the whole list, in the same order as messages.
                combine(*flows.toTypedArray()) { it.toList() }
            }

        // Suspends while every combined list is forwarded to the collector.
        collector.emitAll(combined)
    }
}
