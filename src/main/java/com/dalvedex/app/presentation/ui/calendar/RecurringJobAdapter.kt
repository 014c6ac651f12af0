/*
 * Lists recurring jobs in a RecyclerView, each row showing the title, recurrence text, a details
 * line, a coloured status dot and an active switch. Lists are compared by id and then by equality.
 * The switch, a tap and a long press report the row's job through the three constructor callbacks.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.databinding.ItemRecurringJobBinding
import com.dalvedex.app.domain.model.RecurringJob

class RecurringJobAdapter(
    private val onToggle: (RecurringJob, Boolean) -> Unit,
    private val onClick: (RecurringJob) -> Unit,
    private val onLongClick: (RecurringJob) -> Unit
) : ListAdapter<RecurringJob, RecurringJobAdapter.VH>(
    object : DiffUtil.ItemCallback<RecurringJob>() {
        override fun areItemsTheSame(a: RecurringJob, b: RecurringJob) = a.id == b.id
        override fun areContentsTheSame(a: RecurringJob, b: RecurringJob) = a == b
    }
) {
    inner class VH(private val binding: ItemRecurringJobBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(job: RecurringJob) {
            binding.tvTitle.text = job.title
            binding.tvRecurrence.text = job.recurrenceRule.toDisplayText()
            // Only the parts that are present are joined with a middle dot: a job with no
            // location, 30 minutes and 4 creations reads "30 dk · 4 kez olusturuldu".
            binding.tvDetails.text = buildList {
                job.locationName?.let { add(it) }
                job.estimatedDurationMinutes?.let { add("${it} dk") }
                add("${job.totalCreatedCount} kez olusturuldu")
            }.joinToString(" · ")
            binding.viewStatus.setBackgroundResource(
                if (job.isActive) R.drawable.bg_circle_green else R.drawable.bg_circle_gray
            )
            // Clearing the listener before setting isChecked keeps a recycled row from calling
            // onToggle when the switch state is only being restored during binding.
            binding.switchActive.setOnCheckedChangeListener(null)
            binding.switchActive.isChecked = job.isActive
            binding.switchActive.setOnCheckedChangeListener { _, checked -> onToggle(job, checked) }
            binding.root.setOnClickListener { onClick(job) }
            // Returning true marks the long press as consumed, so no ordinary click follows it.
            binding.root.setOnLongClickListener { onLongClick(job); true }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemRecurringJobBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))
}
