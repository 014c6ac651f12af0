/*
 * Shows a summary card: the binding is inflated into this layout once, and each call to bind fills
 * the texts, progress bar and status colors from a ProfitLossSummary. The click listener is set in
 * init but reads onCardClick only at click time, so the callback can be assigned or replaced
 * later.
 */
package com.dalvedex.app.presentation.ui.chat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalvedex.app.R
import com.dalvedex.app.databinding.ViewProfitLossBinding
import com.dalvedex.app.domain.model.ProfitLossSummary

class ProfitLossCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ViewProfitLossBinding.inflate(LayoutInflater.from(context), this, true)

    var onCardClick: (() -> Unit)? = null
    init {
        binding.root.setOnClickListener { onCardClick?.invoke() }
    }


    /**
     * Rounds to one decimal in the default locale, e.g. 12.345 gives "12.3", and the decimal
     * separator may be a comma.
     */
    private fun formatValue(v: Double) = "%.1f".format(v)

    fun bind(summary: ProfitLossSummary) {
        binding.tvPlanned.text = context.getString(R.string.label_planned_with_value, formatValue(summary.plannedTotal), summary.unit)
        binding.tvCompleted.text = context.getString(R.string.label_completed_with_value, formatValue(summary.totalCompleted), summary.unit)
        binding.tvDailyTarget.text = context.getString(R.string.label_daily_target_value, formatValue(summary.dailyTarget), summary.unit)
        binding.tvTodayDone.text = context.getString(R.string.label_today_done_value, formatValue(summary.todayCompleted), summary.unit)

        // A deficit of zero or less shows the target-exceeded text instead of a number.
        if (summary.deficit > 0) {
            binding.tvDeficit.text = context.getString(R.string.label_deficit_value, formatValue(summary.deficit), summary.unit)
        } else {
            binding.tvDeficit.text = context.getString(R.string.target_exceeded)
        }

        // toInt truncates, so a ratio of 0.756 sets progress to 75.
        binding.progressBar.progress = (summary.completionRatio * 100).toInt()

        binding.tvStatus.text = summary.status.displayName
        // parseColor throws IllegalArgumentException if colorHex cannot be parsed.
        val statusColor = Color.parseColor(summary.status.colorHex)
        binding.tvStatus.setTextColor(statusColor)
        // Фон карточки — полупрозрачный оттенок цвета статуса (alpha 26 ≈ 10%)
        binding.root.setBackgroundColor(Color.argb(26, Color.red(statusColor), Color.green(statusColor), Color.blue(statusColor)))
    }
}
