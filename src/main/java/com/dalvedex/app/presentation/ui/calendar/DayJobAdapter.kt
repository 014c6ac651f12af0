/*
 * Lists the jobs of the tapped day with a status badge, a title and an optional work-time line,
 * and passes a tapped job to onJobClick. Badge colors come from the status as color strings parsed
 * on every bind. The showDurations lambda is read per bind and is not part of Job equality, so
 * toggling it takes effect only after the rows are bound again.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.Job

/**
 * Tıklanan güne ait işlerin listesini gösterir.
 */
internal class DayJobAdapter(
    private val showDurations: () -> Boolean,
    private val onJobClick: (Job) -> Unit
) : ListAdapter<Job, DayJobAdapter.VH>(

    object : DiffUtil.ItemCallback<Job>() {
        override fun areItemsTheSame(a: Job, b: Job) = a.id == b.id
        override fun areContentsTheSame(a: Job, b: Job) = a == b
    }
) {
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvBadge    = v.findViewById<TextView>(R.id.tvStatusBadge)
        private val tvTitle    = v.findViewById<TextView>(R.id.tvJobTitle)
        private val tvDuration = v.findViewById<TextView>(R.id.tvJobDuration)

        fun bind(job: Job) {
            tvTitle.text = job.title
            tvBadge.text = job.status.displayName

            val bgBadge = GradientDrawable().apply {
                cornerRadius = 16f
                // Color.parseColor throws IllegalArgumentException if the status gives a string it
                // cannot parse.
                setColor(Color.parseColor(job.status.badgeColor()))
            }
            tvBadge.background = bgBadge
            tvBadge.setTextColor(Color.parseColor(job.status.badgeTextColor()))

            // The time line appears only when durations are enabled and both times are non-blank.
            // The stored strings are shown as they are, e.g. "08:00 – 17:00", and no duration is
            // computed.
            if (showDurations() && !job.workStartTime.isNullOrBlank() && !job.workEndTime.isNullOrBlank()) {
                tvDuration.text = "${job.workStartTime} – ${job.workEndTime}"
                tvDuration.visibility = View.VISIBLE
            } else {
                tvDuration.visibility = View.GONE
            }

            itemView.setOnClickListener { onJobClick(job) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_job, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))
}
