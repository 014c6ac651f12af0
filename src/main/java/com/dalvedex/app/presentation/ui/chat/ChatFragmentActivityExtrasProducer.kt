/*
 * Supplies CreationExtras for a ViewModel: the given producer's non-null result if there is one,
 * otherwise the host activity's default extras.
 */
package com.dalvedex.app.presentation.ui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ChatFragmentActivityExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
