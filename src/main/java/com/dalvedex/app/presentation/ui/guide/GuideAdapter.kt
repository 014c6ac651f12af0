/*
 * Lists help entries grouped under section headers, filters them by a text query, and lets each
 * entry expand in place to show its location, permission and steps. filter rebuilds filteredItems
 * from allItems and refreshes the list, while getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read filteredItems by position. Expanded rows are tracked by adapter
 * position in expandedPositions, which EntryVH reads while binding and changes from its click
 * listener. Tapping an expanded entry that has a navigationDestination passes that destination and
 * its highlight target to onNavigate instead of collapsing it.
 */
package com.dalvedex.app.presentation.ui.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvedex.app.R

class GuideAdapter(
    private val allItems: List<GuideItem>,
    private val showPermission: Boolean = true,
    private val onNavigate: ((Int, String?) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as the full list, so every item shows until filter is called with a non-blank query.
     */
    private var filteredItems: List<GuideItem> = allItems
    /**
     * Holds positions in filteredItems rather than items, so it has to be emptied whenever that
     * list is replaced.
     */
    private val expandedPositions = mutableSetOf<Int>()

    fun filter(query: String) {
        // Cleared first because the positions it holds refer to the list that is about to be
        // replaced.
        expandedPositions.clear()
        // Example: a query of two spaces is blank and restores allItems; the query "sig" keeps
        // only entries whose title or description contains it, each preceded by its section
        // header.
        filteredItems = if (query.isBlank()) {
            allItems
        } else {
            val result = mutableListOf<GuideItem>()
            // Tracks the most recent header seen, since an entry belongs to the header above it in
            // allItems.
            var currentHeader: GuideItem.Header? = null
            for (item in allItems) {
                if (item is GuideItem.Header) {
                    currentHeader = item
                    continue
                }
                if (item is GuideItem.Entry) {
                    // The lowercased query is matched against the lowercased title and description.
                    if (item.title.lowercase().contains(query.lowercase()) || item.description.lowercase().contains(query.lowercase())) {
                        // The header is added once, before its first matching entry, because later
                        // matches in the same section find it as the last header in result. A
                        // section with no matches adds no header, and entries that come before any
                        // header are added without one.
                        if (currentHeader != null && result.lastOrNull { it is GuideItem.Header } != currentHeader) {
                            result.add(currentHeader)
                        }
                        result.add(item)
                    }
                }
            }
            result
        }
        // The whole list is refreshed because positions and view types may all change.
        notifyDataSetChanged()
    }

    /**
     * TYPE_HEADER is a header and TYPE_ENTRY an entry; onCreateViewHolder picks the layout from these same values.
     */
    override fun getItemViewType(position: Int): Int = when (filteredItems[position]) {
        is GuideItem.Header -> TYPE_HEADER
        is GuideItem.Entry -> TYPE_ENTRY
    }

    override fun getItemCount(): Int = filteredItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inf = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_HEADER gets the entry layout.
        return if (viewType == TYPE_HEADER) {
            HeaderVH(inf.inflate(R.layout.item_guide_header, parent, false))
        } else {
            EntryVH(inf.inflate(R.layout.item_guide_entry, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = filteredItems[position]) {
            is GuideItem.Header -> (holder as HeaderVH).bind(item)
            is GuideItem.Entry -> (holder as EntryVH).bind(item, position)
        }
    }

    /**
     * Returns the icon for the first prefix, checked from top to bottom, that the location text
     * starts with, and a fallback icon for any other text; the matching is case-sensitive.
     */
    private fun locationEmoji(location: String): String {
        return when {
            location.startsWith("Ayarlar") -> "\u2699\uFE0F"
            location.startsWith("Sohbet") || location.startsWith("Chat") -> "\uD83D\uDCAC"
            location.startsWith("Sidebar") -> "\u2630"
            location.startsWith("\u0130\u015F Listesi") || location.startsWith("\u0130\u015F Kart\u0131") || location.startsWith("\u0130\u015F Detay") -> "\uD83D\uDCCB"
            location.startsWith("Bildirim") -> "\uD83D\uDD14"
            location.startsWith("Profil") || location.startsWith("Personel Profil") -> "\uD83D\uDC64"
            location.startsWith("Takvim") -> "\uD83D\uDCC5"
            location.startsWith("Tetikleyici") -> "\u26A1"
            location.startsWith("G\u00F6rev") -> "\uD83D\uDCCB"
            location.startsWith("\u0130zin") -> "\uD83D\uDCC5"
            else -> "\uD83D\uDCCC"
        }
    }

    /**
     * The header layout's root view has to be a TextView, because bind casts itemView to one.
     */
    inner class HeaderVH(v: View) : RecyclerView.ViewHolder(v) {
        fun bind(item: GuideItem.Header) {
            (itemView as TextView).text = item.title
        }
    }

    inner class EntryVH(v: View) : RecyclerView.ViewHolder(v) {
        private val ivIcon: ImageView = v.findViewById(R.id.ivIcon)
        private val tvTitle: TextView = v.findViewById(R.id.tvTitle)
        private val tvDescription: TextView = v.findViewById(R.id.tvDescription)
        private val layoutDetail: LinearLayout = v.findViewById(R.id.layoutDetail)
        private val tvLocation: TextView = v.findViewById(R.id.tvLocation)
        private val tvPermission: TextView = v.findViewById(R.id.tvPermission)
        private val tvSteps: TextView = v.findViewById(R.id.tvSteps)
        private val ivChevron: ImageView = v.findViewById(R.id.ivChevron)

        /**
         * Every visibility and text is set on each bind, because a recycled holder still shows
         * values from the item it held before.
         */
        fun bind(item: GuideItem.Entry, position: Int) {
            ivIcon.setImageResource(item.iconRes)
            tvTitle.text = item.title
            tvDescription.text = item.description

            // A collapsed entry shows two description lines and hides the detail block; an
            // expanded one shows every line, the detail and a chevron turned 90 degrees.
            val isExpanded = expandedPositions.contains(position)
            layoutDetail.visibility = if (isExpanded) View.VISIBLE else View.GONE
            tvDescription.maxLines = if (isExpanded) Int.MAX_VALUE else 2
            ivChevron.rotation = if (isExpanded) 90f else 0f

            // Location with emoji
            if (item.location.isNotBlank()) {
                tvLocation.visibility = View.VISIBLE
                val icon = locationEmoji(item.location)
                tvLocation.text = "$icon ${item.location}"
            } else {
                tvLocation.visibility = View.GONE
            }

            // Permission with key emoji
            if (showPermission && item.permission.isNotBlank()) {
                // The permission line appears only when the adapter was built with showPermission
                // and the entry's permission is not blank.
                tvPermission.visibility = View.VISIBLE
                tvPermission.text = "\uD83D\uDD11 ${item.permission}"
            } else {
                tvPermission.visibility = View.GONE
            }

            // Steps
            if (item.steps.isNotEmpty()) {
                tvSteps.visibility = View.VISIBLE
                // Each step is shown on its own line.
                tvSteps.text = item.steps.joinToString("\n")
            } else {
                tvSteps.visibility = View.GONE
            }

            // Click: first tap expands, second tap navigates if a destination is set, otherwise collapses
            itemView.setOnClickListener {
                // position is the value passed to this bind, and notifyItemChanged rebinds the row
                // so that its new expanded state is drawn.
                if (expandedPositions.contains(position)) {
                    if (item.navigationDestination != null) {
                        // The entry stays expanded while navigating; if onNavigate is null, the
                        // tap does nothing.
                        onNavigate?.invoke(item.navigationDestination, item.highlightTargetId)
                    } else {
                        expandedPositions.remove(position)
                        notifyItemChanged(position)
                    }
                } else {
                    expandedPositions.add(position)
                    notifyItemChanged(position)
                }
            }
        }
    }
}
