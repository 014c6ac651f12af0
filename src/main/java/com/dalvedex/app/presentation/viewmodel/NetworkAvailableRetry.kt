/*
 * When the network comes back, pending messages are retried first, then messages are fetched from
 * the backend.
 */
package com.dalvedex.app.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class NetworkAvailableRetry(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.retryPendingMessages()
        viewModel.fetchMessagesFromBackend()
    }
}
