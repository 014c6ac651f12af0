/*
 * Forwards every call to the wrapped owner producer and caches nothing itself.
 */
package com.dalvedex.app.presentation.ui.chat

import androidx.lifecycle.ViewModelStoreOwner

class ChatFragmentOwnerResolver(
    private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
