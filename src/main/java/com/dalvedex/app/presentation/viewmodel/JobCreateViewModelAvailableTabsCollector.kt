/*
 * Copies each emitted organization's active job tabs into the view model's state and picks again
 * which tab is selected.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.Organization
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class JobCreateViewModelAvailableTabsCollector(
    private val viewModel: JobCreateViewModel
) : FlowCollector<Organization> {
    override suspend fun emit(org: Organization) {
        val activeTabs = org.activeJobTabs()
        viewModel._state.update { s ->
            s.copy(
                availableTabs = activeTabs,
                tab = when {
                    // Priority: keep the current tab if it is still active, else initialTab if
                    // active, else the first active tab, else "INSPECTION". Example: tabs [A, B],
                    // tab C and initialTab B give B.
                    s.tab.isNotBlank() && activeTabs.any { it.id == s.tab } -> s.tab
                    viewModel.initialTab.isNotBlank() && activeTabs.any { it.id == viewModel.initialTab } -> viewModel.initialTab
                    else -> activeTabs.firstOrNull()?.id ?: "INSPECTION"
                },
            )
        }
    }
}
