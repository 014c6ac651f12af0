/*
 * Binds month-grid cells from CalendarDay items: each cell shows the day number, up to three
 * indicator dots and a highlight, and passes taps on real days to onDayClick. Cells with a null
 * date are inert padding. The first dot switches between progress and job counts through the
 * showProgressMode lambda. That lambda is read on every bind, so a mode change only shows once the
 * cells are bound again.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import java.time.LocalDate

/**
 * Ay grid adaptörü.
 * [showProgressMode] lambda'sı her bind çağrısında okunur.
 */
internal class DayAdapter(
    private val showProgressMode: () -> Boolean,
    private val onDayClick: (LocalDate) -> Unit
) : ListAdapter<CalendarDay, DayAdapter.VH>(

    object : DiffUtil.ItemCallback<CalendarDay>() {
        /**
         * Identity is the date, so DiffUtil treats all null-date padding cells as the same item.
         */
        override fun areItemsTheSame(a: CalendarDay, b: CalendarDay) = a.date == b.date
        /**
         * Relies on CalendarDay equality, and the display mode is not part of it, so a mode switch
         * with unchanged days produces no diff and needs an explicit rebind.
         */
        override fun areContentsTheSame(a: CalendarDay, b: CalendarDay) = a == b
    }
) {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvDay    = v.findViewById<TextView>(R.id.tvDayNumber)
        private val dotJob   = v.findViewById<View>(R.id.viewJobDot)
        private val dotLeave = v.findViewById<View>(R.id.viewLeaveDot)
        private val dotEvent = v.findViewById<View>(R.id.viewEventDot)

        fun bind(day: CalendarDay) {
            // Padding cell: the text and all dots are cleared because holders are recycled, and
            // the listener is removed so a reused holder cannot report a stale date.
            if (day.date == null) {
                tvDay.text = ""
                dotJob.visibility = View.GONE
                dotLeave.visibility = View.GONE
                dotEvent?.visibility = View.GONE
                itemView.setOnClickListener(null)
                itemView.isClickable = false
                return
            }

            // ── Gün numarası ─────────────────────────────────────────────────
            tvDay.text = day.date.dayOfMonth.toString()

            // ── Dot rengi: mod seçimine göre ─────────────────────────────────
            val isProgressMode = showProgressMode()
            // Example: progressCount 2 and jobCount 0 show the dot in progress mode only; in job
            // mode it stays hidden.
            val show = if (isProgressMode) day.progressCount > 0 else day.jobCount > 0

            dotJob.visibility = if (show) View.VISIBLE else View.GONE
            // A new oval drawable is built on each bind; setSize works in pixels and only sets the
            // intrinsic size.
            if (show) {
                val gd = GradientDrawable().apply {
                    shape  = GradientDrawable.OVAL
                    setSize(18, 18)
                    setColor(
                        if (isProgressMode) Color.parseColor("#22C55E")  // yeşil
                        else                Color.parseColor("#2563EB")   // mavi
                    )
                }
                dotJob.background = gd
            }

            // ── İzin dot ─────────────────────────────────────────────────────
            val showLeave = day.leaveCount > 0
            dotLeave.visibility = if (showLeave) View.VISIBLE else View.GONE
            if (showLeave) {
                val gd = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setSize(18, 18)
                    setColor(Color.parseColor("#F59E0B")) // sarı
                }
                dotLeave.background = gd
            }

            // ── Event dot (mor gösterge) ─────────────────────────────────────
            val showEvent = day.eventCount > 0
            // dotEvent is treated as possibly absent, so the event dot is skipped when the layout
            // has no such view.
            dotEvent?.visibility = if (showEvent) View.VISIBLE else View.GONE
            if (showEvent && dotEvent != null) {
                val gd = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setSize(18, 18)
                    setColor(Color.parseColor("#8B5CF6")) // mor
                }
                dotEvent.background = gd
            }

            // ── Seçim / bugün vurgulaması ─────────────────────────────────────
            when {
                // Selection wins over today: a selected current day gets the circle background.
                day.isSelected -> {
                    tvDay.setTypeface(null, Typeface.BOLD)
                    tvDay.setBackgroundResource(R.drawable.bg_circle_button)
                }
                day.isToday -> {
                    tvDay.setTypeface(null, Typeface.BOLD)
                    tvDay.background = null
                }
                else -> {
                    // Typeface and background are reset so a recycled holder that was selected or
                    // today loses its highlight.
                    tvDay.setTypeface(null, Typeface.NORMAL)
                    tvDay.background = null
                }
            }

            // Setting a listener makes the view clickable again after a padding-cell bind turned
            // that off.
            itemView.setOnClickListener { onDayClick(day.date) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_day, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) =
        holder.bind(getItem(position))
}
