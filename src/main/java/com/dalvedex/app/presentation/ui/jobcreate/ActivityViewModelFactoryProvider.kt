/*
 * Lazily yields the hosting activity's default ViewModel factory when invoked.
 */
package com.dalvedex.app.presentation.ui.jobcreate

import androidx.fragment.app.Fragment

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        // requireActivity throws if the fragment is not attached to an activity, so invoke only
        // after attachment.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
