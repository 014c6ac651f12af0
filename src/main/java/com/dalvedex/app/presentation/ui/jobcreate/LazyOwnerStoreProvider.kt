/*
 * Hands out the ViewModelStore of a lazily resolved owner, deferring owner lookup until the store
 * is first needed.
 */
package com.dalvedex.app.presentation.ui.jobcreate

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
