/*
 * An ImageView that adds pinch, drag and double-tap zoom on top of fit-center display. While
 * unzoomed, the platform lays the image out with FIT_CENTER. The first zoom copies that computed
 * matrix into zoomMatrix and switches to MATRIX. After that every gesture edits zoomMatrix, and
 * applyMatrix clamps it so the image leaves no gap. scale tracks zoom relative to fit and decides
 * whether drags pan and whether the parent may intercept touches.
 */
package com.dalvedex.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Tam ekran fotoğraf için iki parmakla yakınlaştırma, sürükleme ve çift dokunuşla yakınlaştırma.
 * Yakınlaştırılmamışken FIT_CENTER gösterir; ilk hareketle MATRIX'e geçer.
 */
class ZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val baseMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private val rect = RectF()
    /**
     * Kept between 1 and MAX_SCALE; 1 means fit-center.
     */
    private var scale = 1f
    // false while the super constructor runs (it may already set a drawable)
    private var ready = false

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomBy(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            // At fit scale, drags are not consumed as pans.
            if (scale <= 1f) return false
            // dx and dy are the distances scrolled since the last event, so the image moves the
            // opposite way.
            zoomMatrix.postTranslate(-dx, -dy)
            applyMatrix()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (scale > 1f) resetZoom() else zoomBy(DOUBLE_TAP_SCALE, e.x, e.y)
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
        // Property initializers and this block run after the superclass constructor, which may
        // call setImageDrawable before zoomMatrix exists. ready keeps resetZoom from running until
        // then.
        ready = true
    }

    /** Yakınlaştırmayı sıfırlar ve görseli ekrana sığdırır. */
    fun resetZoom() {
        scale = 1f
        zoomMatrix.reset()
        // FIT_CENTER lets ImageView recompute the base matrix, and the next zoom captures it
        // afresh.
        scaleType = ScaleType.FIT_CENTER
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (ready) resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetZoom()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true keeps the detectors receiving the whole gesture.
        if (drawable == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed in, a ViewPager2 parent must not take the drag as a page swipe
        parent?.requestDisallowInterceptTouchEvent(scale > 1f || event.pointerCount > 1)
        return true
    }

    private fun zoomBy(factor: Float, focusX: Float, focusY: Float) {
        if (scaleType != ScaleType.MATRIX) {
            // The fit-center matrix ImageView computed becomes the base of the zoom
            baseMatrix.set(imageMatrix)
            zoomMatrix.set(baseMatrix)
            scaleType = ScaleType.MATRIX
        }
        // Example: scale 4 and factor 2 give a target of 5 after clamping, so the matrix is scaled
        // by only 1.25.
        val target = (scale * factor).coerceIn(1f, MAX_SCALE)
        val applied = target / scale
        scale = target
        zoomMatrix.postScale(applied, applied, focusX, focusY)
        applyMatrix()
        // Pinching back down to 1 leaves MATRIX mode and returns to fit-center.
        if (scale <= 1f) resetZoom()
    }

    /** Görselin kenarlarının görünüm içine boşluk bırakmamasını sağlar. */
    private fun applyMatrix() {
        val d = drawable ?: return
        rect.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        // Maps the drawable's bounds to their on-screen rectangle under the current zoom.
        zoomMatrix.mapRect(rect)
        val dx = fixOffset(rect.left, rect.right, width.toFloat())
        val dy = fixOffset(rect.top, rect.bottom, height.toFloat())
        zoomMatrix.postTranslate(dx, dy)
        imageMatrix = zoomMatrix
    }

    private fun fixOffset(start: Float, end: Float, viewSize: Float): Float {
        val size = end - start
        return when {
            // When the image is smaller than the view, it is centred. For example, size 800 in a
            // 1000 view starting at 50 shifts by 50. When it is larger, a gap at the leading or
            // trailing edge is pulled back to that edge.
            size <= viewSize -> (viewSize - size) / 2f - start
            start > 0f -> -start
            end < viewSize -> viewSize - end
            else -> 0f
        }
    }

    private companion object {
        const val MAX_SCALE = 5f
        const val DOUBLE_TAP_SCALE = 2.5f
    }
}
