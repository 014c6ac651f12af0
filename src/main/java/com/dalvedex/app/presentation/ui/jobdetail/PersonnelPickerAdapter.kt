/*
 * Shows a fixed list of users as checkable rows and keeps the selection in a caller-owned set of
 * user ids, so the caller reads its result straight from that set. Each bind shows the initials
 * from ParticipantAdapter, the name and a role label, then toggles the user's id on tap. There is
 * no filtering and no change callback, so the caller learns of selections only by reading the set.
 */
package com.dalvedex.app.presentation.ui.jobdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.util.DisplayMapper
import java.util.UUID

/**
 * Clicking the item view toggles the user's id in selectedIds.
 */
class PersonnelPickerAdapter(
    private val personnel: List<User>,
    private val selectedIds: MutableSet<UUID>
) : RecyclerView.Adapter<PersonnelPickerAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvInitials = v.findViewById<TextView>(R.id.tvInitials)
        private val tvName     = v.findViewById<TextView>(R.id.tvName)
        private val tvPhone    = v.findViewById<TextView>(R.id.tvPhone)
        private val checkbox   = v.findViewById<CheckBox>(R.id.checkbox)

        fun bind(user: User) {
            tvInitials.text = ParticipantAdapter.initials(user.displayName)
            tvName.text  = user.displayName
            // The row's phone view is reused to show the mapped role label.
            tvPhone.text = DisplayMapper.userRoleToDisplay(user.role.name)
            checkbox.isChecked = user.id in selectedIds
            itemView.setOnClickListener {
                if (user.id in selectedIds) selectedIds.remove(user.id)
                else selectedIds.add(user.id)
                // Recomputed from the set so the checkbox matches the stored state after the
                // toggle.
                checkbox.isChecked = user.id in selectedIds
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VH(
        LayoutInflater.from(parent.context).inflate(R.layout.item_personnel_picker, parent, false)
    )
    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(personnel[position])
    override fun getItemCount() = personnel.size
}
