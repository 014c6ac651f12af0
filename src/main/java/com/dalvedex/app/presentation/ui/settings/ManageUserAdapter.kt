/*
 * Binds a list of users into rows showing initials, name, phone, a role label and an active
 * switch, and forwards row actions to the three callbacks given by the caller. The DiffUtil
 * callback treats users with the same id as one row and rebinds it only when the users are not
 * equal, so a changed user keeps its row and updates in place. Each bind replaces the switch and
 * row listeners so that they act on the user now shown in that row.
 */
package com.dalvedex.app.presentation.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole

// ─── Manage User Adapter ──────────────────────────────────────────────────────
class ManageUserAdapter(
    private val onToggleActive: (User, Boolean) -> Unit,
    private val onChangeRole: (User) -> Unit,
    private val onDeleteUser: (User) -> Unit
) : ListAdapter<User, ManageUserAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<User>() {
            // The same id means the same row even if other fields changed; areContentsTheSame then
            // decides whether that row must be rebound.
            override fun areItemsTheSame(a: User, b: User) = a.id == b.id
            override fun areContentsTheSame(a: User, b: User) = a == b
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(com.dalvedex.app.R.layout.item_manage_user, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) =
        holder.bind(getItem(position))

    /**
     * Views are looked up once per holder and reused as rows are recycled for other users.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvAvatar: TextView    = v.findViewById(com.dalvedex.app.R.id.tvAvatar)
        private val tvName: TextView      = v.findViewById(com.dalvedex.app.R.id.tvUserName)
        private val tvPhone: TextView     = v.findViewById(com.dalvedex.app.R.id.tvUserPhone)
        private val tvRole: TextView      = v.findViewById(com.dalvedex.app.R.id.tvRoleBadge)
        private val switchActive: SwitchMaterial = v.findViewById(com.dalvedex.app.R.id.switchActive)

        fun bind(user: User) {
            tvAvatar.text = user.initials
            tvName.text   = user.displayName
            tvPhone.text  = user.phone
            // Used as an expression, this when must cover every UserRole value, so adding a role
            // stops compilation until it is given a label here.
            tvRole.text   = when (user.role) {
                UserRole.OWNER       -> "Sahip"
                UserRole.MANAGER     -> "Yönetici"
                UserRole.SUPERVISOR  -> "Şef"
                UserRole.PERSONNEL   -> "Personel"
            }
            // Replace any previous listener before setting state to avoid re-trigger
            switchActive.setOnCheckedChangeListener(null)
            switchActive.isChecked = user.isActive
            // The listener captures the user from this bind, so a toggle reports the user
            // currently shown together with the new checked state.
            switchActive.setOnCheckedChangeListener { _, checked -> onToggleActive(user, checked) }
            
            // Owner cannot be disabled
            switchActive.isEnabled = user.role != UserRole.OWNER

            // Click to change role
            itemView.setOnClickListener { onChangeRole(user) }
            
            // Long click to delete
            itemView.setOnLongClickListener {
                // Returning true consumes the long click, so the same press does not also fire the
                // row's click listener.
                onDeleteUser(user)
                true
            }
        }
    }
}
