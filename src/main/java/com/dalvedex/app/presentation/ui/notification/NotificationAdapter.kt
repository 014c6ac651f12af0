/*
 * Shows each Notification as one row and hands the tapped Notification to onClick, leaving
 * read-marking and navigation to the caller. DIFF matches rows by id and compares their content
 * with ==. When a notification turns read, its row is rebound and the dot disappears.
 */
package com.dalvedex.app.presentation.ui.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.databinding.ItemNotificationBinding
import com.dalvedex.app.domain.model.Notification
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Bildirim satırları (item_notification): başlık, metin, zaman ve okunmamış noktası.
 */
class NotificationAdapter(
    private val onClick: (Notification) -> Unit,
) : ListAdapter<Notification, NotificationAdapter.VH>(DIFF) {

    companion object {
        /**
         * Month names always come from the Turkish locale, whatever the device language. createdAt
         * is converted to the device's default zone before formatting.
         */
        private val timeFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale("tr", "TR"))

        private val DIFF = object : DiffUtil.ItemCallback<Notification>() {
            override fun areItemsTheSame(a: Notification, b: Notification) = a.id == b.id
            override fun areContentsTheSame(a: Notification, b: Notification) = a == b
        }
    }

    inner class VH(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(n: Notification) {
            binding.tvNotifTitle.text = n.title
            binding.tvNotifBody.text = n.body
            binding.tvNotifTime.text = timeFormatter.format(n.createdAt.atZone(ZoneId.systemDefault()))
            // The dot is the only unread indicator. Its visibility is set both ways because
            // holders are recycled.
            binding.viewUnreadDot.visibility = if (n.isRead) View.GONE else View.VISIBLE
            // The listener captures this bind's notification, replacing the one captured for the
            // holder's previous row.
            binding.root.setOnClickListener { onClick(n) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))
}
