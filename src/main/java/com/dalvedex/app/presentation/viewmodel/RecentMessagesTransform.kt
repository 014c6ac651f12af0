package com.dalvedex.app.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class RecentMessagesTransform(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        value: Any?
    ) {
        // A non-Number value throws ClassCastException, and fractions truncate, so 20.7 becomes
        // limit 20.
        val limit = (value as Number).toInt()
        val flow = viewModel.chatRepo.observeMessagesRecent(viewModel.jobId, limit)
        collector.emitAll(flow)
    }
}
