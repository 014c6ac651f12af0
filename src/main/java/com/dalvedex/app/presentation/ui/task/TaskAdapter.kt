/*
 * Shows Task values as RecyclerView rows. submitList swaps in the whole list, and each bind fills
 * title, status, priority and an optional description. Row taps and the complete button hand the
 * bound task to the two constructor callbacks.
 */
package com.dalvedex.app.presentation.ui.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalvedex.app.databinding.ItemTaskRowBinding
import com.dalvedex.app.domain.model.Task
import com.dalvedex.app.domain.model.enums.TaskStatus

class TaskAdapter(
    private val onItemClick: (Task) -> Unit,
    private val onComplete: (Task) -> Unit
) : RecyclerView.Adapter<TaskAdapter.VH>() {

    private var items: List<Task> = emptyList()

    fun submitList(newItems: List<Task>) {
        items = newItems
        // Every row is redrawn, because no diff of the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemTaskRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val t = items[position]
        holder.binding.tvTitle.text = t.title
        holder.binding.tvStatus.text = t.status.displayName
        holder.binding.tvPriority.text = t.priorityLabel
        // A null, empty or whitespace-only description hides the view. Any other text is shown.
        t.description?.takeIf { it.isNotBlank() }?.let {
            holder.binding.tvDescription.text = it
            holder.binding.tvDescription.visibility = View.VISIBLE
        } ?: run {
            holder.binding.tvDescription.visibility = View.GONE
        }

        // Only tasks that are neither completed nor cancelled show the complete button.
        holder.binding.btnComplete.visibility =
            if (t.status == TaskStatus.COMPLETED || t.status == TaskStatus.CANCELLED) View.GONE else View.VISIBLE
        // Listeners are set again on each bind, so a recycled holder reports the task it now
        // shows.
        holder.binding.btnComplete.setOnClickListener { onComplete(t) }
        holder.binding.root.setOnClickListener { onItemClick(t) }
    }

    override fun getItemCount(): Int = items.size

    inner class VH(val binding: ItemTaskRowBinding) : RecyclerView.ViewHolder(binding.root)
}
