/*
 * Yields the host activity's ViewModelStore, so ViewModels kept there outlive this fragment.
 */
package com.dalvedex.app.presentation.ui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ChatFragmentActivityStoreProducer(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
