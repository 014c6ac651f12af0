/*
 * Returns the wrapped fragment unchanged, so the fragment can serve as an owner producer.
 */
package com.dalvedex.app.presentation.ui.form

import androidx.fragment.app.Fragment

class ViewModelsOwner(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
