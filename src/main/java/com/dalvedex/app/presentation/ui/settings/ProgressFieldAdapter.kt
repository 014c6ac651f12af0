package com.dalvedex.app.presentation.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.databinding.ItemProgressFieldBinding
import com.dalvedex.app.domain.model.ProgressFieldDef
import java.util.Collections

/**
 * Adapter for the editable progress-fields list.
 *
 * Shows each field with its unit and the configured alarm threshold. Exposes
 * [moveItem] so rows can be reordered, and [getItems] so the current order
 * can be read back.
 *
 * A delete button lets the user remove individual fields.
 *
 * @param onDelete  called with the [ProgressFieldDef] tapped for deletion.
 */
class ProgressFieldAdapter(
    private val onDelete: (ProgressFieldDef) -> Unit
) : RecyclerView.Adapter<ProgressFieldAdapter.VH>() {

    private val items = mutableListOf<ProgressFieldDef>()

    /** Replace the current list with [newItems]. */
    fun submitItems(newItems: List<ProgressFieldDef>) {
        // The list is refilled rather than reassigned, so it keeps its own copy and later changes
        // to the caller's list don't reach it.
        items.clear()
        items += newItems
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    /**
     * Swaps two rows; keeps the in-memory list in sync with the visual
     * position before [getItems] is called.
     */
    fun moveItem(from: Int, to: Int) {
        // Indexes at or past the list size are dropped without any notify, so the list and the
        // view stay the same.
        if (from < items.size && to < items.size) {
            Collections.swap(items, from, to)
            notifyItemMoved(from, to)
        }
    }

    /** Returns a snapshot of the current (potentially user-reordered) list. */
    fun getItems(): List<ProgressFieldDef> = items.toList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemProgressFieldBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(h: VH, pos: Int) = h.bind(items[pos])

    inner class VH(private val binding: ItemProgressFieldBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(f: ProgressFieldDef) {
            // Show label + unit: "label  (unit)"
            binding.tvFieldLabel.text = "${f.label}  (${f.unit})"
            binding.tvAlarmHint.text = f.alarmLabel
            // GONE drops the hint's space when neither threshold is set.
            binding.tvAlarmHint.visibility =
                if (f.alarmBelow != null || f.alarmAbove != null) View.VISIBLE else View.GONE
            // The listener is replaced on every bind, so a recycled row deletes the field it
            // currently shows.
            binding.btnDeleteField.setOnClickListener { onDelete(f) }
        }
    }
}
