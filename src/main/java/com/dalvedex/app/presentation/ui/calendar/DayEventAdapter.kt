/*
 * Lists the Calendar entries of a day. Each row shows the name, a time line, an optional
 * description, and an icon and stripe color chosen by type. Tapping a row hands the entry to
 * onEventClick. Rows are identified by id and redrawn when entries differ by equality. Times are
 * formatted as hours and minutes in a zone captured once when the adapter is created.
 */
package com.dalvedex.app.presentation.ui.calendar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.Calendar
import com.dalvedex.app.domain.model.enums.CalendarType
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class DayEventAdapter(
    private val onEventClick: (Calendar) -> Unit
) : ListAdapter<Calendar, DayEventAdapter.VH>(DIFF) {

    /**
     * Built once per adapter and shared by all holders.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale("tr", "TR"))
    /**
     * Read at construction, so a later change of the device zone is not seen until a new adapter
     * is made.
     */
    private val zone = ZoneId.systemDefault()

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val stripe      = v.findViewById<View>(R.id.viewEventStripe)
        private val icon        = v.findViewById<ImageView>(R.id.ivEventIcon)
        private val tvTitle     = v.findViewById<TextView>(R.id.tvEventTitle)
        private val tvTime      = v.findViewById<TextView>(R.id.tvEventTime)
        private val tvDesc      = v.findViewById<TextView>(R.id.tvEventDescription)

        fun bind(cal: Calendar) {
            tvTitle.text = cal.name

            // Saat metni
            if (cal.allDay) {
                tvTime.text = itemView.context.getString(R.string.calendar_event_all_day)
            } else {
                // A missing time becomes an empty string rather than null.
                val start = cal.startTime?.atZone(zone)?.format(timeFormatter) ?: ""
                val end   = cal.endTime?.atZone(zone)?.format(timeFormatter) ?: ""
                // Example: 09:00 and 10:30 give "09:00 – 10:30"; with no end only "09:00" shows;
                // with no start the text is empty even if an end exists.
                tvTime.text = if (start.isNotBlank() && end.isNotBlank()) "$start – $end" else start
            }

            // Açıklama
            if (!cal.description.isNullOrBlank()) {
                tvDesc.text = cal.description
                tvDesc.visibility = View.VISIBLE
            } else {
                tvDesc.visibility = View.GONE
            }

            // Tür ikonu
            val iconRes = when (cal.type) {
                CalendarType.MEETING      -> R.drawable.ic_person
                CalendarType.REMINDER     -> R.drawable.ic_calendar
                CalendarType.APPOINTMENT  -> R.drawable.ic_person
                CalendarType.BLOCKED      -> R.drawable.ic_calendar
                else                      -> R.drawable.ic_calendar
            }
            icon.setImageResource(iconRes)

            // Şerit rengi — türe göre
            val stripeColor = when (cal.type) {
                CalendarType.MEETING      -> Color.parseColor("#22C55E")
                CalendarType.APPOINTMENT  -> Color.parseColor("#22C55E")
                CalendarType.REMINDER     -> Color.parseColor("#F97316")
                CalendarType.BLOCKED      -> Color.parseColor("#6B7280")
                else                      -> Color.parseColor("#3B82F6")
            }
            stripe.setBackgroundColor(stripeColor)

            itemView.setOnClickListener { onEventClick(cal) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_event, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) =
        holder.bind(getItem(position))

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Calendar>() {
            // Identity is the entry id, while content changes are detected through the model's
            // equality.
            override fun areItemsTheSame  (a: Calendar, b: Calendar) = a.id == b.id
            override fun areContentsTheSame(a: Calendar, b: Calendar) = a == b
        }
    }
}
