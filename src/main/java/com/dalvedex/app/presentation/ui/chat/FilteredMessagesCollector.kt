/*
 * Collects message lists and submits each one to the fragment's adapter together with the current
 * user id. Once the adapter has applied a list, it either jumps to and highlights the message
 * whose id is fragment.highlightMessageId, or scrolls to the newest item. The fragment's
 * highlightApplied flag makes that jump happen at most once.
 */
package com.dalvedex.app.presentation.ui.chat

import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvedex.app.domain.model.ChatMessageWithMedia

internal class FilteredMessagesCollector(
    private val fragment: ChatFragment
) : kotlinx.coroutines.flow.FlowCollector<List<ChatMessageWithMedia>> {
    override suspend fun emit(messages: List<ChatMessageWithMedia>) {
        val me = fragment.sessionVm.currentUserId.value
        fragment.adapter.submitList(messages, me) {
            val targetId = fragment.highlightMessageId
            // As long as a target id is set and not yet applied, this branch runs and the scroll
            // to the bottom is skipped.
            if (targetId != null && !fragment.highlightApplied && messages.isNotEmpty()) {
                val idx = messages.indexOfFirst { it.message.id == targetId }
                if (idx != -1) {
                    // The flag is set before the posted work runs, so a later emission cannot
                    // schedule a second jump.
                    fragment.highlightApplied = true
                    fragment._binding?.rvMessages?.let { rv ->
                        rv.post {
                            // The view may be destroyed before the posted runnable runs, so
                            // _binding is checked again here and in the delayed block.
                            if (fragment._binding == null) return@post
                            (fragment.binding.rvMessages.layoutManager as? LinearLayoutManager)
                                ?.scrollToPositionWithOffset(idx, fragment.binding.rvMessages.height / 3)
                            // The 300 ms delay gives the scroll time to lay out, so the view
                            // holder at idx is likely bound. If it is not, no highlight is shown.
                            fragment._binding?.rvMessages?.postDelayed({
                                if (fragment._binding == null) return@postDelayed
                                fragment.binding.rvMessages.findViewHolderForAdapterPosition(idx)
                                    ?.itemView?.let { fragment.highlightView(it) }
                            }, 300)
                        }
                    }
                }
                return@submitList
            }
            // Yeni mesaj gelince otomatik en alta kaydır
            if (messages.isNotEmpty() && fragment._binding?.rvMessages != null) {
                fragment.binding.rvMessages.scrollToPosition(fragment.adapter.itemCount - 1)
            }
        }
    }
}
