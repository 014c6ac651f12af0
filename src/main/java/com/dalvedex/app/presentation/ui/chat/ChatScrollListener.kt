package com.dalvedex.app.presentation.ui.chat

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener responsible for triggering [ChatViewModel.loadMoreMessages]
 * when the user scrolls to the top (older messages).
 */
internal class ChatScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val fragment: ChatFragment
) : RecyclerView.OnScrollListener() {

    /**
     * Loads older messages only while scrolling up (dy < 0) with item 0, 1 or 2 visible at the
     * top, and not while a load is already flagged.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scrolling up (dy < 0) and near top → load older messages
        if (dy < 0 && layoutManager.findFirstVisibleItemPosition() <= 2
            && !fragment.viewModel.uiState.value.isLoadingMore
        ) {
            fragment.viewModel.loadMoreMessages()
        }
    }
}
