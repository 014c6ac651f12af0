/*
 * Shows category tab definitions in a RecyclerView, each row with a name, an active switch, and
 * edit and delete buttons. The whole list is replaced through updateItems. Every user action is
 * passed straight to the constructor callbacks with the bound JobTabDef, and the adapter never
 * changes its own items.
 */
package com.dalvedex.app.presentation.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.dalvedex.app.R
import com.dalvedex.app.domain.model.JobTabDef

class CategoryAdapter(
    private val onEdit:   (JobTabDef) -> Unit,
    private val onDelete: (JobTabDef) -> Unit,
    private val onToggle: (JobTabDef, Boolean) -> Unit,
) : RecyclerView.Adapter<CategoryAdapter.VH>() {

    private var items = listOf<JobTabDef>()

    fun updateItems(newItems: List<JobTabDef>) {
        items = newItems
        // There is no diffing, so every visible row is rebound after each update, even when only
        // one item changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return VH(v)
    }

    override fun onBindViewHolder(h: VH, pos: Int) = h.bind(items[pos])

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvName    = v.findViewById<TextView>(R.id.tvCategoryName)
        private val swActive  = v.findViewById<SwitchMaterial>(R.id.swCategoryActive)
        private val btnEdit   = v.findViewById<ImageButton>(R.id.btnEditCategory)
        private val btnDelete = v.findViewById<ImageButton>(R.id.btnDeleteCategory)

        fun bind(tab: JobTabDef) {
            tvName.text = tab.displayName
            // Detaching the listener first stops the programmatic isChecked assignment on a
            // recycled row from calling onToggle with the previous row's tab or a state the user
            // never chose.
            swActive.setOnCheckedChangeListener(null)
            swActive.isChecked = tab.isActive
            // The lambda captures the tab from this bind, so a toggle reports the item the row
            // currently shows.
            swActive.setOnCheckedChangeListener { _, checked -> onToggle(tab, checked) }
            btnEdit.setOnClickListener { onEdit(tab) }
            btnDelete.setOnClickListener { onDelete(tab) }
        }
    }
}
