/*
 * Forwards each non-null user id from a collected flow to the fragment's viewModel via
 * setCurrentUser, and drops null emissions.
 */
package com.dalvedex.app.presentation.ui.chat

/** Oturum kullanıcısı gelince chat VM'ine aynala. */
internal class BridgeSessionCollector(
    private val fragment: ChatFragment
) : kotlinx.coroutines.flow.FlowCollector<java.util.UUID?> {
    override suspend fun emit(value: java.util.UUID?) {
        value?.let { fragment.viewModel.setCurrentUser(it) }
    }
}
