/*
 * Yields CreationExtras for ViewModels scoped to the fragment's host activity, preferring the
 * supplied producer's result.
 */
package com.dalvedex.app.presentation.ui.form

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelsExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras?> {
    override fun invoke(): CreationExtras {
        val function = extrasProducer ?: return fragment.requireActivity().defaultViewModelCreationExtras
        // A null result from the producer also falls back to the activity's defaults;
        // requireActivity throws when the fragment is detached.
        return function.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
