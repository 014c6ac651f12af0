/*
 * Returns the fragment it was built with, for use where a fragment-producing function is expected.
 */
package com.dalvedex.app.presentation.ui.jobcreate

import androidx.fragment.app.Fragment

class ThisFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
