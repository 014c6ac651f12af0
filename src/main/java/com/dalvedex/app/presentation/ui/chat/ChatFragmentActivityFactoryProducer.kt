/*
 * Yields the host activity's default ViewModel factory; requireActivity throws if the fragment is
 * not attached.
 */
package com.dalvedex.app.presentation.ui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ChatFragmentActivityFactoryProducer(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
