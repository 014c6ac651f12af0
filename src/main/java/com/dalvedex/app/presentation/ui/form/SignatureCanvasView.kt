/*
 * A touch pad that records finger strokes into one Path, draws it in black and, on request,
 * renders it onto a white bitmap the size of the view. Each ACTION_DOWN starts a new subpath and
 * each ACTION_MOVE extends it and redraws, so several strokes build up in the same path.
 */
package com.dalvedex.app.presentation.ui.form

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View

class SignatureCanvasView(context: Context) : View(context) {
    /**
     * The same paint is used on screen and in the exported bitmap, so both look alike; round caps
     * and joins smooth the stroke ends and corners.
     */
    private val paint =
        Paint().apply {
            color = Color.BLACK
            strokeWidth = 4f
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    private val path = Path()
    private var hasDrawn = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                // Set on a stroke, not on touch-down: a tap with no movement draws nothing.
                hasDrawn = true
                invalidate()
                return true
            }
        }
        // Other actions, such as ACTION_UP, fall through to View's default handling; the path
        // keeps everything drawn so far.
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    fun getSignatureBitmap(): Bitmap? {
        // Null when no stroke was drawn on the pad.
        if (!hasDrawn) return null
        // The bitmap takes the view's current width and height, so its size follows the laid-out
        // view.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The white fill comes first because a new ARGB_8888 bitmap starts transparent.
        canvas.drawColor(Color.WHITE)
        canvas.drawPath(path, paint)
        return bitmap
    }
}
