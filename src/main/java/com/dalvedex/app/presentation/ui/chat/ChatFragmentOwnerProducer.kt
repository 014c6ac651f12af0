/*
 * Returns the fragment it was built with on every call.
 */
package com.dalvedex.app.presentation.ui.chat

import androidx.fragment.app.Fragment

class ChatFragmentOwnerProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
