/*
 * Shows name and phone pairs as checkable rows in a RecyclerView, while the selection itself lives
 * in a caller-owned set of indices into allContacts. filter rebuilds the visible list of
 * IndexedContact entries and rebinds every row. Each bound row reads that shared set for its
 * checkbox and toggles its own index on tap, then calls onSelectionChanged so the caller can
 * react. Because the set is shared, the caller sees each tap at once, but a change the caller
 * makes to the set shows only after the next bind.
 */
package com.dalvedex.app.presentation.ui.jobdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R

/**
 * Supports search-filtering while preserving the original index so the
 * selectedIndices set stays in sync with the full allContacts list.
 * Call [filter] when the search query changes.
 */
class ContactPickerAdapter(
    private val allContacts: List<Pair<String, String>>,
    private val selectedIndices: MutableSet<Int>,
    private val onSelectionChanged: () -> Unit
) : RecyclerView.Adapter<ContactPickerAdapter.VH>() {

    /**
     * Keeps the contact's position in allContacts, so a row shown at filtered position 0 can still
     * toggle index 5 in selectedIndices.
     */
    data class IndexedContact(val originalIndex: Int, val contact: Pair<String, String>)

    // Initially shows all contacts; replaced by filter()
    private var filteredList = allContacts.mapIndexed { i, c -> IndexedContact(i, c) }

    fun filter(query: String) {
        filteredList = if (query.isBlank()) {
            allContacts.mapIndexed { i, c -> IndexedContact(i, c) }
        } else {
            // Names match case-insensitively but phones only as typed: query "kay" matches a name
            // "Ali Kaya", and "555" matches any phone containing 555.
            allContacts.mapIndexedNotNull { i, c ->
                if (c.first.lowercase().contains(query.lowercase()) || c.second.contains(query))
                    IndexedContact(i, c)
                else null
            }
        }
        // The whole list is replaced with no diffing, so every row is rebound.
        notifyDataSetChanged()
    }

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvInitials = v.findViewById<TextView>(R.id.tvInitials)
        private val tvName     = v.findViewById<TextView>(R.id.tvName)
        private val tvPhone    = v.findViewById<TextView>(R.id.tvPhone)
        private val checkbox   = v.findViewById<CheckBox>(R.id.checkbox)

        fun bind(item: IndexedContact) {
            val (name, phone) = item.contact
            tvInitials.text = ParticipantAdapter.initials(name)
            tvName.text  = name
            tvPhone.text = phone
            checkbox.isChecked = item.originalIndex in selectedIndices
            // Click is handled on the item view — not on the CheckBox.
            checkbox.isClickable = false
            itemView.setOnClickListener {
                if (item.originalIndex in selectedIndices) selectedIndices.remove(item.originalIndex)
                else selectedIndices.add(item.originalIndex)
                // Reads the state back from the set rather than flipping the box, so the checkbox
                // always mirrors the shared selection.
                checkbox.isChecked = item.originalIndex in selectedIndices
                onSelectionChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VH(
        LayoutInflater.from(parent.context).inflate(R.layout.item_contact_picker, parent, false)
    )

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(filteredList[position])
    override fun getItemCount() = filteredList.size
}
