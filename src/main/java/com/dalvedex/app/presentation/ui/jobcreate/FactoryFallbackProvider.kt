/*
 * Chooses the ViewModel factory: the owner's default factory when the owner offers one, otherwise
 * the fragment's own default.
 */
package com.dalvedex.app.presentation.ui.jobcreate

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class FactoryFallbackProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        // Reading ownerDelegate.value initializes the lazy owner on first call, and an owner that
        // does not implement HasDefaultViewModelProviderFactory falls back to the fragment.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
