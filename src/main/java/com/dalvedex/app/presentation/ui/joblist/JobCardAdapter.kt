/*
 * Binds each JobWithParticipants row to one job card and sends every tap back out through the
 * constructor callbacks, so the adapter keeps no job state of its own. ListAdapter diffs each
 * submitted list with DIFF. A row keeps its identity by job id and is rebound only when its whole
 * value changes. onCreateViewHolder inflates a card and onBindViewHolder passes the row to
 * VH.bind. bind sets every view on each call, because a recycled holder still shows whatever the
 * previous row left. canManageJobs is fixed for the adapter's life and decides whether any card
 * offers the overflow menu.
 */
package com.dalvedex.app.presentation.ui.joblist

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.databinding.ItemJobCardBinding
import com.dalvedex.app.presentation.ui.jobdetail.ParticipantAdapter
import com.dalvedex.app.presentation.viewmodel.JobWithParticipants
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID

/** The job list's cards: tap opens the job, the chevron its chat, the overflow menu edit/status/delete. */
class JobCardAdapter(
    private val onChatClick: (JobWithParticipants) -> Unit,
    private val onEditClick: (UUID) -> Unit,
    private val onDeleteClick: (UUID) -> Unit,
    private val onStatusChange: (UUID) -> Unit,
    private val onJobClick: (UUID) -> Unit,
    private val canManageJobs: Boolean,
) : ListAdapter<JobWithParticipants, JobCardAdapter.VH>(DIFF) {

    /**
     * Because it is an inner class, the holder reaches the adapter's callbacks and canManageJobs
     * directly.
     */
    inner class VH(private val binding: ItemJobCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: JobWithParticipants) {
            val job = item.job
            binding.tvJobTitle.text = job.title
            binding.tvDescription.text = job.description.orEmpty()
            // A null description is shown as empty text, and the view is also hidden for null or
            // blank values, so no empty gap remains.
            binding.tvDescription.visibility = if (job.description.isNullOrBlank()) View.GONE else View.VISIBLE
            binding.tvStatus.text = job.status.displayName
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
            // every status must supply parseable badge colour strings.
            binding.tvStatus.setTextColor(Color.parseColor(job.status.badgeTextColor()))
            binding.tvStatus.backgroundTintList = ColorStateList.valueOf(Color.parseColor(job.status.badgeColor()))
            binding.tvTimeMode.text = job.timeMode.displayName
            // Exact instants take priority: when both are present they appear as two dd.MM.yyyy
            // dates in the device's zone. Otherwise a work-time range is used, and a null
            // workEndTime leaves a trailing " - ".
            binding.tvSchedule.text = when {
                job.startAt != null && job.endAt != null ->
                    "${DATE.format(job.startAt.atZone(ZoneId.systemDefault()))} - ${DATE.format(job.endAt.atZone(ZoneId.systemDefault()))}"
                job.workStartTime != null -> "${job.workStartTime} - ${job.workEndTime.orEmpty()}"
                else -> ""
            }
            // The view is hidden whenever neither branch produced text, including the else case.
            binding.tvSchedule.visibility = if (binding.tvSchedule.text.isEmpty()) View.GONE else View.VISIBLE
            binding.ivLocation.visibility = if (job.hasValidLocation) View.VISIBLE else View.GONE

            // The row carries no completed amount, so the progress block stays hidden.
            binding.layoutProgress.visibility = View.GONE

            // At most two avatar slots exist. Slot i shows participant i's initials and is hidden
            // when the list has fewer than i+1 entries. getOrNull keeps a short or empty list from
            // throwing.
            val shown = item.visibleParticipants
            val avatars = listOf(binding.tvAvatar1, binding.tvAvatar2)
            avatars.forEachIndexed { i, tv ->
                val p = shown.getOrNull(i)
                tv.visibility = if (p != null) View.VISIBLE else View.GONE
                tv.text = p?.let { ParticipantAdapter.initials(it.displayName) }.orEmpty()
            }
            // The +N bubble counts the participants beyond the avatars. For example, 3 shows "+3"
            // and 0 hides the bubble. The text is still set while the bubble is hidden.
            binding.tvAvatarExtra.visibility = if (item.extraParticipantCount > 0) View.VISIBLE else View.GONE
            binding.tvAvatarExtra.text = "+${item.extraParticipantCount}"

            // A relative span is measured from the current time. A null lastActivityAt clears any
            // text left by a recycled row.
            binding.tvLastActivity.text = job.lastActivityAt?.let {
                DateUtils.getRelativeTimeSpanString(it.toEpochMilli())
            } ?: ""
            binding.tvUnreadBadge.visibility = if (job.unreadCount > 0) View.VISIBLE else View.GONE
            binding.tvUnreadBadge.text = job.unreadCount.toString()

            // Listeners are reassigned on every bind so that a recycled card never fires for the
            // job it showed before.
            binding.root.setOnClickListener { onJobClick(job.id) }
            binding.ivChevron.setOnClickListener { onChatClick(item) }
            binding.btnOverflow.visibility = if (canManageJobs) View.VISIBLE else View.GONE
            // Item ids 1, 2 and 3 are matched in the listener below. Returning true marks the
            // click as handled; any other id returns false.
            binding.btnOverflow.setOnClickListener { anchor ->
                val popup = PopupMenu(anchor.context, anchor)
                popup.menu.add(0, 1, 0, anchor.context.getString(R.string.menu_edit))
                popup.menu.add(0, 2, 1, "Durum Değiştir")
                popup.menu.add(0, 3, 2, anchor.context.getString(R.string.delete))
                popup.setOnMenuItemClickListener {
                    when (it.itemId) {
                        1 -> onEditClick(job.id)
                        2 -> onStatusChange(job.id)
                        3 -> onDeleteClick(job.id)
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
         * This pattern is applied after converting each instant to the device's default zone at
         * bind time.
         */
        private val DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy")

        /**
         * Identity uses the job id only. Content uses ==, so the way JobWithParticipants defines
         * equals decides when a card is rebound.
         */
        private val DIFF = object : DiffUtil.ItemCallback<JobWithParticipants>() {
            override fun areItemsTheSame(o: JobWithParticipants, n: JobWithParticipants) = o.job.id == n.job.id
            override fun areContentsTheSame(o: JobWithParticipants, n: JobWithParticipants) = o == n
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemJobCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
