/*
 * Delegates each call to the wrapped producer, so the ViewModelStoreOwner is fetched anew on every
 * call.
 */
package com.dalvedex.app.presentation.ui.form

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProvider(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }
}
