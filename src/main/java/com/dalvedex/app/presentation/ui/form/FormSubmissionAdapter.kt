/*
 * Shows form submissions in a RecyclerView, each row with a template name, a shortened submitter
 * id, a local timestamp and a colored status badge. ListAdapter diffs each new list by id for
 * identity and by equality for content, so only changed rows rebind. Template names come from a
 * caller-supplied lookup, and a tap on a row passes its submission to onClick.
 */
package com.dalvedex.app.presentation.ui.form

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.databinding.ItemFormSubmissionBinding
import com.dalvedex.app.domain.model.FormSubmission
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID

class FormSubmissionAdapter(
    private val getTemplateName: (UUID) -> String,
    private val onClick: (FormSubmission) -> Unit
) : ListAdapter<FormSubmission, FormSubmissionAdapter.VH>(DIFF) {

    /**
     * The zone lets values that carry no zone of their own, such as an Instant, be formatted in
     * the device's local time.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
        .withZone(ZoneId.systemDefault())

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FormSubmission>() {
            // Matching on id makes an edited submission count as a change to its row, not as a
            // removal plus an insertion.
            override fun areItemsTheSame(o: FormSubmission, n: FormSubmission) = o.id == n.id
            override fun areContentsTheSame(o: FormSubmission, n: FormSubmission) = o == n
        }
    }

    inner class VH(private val binding: ItemFormSubmissionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(sub: FormSubmission) {
            // A blank name from the lookup shows as the literal "Form".
            binding.tvTemplateName.text = getTemplateName(sub.templateId).ifBlank { "Form" }
            // Only the first 8 characters of the user id are shown, followed by "...".
            binding.tvSubmittedBy.text  = sub.filledByUserId.toString().take(8) + "..."
            binding.tvDate.text         = dateFormatter.format(sub.updatedAt)
            binding.tvStatusBadge.text  = sub.status.displayName

            // A new drawable is built on each bind, so rows never share one mutable background.
            val bg = GradientDrawable().apply {
                cornerRadius = 12f
                // parseColor throws IllegalArgumentException when badgeColor is not a color string
                // it recognizes.
                setColor(Color.parseColor(sub.status.badgeColor))
            }
            binding.tvStatusBadge.background = bg

            binding.root.setOnClickListener { onClick(sub) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemFormSubmissionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
