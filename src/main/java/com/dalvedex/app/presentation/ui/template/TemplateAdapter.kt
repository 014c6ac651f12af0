/*
 * Lists job templates in a RecyclerView. Each row shows a name and a one-line detail, plus an
 * overflow button that opens a popup whose choices are sent to the caller's callbacks. ListAdapter
 * uses DIFF to work out list updates. canEdit controls whether edit and delete are offered, while
 * use is always offered.
 */
package com.dalvedex.app.presentation.ui.template

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.databinding.ItemJobTemplateBinding
import com.dalvedex.app.domain.model.Job

/**
 * canEdit is fixed when the adapter is built, so a change in permission needs a new adapter.
 */
class TemplateAdapter(
    private val canEdit: Boolean,
    private val onUse: (Job) -> Unit,
    private val onEdit: (Job) -> Unit,
    private val onDelete: (Job) -> Unit,
) : ListAdapter<Job, TemplateAdapter.VH>(DIFF) {

    inner class VH(private val binding: ItemJobTemplateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(job: Job) {
            // When templateName is null, the job title is shown instead.
            binding.tvTemplateName.text = job.templateName ?: job.title
            binding.tvTemplateDetail.text = buildString {
                // The planned amount and unit appear only when plannedTotal is positive, and toInt
                // drops any fractional part.
                if (job.plannedTotal > 0) append("${job.plannedTotal.toInt()} ${job.plannedUnit} | ")
                append(job.timeMode.displayName)
                if (job.workStartTime != null) append(" | Giris: ${job.workStartTime}")
            }

            // This listener is set again on every bind, so a recycled holder acts on the job it
            // now shows. A new popup is built on each click.
            binding.btnOverflow.setOnClickListener { anchor ->
                val popup = PopupMenu(anchor.context, anchor)
                // Item ids 1, 2 and 3 must match the branches of the when below, and the order
                // argument puts use first.
                popup.menu.add(0, 1, 0, anchor.context.getString(R.string.menu_use))
                if (canEdit) {
                    popup.menu.add(0, 2, 1, anchor.context.getString(R.string.menu_edit))
                    popup.menu.add(0, 3, 2, anchor.context.getString(R.string.delete))
                }
                popup.setOnMenuItemClickListener {
                    when (it.itemId) {
                        1 -> onUse(job)
                        2 -> onEdit(job)
                        3 -> onDelete(job)
                        else -> return@setOnMenuItemClickListener false
                    }
                    true
                }
                popup.show()
            }
        }
    }

    companion object {
        /**
         * Rows are matched by id. Contents are compared with equals, so any changed field makes
         * the row bind again.
         */
        private val DIFF = object : DiffUtil.ItemCallback<Job>() {
            override fun areItemsTheSame(o: Job, n: Job) = o.id == n.id
            override fun areContentsTheSame(o: Job, n: Job) = o == n
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemJobTemplateBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
