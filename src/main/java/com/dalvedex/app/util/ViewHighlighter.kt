package com.dalvedex.app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import com.dalvedex.app.R

/**
 * View'lari gecici olarak vurgulamak icin yardimci sinif.
 * Hedef view'u bir "pulse" animasyonuyla vurgular.
 */
object ViewHighlighter {

    /**
     * Belirtilen View'u animasyonla vurgular.
     * Efekt: kisa sureli kenarlik + alpha pulse
     */
    fun highlight(view: View) {
        // The foreground is saved so it can be put back when the pulse ends.
        val oldForeground = view.foreground
        val context = view.context

        // Adim 1: Gecici kenarlik rengi uygula
        val highlightDrawable = context.getDrawable(R.drawable.bg_highlight_border)
        view.foreground = highlightDrawable

        // Adim 2: Nefes alma (pulse) animasyonu
        val pulse = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f).apply {
            duration = 500
            // With REVERSE, 6 repeats give 7 passes of 500 ms each, about 3.5 s. The last pass
            // ends at alpha 0.3.
            repeatCount = 6 // ileri-geri 6 tekrar
            repeatMode = ObjectAnimator.REVERSE
        }
        pulse.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Adim 3: Vurguyu kaldir
                view.foreground = oldForeground
                // Alpha is reset because the animation stops at 0.3, not at 1.
                view.alpha = 1f
            }
        })
        pulse.start()
    }

    /**
     * Verilen view ID'sini bul ve vurgula.
     *
     * @param rootView Aramanin yapilacagi root view
     * @param targetIdName Vurgulanacak view'un ID ismi
     * @return Hedef view bulunduysa true
     */
    fun highlightByIdName(rootView: View, targetIdName: String): Boolean {
        val resId = rootView.resources.getIdentifier(targetIdName, "id", rootView.context.packageName)
        // getIdentifier returns 0 when no id has this name.
        if (resId == 0) return false

        val target = rootView.findViewById<View>(resId) ?: return false

        // Vurguyu view'un mesaj kuyruguna birak
        target.post { highlight(target) }
        return true
    }

    /**
     * Verilen highlight hedefi bos degilse kisa bir gecikmeyle vurgular.
     */
    fun handleHighlightArgument(rootView: View, highlightTarget: String?) {
        if (highlightTarget.isNullOrBlank()) return
        // The lookup runs on the main thread after 400 ms, and its boolean result is discarded.
        Handler(Looper.getMainLooper()).postDelayed({
            highlightByIdName(rootView, highlightTarget)
        }, 400) // Layout hesaplansin diye kucuk gecikme
    }
}
