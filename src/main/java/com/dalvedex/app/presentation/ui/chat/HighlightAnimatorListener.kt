/*
 * Puts back a view's saved background drawable when the animator it listens to ends. A null
 * originalBg leaves the view with no background.
 */
package com.dalvedex.app.presentation.ui.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View

/** Animasyon bitince orijinal arka planı geri yükler. */
class HighlightAnimatorListener(
    private val view: View,
    private val originalBg: Drawable?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.background = originalBg
    }
}
