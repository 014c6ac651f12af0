/*
 * Sends the repository's recent-messages stream for the view model's current job, capped at limit,
 * into the given collector.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.ChatMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class RecentMessagesTransform(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ChatMessage>>,
        limit: Int
    ) {
        val flow = viewModel.chatRepo.observeMessagesRecent(viewModel.jobId, limit)
        // Suspends until the repository flow completes, passing each list through unchanged.
        collector.emitAll(flow)
    }
}
