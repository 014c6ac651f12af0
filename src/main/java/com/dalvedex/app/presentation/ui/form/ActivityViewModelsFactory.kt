/*
 * Lazily supplies the host activity's default ViewModelProvider.Factory; invoke it only while the
 * fragment is attached, since requireActivity throws otherwise.
 */
package com.dalvedex.app.presentation.ui.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelsFactory(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
