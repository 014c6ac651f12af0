/*
 * Shows calendar definitions in a RecyclerView list and hands row taps back through the onEdit and
 * onDelete callbacks given at construction. Each row shows the name, type label, a type-specific
 * icon and stripe colour, an optional date/time range, and the creation date. Rows are diffed by
 * id for identity and by full equality for content. All dates are formatted with a Turkish locale
 * in the zone read when the adapter is created.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.databinding.ItemCalendarRowBinding
import com.dalvedex.app.domain.model.Calendar
import com.dalvedex.app.domain.model.enums.CalendarType
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Oluşturulmuş takvim definition'larını gösteren liste adapter'ı */
internal class CalendarListAdapter(
    private val onEdit: (Calendar) -> Unit,
    private val onDelete: (Calendar) -> Unit
) : ListAdapter<Calendar, CalendarListAdapter.VH>(object : DiffUtil.ItemCallback<Calendar>() {
    /**
     * Rows are matched by id, so an edited calendar with the same id updates its existing row
     * instead of being removed and reinserted.
     */
    override fun areItemsTheSame(a: Calendar, b: Calendar) = a.id == b.id
    /**
     * Content comparison uses Calendar's equals, and a false result makes DiffUtil rebind the row.
     */
    override fun areContentsTheSame(a: Calendar, b: Calendar) = a == b
}) {

    // Day, short month name and year, with Turkish month names; used for all-day ranges and the
    // creation date.
    private val dateFormat = DateTimeFormatter.ofPattern("d MMM yyyy", Locale("tr", "TR"))
    private val dateTimeFormat = DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm", Locale("tr", "TR"))
    private val timeFormat = DateTimeFormatter.ofPattern("HH:mm", Locale("tr", "TR"))
    // Read once per adapter instance and shared by every row's date conversion.
    private val zone = ZoneId.systemDefault()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val b = ItemCalendarRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    // Declared inner so it can use the adapter's formatters, zone and callbacks.
    inner class VH(private val b: ItemCalendarRowBinding) : RecyclerView.ViewHolder(b.root) {

        fun bind(cal: Calendar) {
            b.tvCalendarName.text = cal.name
            b.tvCalendarType.text = cal.type.displayName

            // Type icon
            val iconRes = when (cal.type) {
                // The when is an expression without else, so it must cover every CalendarType
                // value, and a new enum value needs an entry here and in the stripe colours.
                CalendarType.WORK_TRACKING  -> R.drawable.ic_assignment
                CalendarType.JOB            -> R.drawable.ic_assignment
                CalendarType.APPOINTMENT    -> R.drawable.ic_person
                CalendarType.MEETING        -> R.drawable.ic_person
                CalendarType.TASK           -> R.drawable.ic_assignment
                CalendarType.LEAVE          -> R.drawable.ic_calendar
                CalendarType.RECURRING_JOB  -> R.drawable.ic_calendar
                CalendarType.BLOCKED        -> R.drawable.ic_calendar
                CalendarType.REMINDER       -> R.drawable.ic_calendar
                CalendarType.CUSTOM         -> R.drawable.ic_calendar
                CalendarType.OTHER          -> R.drawable.ic_calendar
            }
            b.ivTypeIcon.setImageResource(iconRes)

            // Type stripe rengi
            val stripeColor = when (cal.type) {
                // Some types share a colour, for example WORK_TRACKING and JOB, and CUSTOM and
                // OTHER.
                CalendarType.WORK_TRACKING  -> android.graphics.Color.parseColor("#2563EB")
                CalendarType.JOB            -> android.graphics.Color.parseColor("#2563EB")
                CalendarType.APPOINTMENT    -> android.graphics.Color.parseColor("#22C55E")
                CalendarType.MEETING        -> android.graphics.Color.parseColor("#22C55E")
                CalendarType.TASK           -> android.graphics.Color.parseColor("#3B82F6")
                CalendarType.LEAVE          -> android.graphics.Color.parseColor("#EF4444")
                CalendarType.RECURRING_JOB  -> android.graphics.Color.parseColor("#8B5CF6")
                CalendarType.BLOCKED        -> android.graphics.Color.parseColor("#6B7280")
                CalendarType.REMINDER       -> android.graphics.Color.parseColor("#F97316")
                CalendarType.CUSTOM         -> android.graphics.Color.parseColor("#F59E0B")
                CalendarType.OTHER          -> android.graphics.Color.parseColor("#F59E0B")
            }
            b.viewTypeStripe.setBackgroundColor(stripeColor)

            // Tarih/saat metni
            val dateTimeText = buildDateTimeText(cal)
            // With no start time the text view is set to GONE, so it takes no space in the row.
            if (dateTimeText != null) {
                b.tvDateTime.text = dateTimeText
                b.tvDateTime.visibility = android.view.View.VISIBLE
            } else {
                b.tvDateTime.visibility = android.view.View.GONE
            }

            // Tarih (oluşturma tarihi)
            b.tvCreatedAt.text = cal.createdAt.atZone(zone).format(dateFormat)

            // Butonlar
            b.btnEdit.setOnClickListener { onEdit(cal) }
            // Listeners are set again on every bind, so a recycled holder always reports the
            // calendar it currently shows.
            b.btnDelete.setOnClickListener { onDelete(cal) }
            // A tap anywhere on the row edits, the same as the edit button.
            b.root.setOnClickListener { onEdit(cal) }
        }

        /**
         * Returns null when there is no start time. All-day calendars show dates only, and timed
         * calendars show the date with times.
         */
        private fun buildDateTimeText(cal: Calendar): String? {
            val start = cal.startTime ?: return null
            val startZoned = start.atZone(zone)

            return if (cal.allDay) {
                val dateStr = startZoned.format(dateFormat)
                val end = cal.endTime
                if (end != null) {
                    val endZoned = end.atZone(zone)
                    val endDateStr = endZoned.format(dateFormat)
                    // The check compares formatted date strings, so a start and end on the same
                    // local day give a single date followed by the all-day label.
                    if (dateStr == endDateStr) "$dateStr — Tüm Gün"
                    else "$dateStr – $endDateStr — Tüm Gün"
                } else {
                    "$dateStr — Tüm Gün"
                }
            } else {
                val dateStr = startZoned.format(dateTimeFormat)
                val end = cal.endTime
                if (end != null) {
                    val endZoned = end.atZone(zone)
                    // For example, a start at 09:00 and an end at 17:30 on the same local day give
                    // "<start date>, 09:00 – 17:30". If the end falls on a later day, it is shown
                    // with its full date and time.
                    val sameDay = startZoned.toLocalDate() == endZoned.toLocalDate()
                    if (sameDay) "$dateStr – ${endZoned.format(timeFormat)}"
                    else "$dateStr – ${endZoned.format(dateTimeFormat)}"
                } else {
                    // With no end time, only the start date and time are shown.
                    dateStr
                }
            }
        }
    }
}
