/*
 * A custom view that draws a vertical bar chart from BarChartEntry items. setData stores the list
 * and a scale maximum, then invalidates so that onDraw runs again. onDraw spaces the bars evenly
 * across the width and scales each one against that maximum. It draws four horizontal grid lines,
 * puts each label under its bar, and writes the rounded value above bars whose value is positive.
 */
package com.dalvedex.app.presentation.ui.profitloss

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dalvedex.app.R

class BarChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primary)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.on_surface_variant)
        textSize = 28f
        textAlign = Paint.Align.CENTER
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.on_surface)
        textSize = 24f
        textAlign = Paint.Align.CENTER
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.divider)
        strokeWidth = 1f
    }

    private var entries: List<BarChartEntry> = emptyList()
    private var maxValue: Double = 1.0

    fun setData(data: List<BarChartEntry>) {
        entries = data
        // The scale never drops below 1.0, so an empty list or all-small values cannot divide by
        // zero; e.g. values [0, 0.5] give maxValue 1.0, so the 0.5 bar fills half the chart
        // height.
        maxValue = (data.maxOfOrNull { it.value } ?: 1.0).coerceAtLeast(1.0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (entries.isEmpty()) return

        val w = width.toFloat()
        val h = height.toFloat()
        val bottomPadding = 40f
        val topPadding = 30f
        val chartH = h - bottomPadding - topPadding
        val barCount = entries.size
        // Sizes bars as if bars and gaps were equal in width, then caps them at 40px; e.g. w=700
        // with 3 bars gives 700/7=100, capped to 40.
        val barWidth = (w / (barCount * 2f + 1f)).coerceAtMost(40f)
        val totalBarsWidth = barCount * barWidth
        // Leftover width is split into barCount+1 equal gaps, so there is a gap at both ends; e.g.
        // (700-120)/4 = 145.
        val gap = (w - totalBarsWidth) / (barCount + 1f)

        // Grid lines
        for (i in 0..3) {
            // Lines sit at the baseline (i=0), one third, two thirds and the top of the chart area
            // (i=3).
            val y = topPadding + (1f - i / 3f) * chartH
            canvas.drawLine(0f, y, w, y, gridPaint)
        }

        // Bars
        entries.forEachIndexed { i, entry ->
            val x = gap + i * (barWidth + gap)
            // A 4px minimum keeps zero or negative values visible as a stub.
            val barH = ((entry.value / maxValue) * chartH).toFloat().coerceAtLeast(4f)
            val top = topPadding + chartH - barH

            canvas.drawRoundRect(x, top, x + barWidth, topPadding + chartH, 4f, 4f, barPaint)

            // Label
            canvas.drawText(entry.label, x + barWidth / 2, h - 8f, textPaint)

            // Value
            if (entry.value > 0) {
                val text = "%.0f".format(entry.value)
                canvas.drawText(text, x + barWidth / 2, top - 6f, valuePaint)
            }
        }
    }
}
