/*
 * Feeds each chat UI state emission to a ChatStateCollector for this fragment.
 */
package com.dalvedex.app.presentation.ui.chat

// MARK: - observeUiState
internal suspend fun ChatFragment.observeUiState() {
    viewModel.uiState.collect(ChatStateCollector(this))
}
