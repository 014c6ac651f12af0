/*
 * Draws a row of rounded bars whose heights are derived from a message id, with the left part
 * tinted as already played. setMessageId builds the bar list and setProgress sets the tinted
 * fraction; both trigger a redraw, and nothing is drawn until setMessageId has run.
 */
package com.dalvedex.app.presentation.ui.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dalvedex.app.R
import kotlin.math.sin

class WaveformView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    // ── Boyalar ──────────────────────────────────────────────────

    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primary)
        strokeWidth = 3f
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * The copy keeps the played paint's anti-alias, stroke width and cap and changes only the
     * color.
     */
    private val unplayedPaint = Paint(playedPaint).apply {
        color = ContextCompat.getColor(context, R.color.on_surface_variant)
    }

    // ── Veri ─────────────────────────────────────────────────────

    private var bars: List<Float> = emptyList()
    private var playRatio: Float = 0f

    // ── API ──────────────────────────────────────────────────────

    /**
     * Deterministic waveform — message ID'den üretilir.
     * Her mesaj için şekil sabit kalır.
     */
    fun setMessageId(id: String) {
        // Deterministic pseudo-random from ID
        val seed = id.hashCode().toLong()
        val rnd = kotlin.random.Random(seed)

        // Bars where sin(i*0.4) is below zero, i 8 to 15 and 24 to 27, fall to base 0.3 and end
        // between 0.15 and 0.3; the others reach up to 0.9 times a noise factor of 0.5 to 1.
        val barCount = 28
        bars = List(barCount) { i ->
            val base = sin(i * 0.4f).toFloat().coerceAtLeast(0f) * 0.6f + 0.3f
            val noise = rnd.nextFloat() * 0.5f + 0.5f
            (base * noise).coerceIn(0.15f, 0.95f)
        }
        invalidate()
    }

    fun setProgress(ratio: Float) {
        playRatio = ratio.coerceIn(0f, 1f)
        invalidate()
    }

    // ── onDraw ───────────────────────────────────────────────────

    override fun onDraw(canvas: Canvas) {
        if (bars.isEmpty()) return

        val w = width.toFloat()
        val h = height.toFloat()
        val barWidth = 4f
        // Gaps are equal at both ends and between bars: a width of 200 with 28 bars of 4 leaves
        // 88, split into 29 gaps of about 3.03.
        val gap = (w - bars.size * barWidth) / (bars.size + 1)

        // Played bars are counted by truncation, so a ratio of 0.5 tints the first 14 of 28 bars.
        val playedUpTo = (bars.size * playRatio).toInt()

        bars.forEachIndexed { i, amplitude ->
            val x = gap + i * (barWidth + gap)
            // A bar takes at most 85% of the view height and is centered vertically.
            val barHeight = (amplitude * h * 0.85f)
            val top = (h - barHeight) / 2f
            val bottom = top + barHeight
            val p = if (i < playedUpTo) playedPaint else unplayedPaint

            canvas.drawRoundRect(x, top, x + barWidth, bottom, 2f, 2f, p)
        }
    }
}
