/*
 * Opens the profit-loss detail screen for the chat's job when invoked. The job is read from the
 * ChatUiState given at construction, and its UUID travels as a string under the jobId key. Nothing
 * happens when that state has no job or the fragment is detached.
 */
package com.dalvedex.app.presentation.ui.chat

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.dalvedex.app.R
import com.dalvedex.app.presentation.viewmodel.ChatUiState

/**
 * İşin kâr-zarar detayını açar.
 * [ChatUiState.job] job.id → action_chat_to_profitLossDetail.
 */
internal class OpenProfitLossDetailAction(
    private val state: ChatUiState,
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        val jId = state.job?.id?.toString()
        // Navigates only while the fragment is attached and a job exists; the id is passed as a
        // string.
        if (jId != null && fragment.isAdded) {
            fragment.findNavController().navigate(
                R.id.action_chat_to_profitLossDetail, bundleOf("jobId" to jId)
            )
        }
    }
}
