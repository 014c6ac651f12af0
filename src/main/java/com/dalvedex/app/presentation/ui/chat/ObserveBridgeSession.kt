package com.dalvedex.app.presentation.ui.chat

/**
 * Suspends for as long as the flow emits; run it in a lifecycle-bound coroutine.
 */
suspend fun ChatFragment.observeBridgeSession() {
    // Oturum kullanıcısını chat VM'ine aynala.
    sessionVm.currentUserId.collect(BridgeSessionCollector(this))
}
