/*
 * Shows deleted jobs as list rows, each with a title, an optional description and a creation date
 * formatted in Turkish, plus three buttons that pass the job's id to the callbacks given to the
 * constructor. ListAdapter compares submitted lists through DIFF, and bind fills each row and
 * wires its clicks.
 */
package com.dalvedex.app.presentation.ui.archive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.Job

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

/**
 * Silinmiş İşler Adaptörü
 *
 * • Üç buton: "Mesajları Aç", "Geri Getir", "Kalıcı Sil".
 * • Satırın kendisine tıklamak da mesajları açar.
 */
class ArchiveAdapter(
    private val onViewChat: (UUID) -> Unit,
    private val onRestore: (UUID) -> Unit,
    private val onPermanentDelete: (UUID) -> Unit
) : ListAdapter<Job, ArchiveAdapter.VH>(DIFF) {

    companion object {
        /**
         * One shared formatter for all rows; the Turkish locale gives Turkish month abbreviations,
         * such as "05 Oca 2024".
         */
        private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale("tr", "TR"))

        private val DIFF = object : DiffUtil.ItemCallback<Job>() {
            // Rows are matched by job id, so a changed job updates its row instead of being
            // removed and re-inserted.
            override fun areItemsTheSame(a: Job, b: Job) = a.id == b.id
            // Uses Job's equals, so any field change redraws the row.
            override fun areContentsTheSame(a: Job, b: Job) = a == b
        }
    }

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvTitle: TextView = v.findViewById(R.id.tvJobTitle)
        private val tvDescription: TextView = v.findViewById(R.id.tvDescription)
        private val tvCreatedAt: TextView = v.findViewById(R.id.tvCreatedAt)
        private val btnViewChat: MaterialButton = v.findViewById(R.id.btnViewChat)
        private val btnRestore: MaterialButton = v.findViewById(R.id.btnRestore)
        private val btnPermanentDelete: MaterialButton = v.findViewById(R.id.btnPermanentDelete)

        fun bind(job: Job) {
            tvTitle.text = job.title

            // VISIBLE must be set again because a recycled row may still be GONE from a job with
            // no description.
            if (!job.description.isNullOrBlank()) {
                tvDescription.text = job.description
                tvDescription.visibility = View.VISIBLE
            } else {
                tvDescription.visibility = View.GONE
            }

            // The day is taken in the device's current default zone.
            val date = job.createdAt.atZone(ZoneId.systemDefault()).toLocalDate()
            tvCreatedAt.text = itemView.context.getString(
                R.string.archive_created_at,
                dateFormatter.format(date)
            )

            // Listeners are reset on every bind so a recycled row reports the job now shown, not
            // the previous one.
            btnViewChat.setOnClickListener { onViewChat(job.id) }
            btnRestore.setOnClickListener { onRestore(job.id) }
            btnPermanentDelete.setOnClickListener { onPermanentDelete(job.id) }

            // Tapping the row does the same as the view-chat button.
            itemView.setOnClickListener { onViewChat(job.id) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_archive_job, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) =
        holder.bind(getItem(position))
}
