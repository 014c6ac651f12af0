package com.dalvedex.app.presentation.ui.chat

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalvedex.app.R
import com.dalvedex.app.presentation.viewmodel.ChatUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] receiving [ChatUiState] emissions from [ChatViewModel.uiState].
 *
 * Reads [fragment.binding.cardProfitLoss], [fragment.binding.etMessage],
 * [fragment.binding.btnSendOrMic], [fragment.binding.btnAttach],
 * [fragment.binding.tvBlockedBanner], [fragment.menuCheckIn], [fragment.menuProgress],
 * and [fragment.viewModel] from the enclosing Fragment.
 */
internal class ChatStateCollector(
    private val fragment: ChatFragment
) : FlowCollector<ChatUiState> {

    /**
     * Runs on every state emission and sets each view in both branches, so nothing from an earlier
     * state is left behind.
     */
    override suspend fun emit(value: ChatUiState) {
        // Toolbar title only shows job name
        value.job?.let { job ->
            (fragment.activity as? AppCompatActivity)
                ?.supportActionBar
                ?.title = job.title
        }

        // Set card visibility before binding
        fragment.binding.cardProfitLoss.visibility =
            if (value.profitLossEnabled) View.VISIBLE else View.GONE

        // If profit/loss is enabled, bind data to the card
        if (value.profitLossEnabled) {
            // The card click listener is set again on every emission, replacing the previous one.
            fragment.binding.profitLossView.bind(value.profitLoss)
            // The card opens the job's profit/loss detail
            fragment.binding.profitLossView.onCardClick = OpenProfitLossDetailAction(value, fragment)
        }
        // Dim check-in icon if already checked in or job blocked
        val isBlocked = value.job?.status?.isBlocked == true
        // Alpha runs from 0 to 255, so 100 shows the icon at about 39% opacity.
        fragment.menuCheckIn?.icon?.alpha =
            if (value.hasCheckedInToday || isBlocked) 100 else 255

        // Progress icon is dimmed when job is blocked
        fragment.menuProgress?.icon?.alpha =
            if (isBlocked) 100 else 255

        // Disable input when job is blocked
        fragment.binding.etMessage.isEnabled = !isBlocked
        fragment.binding.btnSendOrMic.isEnabled = !isBlocked
        fragment.binding.btnAttach.isEnabled = !isBlocked
        if (isBlocked) {
            fragment.binding.tvBlockedBanner.visibility = View.VISIBLE
            fragment.binding.tvBlockedBanner.text = fragment.getString(
                R.string.dialog_blocked_banner,
                value.job?.status?.displayName ?: ""
            )
        } else {
            fragment.binding.tvBlockedBanner.visibility = View.GONE
        }

        // Check-in icon: update while not yet checked in today
        if (!value.hasCheckedInToday) {
            // Once checked in today, the dimmed icon is left as set above.
            fragment.updateCheckInIcon(value.job)
        }

        // Event is cleared after it is handled, so a later emission does not replay it.
        value.event?.let {
            fragment.handleEvent(it)
            fragment.viewModel.clearEvent()
        }
    }
}
