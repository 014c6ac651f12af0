/*
 * Shows the chosen users as rows with initials, display name, phone and a remove button, and hands
 * the tapped user's id to the onRemove callback. Rows come from the list the caller submits, and
 * DiffUtil compares the old and new lists. Tapping remove does not change the list here, so the
 * caller must submit a new one without that user.
 */
package com.dalvedex.app.presentation.ui.jobcreate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.User
import java.util.UUID

class SelectedPersonnelAdapter(
  private val onRemove: (UUID) -> Unit
) : ListAdapter<User, SelectedPersonnelAdapter.VH>(DIFF) {

  companion object {
    private val DIFF = object : DiffUtil.ItemCallback<User>() {
      // Matching by id lets an edited user update its existing row instead of being treated as a
      // new item.
      override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.id == newItem.id
      override fun areContentsTheSame(oldItem: User, newItem: User) = oldItem == newItem
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_job_participant, parent, false)
    return VH(v)
  }

  override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

  inner class VH(v: View) : RecyclerView.ViewHolder(v) {
    private val tvAvatar = v.findViewById<TextView>(R.id.tvAvatar)
    private val tvName = v.findViewById<TextView>(R.id.tvName)
    private val tvRole = v.findViewById<TextView>(R.id.tvRole)
    private val btnRemove = v.findViewById<ImageButton>(R.id.btnRemove)

    fun bind(user: User) {
      tvAvatar.text = user.initials
      tvName.text = user.displayName
      tvRole.text = user.phone
      btnRemove.visibility = View.VISIBLE
      // The listener is set again on each bind so a reused row removes its current user, not the
      // one it showed before.
      btnRemove.setOnClickListener { onRemove(user.id) }
    }
  }
}
