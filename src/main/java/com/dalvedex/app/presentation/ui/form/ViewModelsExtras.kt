/*
 * Resolves CreationExtras for ViewModels kept in a lazily resolved owner, in this order: the
 * producer's non-null result, then the owner's default extras, then CreationExtras.Empty.
 */
package com.dalvedex.app.presentation.ui.form

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras?> {
    override fun invoke(): CreationExtras {
        val function = extrasProducer
        if (function != null) {
            val extras = function.invoke()
            if (extras != null) {
                return extras
            }
        }
        // The lazy owner is resolved only here, so a producer that returns extras never forces it.
        val storeOwner = owner.value
        val hasDefaultFactory = storeOwner as? HasDefaultViewModelProviderFactory
        return hasDefaultFactory?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
