/*
 * Returns the lazily resolved owner's ViewModelStore; the first call forces the Lazy to resolve
 * the owner.
 */
package com.dalvedex.app.presentation.ui.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ChatFragmentViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
