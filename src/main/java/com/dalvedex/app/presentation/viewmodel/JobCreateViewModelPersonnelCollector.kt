/*
 * Mirrors each emitted user list into the view model's state as selectedPersonnel, replacing the
 * previous list, so an empty emission clears the selection.
 */
package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.User
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class JobCreateViewModelPersonnelCollector(
    private val viewModel: JobCreateViewModel
) : FlowCollector<List<User>> {
    override suspend fun emit(list: List<User>) {
        viewModel._state.update { it.copy(selectedPersonnel = list) }
    }
}
