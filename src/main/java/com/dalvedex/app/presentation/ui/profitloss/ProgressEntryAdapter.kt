/*
 * Renders ProgressEntry values as rows in a RecyclerView. Callers pass whole lists to
 * ListAdapter's submitList, and the DIFF callback works out which rows were added, removed or
 * changed. onCreateViewHolder inflates a row binding, and VH.bind fills it using the date
 * formatter given to the constructor.
 */
package com.dalvedex.app.presentation.ui.profitloss

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.databinding.ItemProgressEntryBinding
import java.time.format.DateTimeFormatter

class ProgressEntryAdapter(
    private val dateFmt: DateTimeFormatter,
) : ListAdapter<ProgressEntry, ProgressEntryAdapter.VH>(DIFF) {

    inner class VH(private val b: ItemProgressEntryBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(entry: ProgressEntry) {
            // Always adds a plus sign and rounds to one decimal in the default locale, so value
            // 3.0 with unit "kg" shows "+3.0 kg".
            b.tvValue.text = "+${String.format("%.1f", entry.value)} ${entry.unit}"
            b.tvSender.text = entry.senderName
            b.tvDate.text = dateFmt.format(entry.createdAt)
            // Rows are recycled, so visibility and text are both reset on every bind; a null
            // comment hides the view rather than leaving an earlier row's note.
            b.tvComment.visibility = if (entry.comment != null) View.VISIBLE else View.GONE
            b.tvComment.text = entry.comment ?: ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemProgressEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ProgressEntry>() {
            // Rows are matched by id; the data-class equality then compares all six fields, so any
            // change, such as an edited comment, rebinds that row.
            override fun areItemsTheSame(old: ProgressEntry, new: ProgressEntry) = old.id == new.id
            override fun areContentsTheSame(old: ProgressEntry, new: ProgressEntry) = old == new
        }
    }
}
