/*
 * Delegates straight to the wrapped owner producer, calling it anew on each invoke, so no owner is
 * cached here.
 */
package com.dalvedex.app.presentation.ui.jobcreate

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerWrapper(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
