package com.dalvedex.app.presentation.ui.chat

/** Mesajları observe et — yeni gelince adapter.submitList + highlight takibi. */
suspend fun ChatFragment.observeFilteredMessages() {
    // Each emission is diffed into the adapter with the current user id.
    viewModel.filteredMessages.collect(FilteredMessagesCollector(this))
}
