/*
 * Copies each organization emission into the view model state, then recomputes profit and loss.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.Organization
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class OrgStateCollector(private val viewModel: ChatViewModel) : FlowCollector<Organization> {
    override suspend fun emit(value: Organization) {
        viewModel._state.update { it.copy(organization = value) }
        // This runs after the update, so the state already holds the new organization.
        viewModel.recomputeProfitLoss(
            viewModel._state.value.messages
        )
    }
}
