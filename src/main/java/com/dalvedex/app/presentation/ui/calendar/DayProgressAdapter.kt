/*
 * Lists the progress records of the tapped day: value with unit, creation time, job title, sender
 * name and an optional comment. Taps are passed to onProgressClick. Records carry no single id
 * here, so DiffUtil identifies them by job and creation time together.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Tıklanan güne ait ilerleme kayıtlarını gösterir; kaydı gönderen kişi de görünür.
 */
internal class DayProgressAdapter(
    private val onProgressClick: (DayProgressItem) -> Unit
) : ListAdapter<DayProgressItem, DayProgressAdapter.VH>(

    object : DiffUtil.ItemCallback<DayProgressItem>() {
        /**
         * Two records of the same job with equal createdAt are treated as one item.
         */
        override fun areItemsTheSame(a: DayProgressItem, b: DayProgressItem) =
            a.jobId == b.jobId && a.createdAt == b.createdAt
        override fun areContentsTheSame(a: DayProgressItem, b: DayProgressItem) = a == b
    }
) {
    // Created once per adapter, whereas the zone is read from the system default on every bind.
    private val timeFormat = DateTimeFormatter.ofPattern("HH:mm", Locale("tr", "TR"))

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvProgressValue = v.findViewById<TextView>(R.id.tvProgressValue)
        private val tvTime          = v.findViewById<TextView>(R.id.tvTime)
        private val tvJobTitle      = v.findViewById<TextView>(R.id.tvJobTitle)
        private val tvSenderName    = v.findViewById<TextView>(R.id.tvSenderName)
        private val tvComment       = v.findViewById<TextView>(R.id.tvComment)

        fun bind(item: DayProgressItem) {
            // Value and unit are joined with a single space, e.g. 12 and "m" give "12 m".
            tvProgressValue.text = "${item.value} ${item.unit}"
            tvTime.text          = item.createdAt.atZone(ZoneId.systemDefault()).format(timeFormat)
            tvJobTitle.text      = item.jobTitle
            tvSenderName.text    = item.senderName

            // A null or blank comment hides the view rather than showing an empty line.
            if (!item.comment.isNullOrBlank()) {
                tvComment.text       = item.comment
                tvComment.visibility = View.VISIBLE
            } else {
                tvComment.visibility = View.GONE
            }

            itemView.setOnClickListener { onProgressClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_progress, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))
}
