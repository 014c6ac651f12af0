/*
 * Returns the host activity's view model store, so view models built from it are shared across the
 * activity.
 */
package com.dalvedex.app.presentation.ui.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FormFillViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
