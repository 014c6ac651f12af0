/*
 * Shows public holidays in a RecyclerView, binding each holiday's name, formatted date and
 * recurring marker to an inflated row. Lists passed to submitList are compared by id and then by
 * full equality, and each row's delete button passes that row's holiday to the caller's onDelete
 * callback.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.databinding.ItemPublicHolidayBinding
import com.dalvedex.app.domain.model.PublicHoliday
import java.time.format.DateTimeFormatter
import java.util.Locale

class HolidayAdapter(
    private val onDelete: (PublicHoliday) -> Unit
) : ListAdapter<PublicHoliday, HolidayAdapter.VH>(
    object : DiffUtil.ItemCallback<PublicHoliday>() {
        /**
         * Rows match by id, so an edited holiday keeps its row, and equality then decides whether
         * that row is rebound.
         */
        override fun areItemsTheSame(a: PublicHoliday, b: PublicHoliday) = a.id == b.id
        override fun areContentsTheSame(a: PublicHoliday, b: PublicHoliday) = a == b
    }
) {
    // Day number, short Turkish month name and four-digit year.
    private val dateFormat = DateTimeFormatter.ofPattern("d MMM yyyy", Locale("tr", "TR"))

    inner class VH(private val binding: ItemPublicHolidayBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(holiday: PublicHoliday) {
            binding.tvHolidayName.text = holiday.name
            binding.tvHolidayDate.text = holiday.date.format(dateFormat)
            binding.tvRecurring.isVisible = holiday.isRecurringYearly
            binding.btnDelete.setOnClickListener { onDelete(holiday) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemPublicHolidayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))
}
