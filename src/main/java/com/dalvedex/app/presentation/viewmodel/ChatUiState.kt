/*
 * Immutable snapshot of the chat screen for one job, holding messages, participants, user,
 * organization and paging flags; the permission flags are recomputed on each read from the stored
 * user and organization.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.JobParticipant
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.ProfitLossSummary
import com.dalvedex.app.domain.model.User

data class ChatUiState(
  val job: Job? = null,
  val messages: List<ChatMessageWithMedia> = emptyList(),
  val currentUser: User? = null,
  val organization: Organization? = null,
  val profitLoss: ProfitLossSummary = ProfitLossSummary.EMPTY,
  val participants: List<JobParticipant> = emptyList(),
  val isLoading: Boolean = true,
  val inputText: String = "",
  val toastMessage: String? = null,
  val event: ChatEvent? = null,
  val hasCheckedInToday: Boolean = false,
  val isLoadingMore: Boolean = false,
  val hasMoreMessages: Boolean = true,
) {
  val canApprove: Boolean get() = currentUser?.role?.canApprove() == true
  /**
   * True only when the organization enables profit/loss and the user's role may see it; a missing
   * organization or role gives false.
   */
  val profitLossEnabled: Boolean
    get() = organization?.profitLossEnabled == true &&
      currentUser?.role?.canSeeProfitLoss() == true
  /**
   * Depends only on whether a job is loaded, not on hasCheckedInToday.
   */
  val showCheckIn: Boolean get() = job != null
}
