/*
 * Renders job participants through a ListAdapter whose DiffUtil callback treats rows with the same
 * id as the same item and redraws them when equality fails. Each row shows the name, an initials
 * avatar and the role, and passes row taps to onClick. The remove button is shown and wired to
 * onRemove only when canRemove is set, which holds for the whole adapter. The companion's initials
 * helper also builds avatar text for both picker adapters.
 */
package com.dalvedex.app.presentation.ui.jobdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.databinding.ItemJobParticipantBinding
import com.dalvedex.app.domain.model.JobParticipant

class ParticipantAdapter(
    private val canRemove: Boolean,
    private val onClick: (JobParticipant) -> Unit = {},
    private val onRemove: (JobParticipant) -> Unit
) : ListAdapter<JobParticipant, ParticipantAdapter.VH>(DIFF) {

    inner class VH(private val binding: ItemJobParticipantBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(participant: JobParticipant) {
            // A blank name falls back to a fixed label, but the avatar uses the raw name and is
            // then empty.
            binding.tvName.text = participant.displayName.ifBlank { "Bilinmiyor" }
            binding.tvAvatar.text = initials(participant.displayName)
            binding.tvRole.text = participant.roleInJob.displayName
            binding.root.setOnClickListener { onClick(participant) }

            binding.btnRemove.visibility = if (canRemove) View.VISIBLE else View.GONE
            if (canRemove) {
                binding.btnRemove.setOnClickListener { onRemove(participant) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VH(
        ItemJobParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<JobParticipant>() {
            override fun areItemsTheSame(o: JobParticipant, n: JobParticipant) = o.id == n.id
            // Content change is decided by JobParticipant's equals, so any differing field
            // triggers a rebind.
            override fun areContentsTheSame(o: JobParticipant, n: JobParticipant) = o == n
        }

        // Takes the uppercased first letter of at most the first two non-blank space-separated
        // words: "ada lin kay" gives "AL", and an empty or all-space name gives "".
        fun initials(name: String): String =
            name.split(" ").filter { it.isNotBlank() }.take(2)
                .joinToString("") { it.first().uppercaseChar().toString() }
    }
}
