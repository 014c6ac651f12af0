/*
 * Shows Trigger rows with a plain RecyclerView adapter that keeps the trigger list and a map of
 * user ids to names as separate state. Either setter replaces its data and redraws every row
 * through notifyDataSetChanged, with no diffing. Because names are looked up while binding, they
 * can arrive after the list and still fill in the rows. Optional lines are hidden with GONE when
 * there is nothing to show, and clicks and long presses are passed to the caller.
 */
package com.dalvedex.app.presentation.ui.trigger

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.databinding.ItemTriggerRowBinding
import com.dalvedex.app.domain.model.Trigger
import java.util.UUID

class TriggerAdapter(
    private val onItemClick: (Trigger) -> Unit,
    private val onLongPress: (Trigger, View) -> Unit
) : RecyclerView.Adapter<TriggerAdapter.VH>() {

    private var items: List<Trigger> = emptyList()
    /**
     * Assigned-user names are looked up here by id during binding; an id missing from the map is
     * simply not shown.
     */
    private var userNames: Map<UUID, String> = emptyMap()

    /**
     * Replaces the list reference as given and rebinds every row, because this adapter does no
     * diffing.
     */
    fun submitList(newItems: List<Trigger>) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Kept apart from submitList so that names loaded later can refresh rows that are already
     * shown.
     */
    fun updateUserNames(names: Map<UUID, String>) {
        userNames = names
        notifyDataSetChanged()
    }

    inner class VH(val binding: ItemTriggerRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemTriggerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val trigger = items[position]
        val ctx = holder.itemView.context

        holder.binding.tvName.text = trigger.name
        holder.binding.tvType.text = trigger.type.displayName
        holder.binding.tvStatus.text = trigger.status.displayName
        holder.binding.tvTriggerCount.text = "${trigger.triggerCount} kez"

        // Sonraki tetikleme zamani
        val nextFire = trigger.nextFireTime()
        // Visibility is set in both branches because holders are recycled, and a GONE or VISIBLE
        // state left over from another trigger would otherwise remain.
        if (nextFire != null) {
            holder.binding.tvNextFire.text = ctx.getString(R.string.trigger_next_fire, nextFire)
            holder.binding.tvNextFire.visibility = View.VISIBLE
        } else {
            holder.binding.tvNextFire.visibility = View.GONE
        }

        // Aksiyon raporu
        val actionText = trigger.actionSummary()
        if (actionText != null) {
            holder.binding.tvActionSummary.text = ctx.getString(R.string.trigger_action_summary, actionText)
            holder.binding.tvActionSummary.visibility = View.VISIBLE
        } else {
            holder.binding.tvActionSummary.visibility = View.GONE
        }

        // Atanan kullanicilar
        val assignedIds = trigger.assignedUserIds()
        if (assignedIds.isNotEmpty()) {
            // Ids without a name in the map are dropped. For example, ids A and B with only A
            // mapped show just A's name, and if no id resolves the line is hidden.
            val names = assignedIds.mapNotNull { userNames[it] }
            if (names.isNotEmpty()) {
                holder.binding.tvAssignedUsers.text = ctx.getString(R.string.trigger_assigned_users_list, names.joinToString(", "))
                holder.binding.tvAssignedUsers.visibility = View.VISIBLE
            } else {
                holder.binding.tvAssignedUsers.visibility = View.GONE
            }
        } else {
            holder.binding.tvAssignedUsers.visibility = View.GONE
        }

        // Listeners are set on each bind so that they capture the trigger for the current
        // position.
        holder.binding.root.setOnClickListener { onItemClick(trigger) }
        holder.binding.root.setOnLongClickListener { view ->
            onLongPress(trigger, view)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
    }

    override fun getItemCount(): Int = items.size
}
