/*
 * Shows sidebar items as RecyclerView rows, hiding each group's children while that group is
 * collapsed. submitList keeps the whole list, and buildVisibleList filters it against
 * expandedGroups, diffs the result against the rows on screen, and then dispatches the changes. A
 * tap on a group header toggles that group's id, animates its chevron and rebuilds the rows. Taps
 * on nav and action rows only pass the item id to the constructor callbacks. The expansion state
 * lives in the adapter, starts empty so every group begins collapsed, and is kept across later
 * submitList calls.
 */
package com.dalvedex.app.presentation.ui.main

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R

/**
 * Both callbacks receive the id string of the tapped row; the adapter does no navigation itself.
 */
class SidebarAdapter(
    private val onNavItemClick: (String) -> Unit,
    private val onActionItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * There is one view type per SidebarItem subtype; onCreateViewHolder turns any value other
     * than 0 to 3 into a divider row.
     */
    companion object {
        private const val TYPE_SECTION_LABEL = 0
        private const val TYPE_GROUP_HEADER = 1
        private const val TYPE_NAV_ITEM = 2
        private const val TYPE_ACTION_ITEM = 3
        private const val TYPE_DIVIDER = 4
    }

    /**
     * fullList holds every item, including hidden children, while visibleList holds only the rows
     * on screen, and every adapter position indexes visibleList.
     */
    private var fullList: List<SidebarItem> = emptyList()
    private var visibleList: List<SidebarItem> = emptyList()
    /**
     * Group ids stay here when a new list is submitted, so a group that was open stays open after
     * submitList.
     */
    private val expandedGroups = mutableSetOf<String>()

    /**
     * On the first call the old visible list is empty, so the diff reports every row as an insert.
     */
    fun submitList(items: List<SidebarItem>) {
        fullList = items
        buildVisibleList()
    }

    private fun buildVisibleList() {
        val old = visibleList
        val newList = mutableListOf<SidebarItem>()
        // Section labels and dividers always pass; group children pass only when their group is
        // expanded.
        for (item in fullList) {
            when (item) {
                is SidebarItem.GroupHeader -> {
                    // The expanded flag is written into the header object itself, so
                    // GroupHeaderVH.bind can set the chevron from it.
                    item.isExpanded = expandedGroups.contains(item.id)
                    newList.add(item)
                }
                is SidebarItem.NavItem -> {
                    // An item with no parent is always shown; for example, "calendar" under
                    // "planning" stays hidden until "planning" is in expandedGroups.
                    if (item.parentGroupId == null || expandedGroups.contains(item.parentGroupId)) {
                        newList.add(item)
                    }
                }
                is SidebarItem.ActionItem -> {
                    if (item.parentGroupId == null || expandedGroups.contains(item.parentGroupId)) {
                        newList.add(item)
                    }
                }
                else -> newList.add(item)
            }
        }
        // The diff runs while visibleList still holds the old rows, so old positions and sizes
        // stay valid for the callback.
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newList.size
            override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
                val o = old[oldPos]
                val n = newList[newPos]
                return when {
                    // Items match by id only within the same subtype; items of different subtypes
                    // never match.
                    o is SidebarItem.NavItem && n is SidebarItem.NavItem -> o.id == n.id
                    o is SidebarItem.GroupHeader && n is SidebarItem.GroupHeader -> o.id == n.id
                    o is SidebarItem.ActionItem && n is SidebarItem.ActionItem -> o.id == n.id
                    // Labels have no id, so two labels with the same title count as the same row.
                    o is SidebarItem.SectionLabel && n is SidebarItem.SectionLabel -> o.title == n.title
                    // Dividers match only at an unchanged position, so a divider pushed from
                    // position 3 to 8 by five expanded rows is treated as removed and re-inserted.
                    o is SidebarItem.Divider && n is SidebarItem.Divider -> oldPos == newPos
                    else -> false
                }
            }
            // This relies on SidebarItem's equals, and a false result makes the RecyclerView
            // rebind that row.
            override fun areContentsTheSame(oldPos: Int, newPos: Int) = old[oldPos] == newList[newPos]
        })
        // The new list must be in place before dispatch, because the RecyclerView reads
        // getItemCount and onBindViewHolder while it applies the updates.
        visibleList = newList
        diff.dispatchUpdatesTo(this)
    }

    /**
     * The when has no else branch, so adding a SidebarItem subtype stops compilation until the new
     * type is mapped here.
     */
    override fun getItemViewType(position: Int) = when (visibleList[position]) {
        is SidebarItem.SectionLabel -> TYPE_SECTION_LABEL
        is SidebarItem.GroupHeader -> TYPE_GROUP_HEADER
        is SidebarItem.NavItem -> TYPE_NAV_ITEM
        is SidebarItem.ActionItem -> TYPE_ACTION_ITEM
        is SidebarItem.Divider -> TYPE_DIVIDER
    }

    override fun getItemCount() = visibleList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_SECTION_LABEL -> SectionLabelVH(inflater.inflate(R.layout.item_sidebar_section_label, parent, false))
            TYPE_GROUP_HEADER -> GroupHeaderVH(inflater.inflate(R.layout.item_sidebar_group_header, parent, false))
            TYPE_NAV_ITEM -> NavItemVH(inflater.inflate(R.layout.item_sidebar_nav_item, parent, false))
            TYPE_ACTION_ITEM -> ActionItemVH(inflater.inflate(R.layout.item_sidebar_action_item, parent, false))
            else -> DividerVH(inflater.inflate(R.layout.item_sidebar_divider, parent, false))
        }
    }

    /**
     * The casts hold only while getItemViewType and onCreateViewHolder pair each subtype with the
     * matching holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = visibleList[position]
        when (item) {
            is SidebarItem.SectionLabel -> (holder as SectionLabelVH).bind(item)
            is SidebarItem.GroupHeader -> (holder as GroupHeaderVH).bind(item)
            is SidebarItem.NavItem -> (holder as NavItemVH).bind(item)
            is SidebarItem.ActionItem -> (holder as ActionItemVH).bind(item)
            is SidebarItem.Divider -> { /* no-op */ }
        }
    }

    inner class SectionLabelVH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvLabel: TextView = v.findViewById(R.id.tvSectionLabel)
        fun bind(item: SidebarItem.SectionLabel) { tvLabel.text = item.title }
    }

    inner class GroupHeaderVH(v: View) : RecyclerView.ViewHolder(v) {
        private val ivIcon: ImageView = v.findViewById(R.id.ivGroupIcon)
        private val tvTitle: TextView = v.findViewById(R.id.tvGroupTitle)
        private val ivChevron: ImageView = v.findViewById(R.id.ivChevron)
        fun bind(item: SidebarItem.GroupHeader) {
            ivIcon.setImageResource(item.iconRes)
            tvTitle.text = item.title
            // A chevron at 90 degrees marks an expanded group and one at 0 marks a collapsed
            // group.
            ivChevron.rotation = if (item.isExpanded) 90f else 0f
            itemView.setOnClickListener {
                if (expandedGroups.contains(item.id)) expandedGroups.remove(item.id) else expandedGroups.add(item.id)
                // The target is read after the toggle, so it reflects the new state, and the
                // animation starts from the current rotation, so a second quick tap reverses it
                // from mid-turn.
                val targetRotation = if (expandedGroups.contains(item.id)) 90f else 0f
                ValueAnimator.ofFloat(ivChevron.rotation, targetRotation).apply {
                    duration = 200
                    addUpdateListener { ivChevron.rotation = it.animatedValue as Float }
                    start()
                }
                // The rebuild inserts or removes the group's child rows through the diff.
                buildVisibleList()
            }
        }
    }

    inner class NavItemVH(v: View) : RecyclerView.ViewHolder(v) {
        private val ivIcon: ImageView = v.findViewById(R.id.ivNavIcon)
        private val tvTitle: TextView = v.findViewById(R.id.tvNavTitle)
        private val tvBadge: TextView = v.findViewById(R.id.tvBadge)
        fun bind(item: SidebarItem.NavItem) {
            ivIcon.setImageResource(item.iconRes)
            tvTitle.text = item.title
            // Both branches set the left padding because holders are recycled between top-level
            // and child rows.
            if (item.parentGroupId == null) {
                itemView.setPadding(dpToPx(16), itemView.paddingTop, itemView.paddingRight, itemView.paddingBottom)
            } else {
                itemView.setPadding(dpToPx(48), itemView.paddingTop, itemView.paddingRight, itemView.paddingBottom)
            }
            // A count of zero or below hides the badge.
            if (item.badgeCount > 0) {
                tvBadge.text = item.badgeCount.toString()
                tvBadge.visibility = View.VISIBLE
            } else {
                tvBadge.visibility = View.GONE
            }
            itemView.setOnClickListener { onNavItemClick(item.id) }
        }
        /**
         * The result is truncated toward zero; at a density of 2.75, 48 dp gives 132 px and 16 dp
         * gives 44 px.
         */
        private fun dpToPx(dp: Int): Int = (dp * itemView.context.resources.displayMetrics.density).toInt()
    }

    inner class ActionItemVH(v: View) : RecyclerView.ViewHolder(v) {
        private val tvAvatar: TextView = v.findViewById(R.id.tvAvatar)
        private val tvName: TextView = v.findViewById(R.id.tvActionName)
        private val tvRole: TextView = v.findViewById(R.id.tvActionRole)
        private val viewActive: View = v.findViewById(R.id.viewActiveIndicator)
        fun bind(item: SidebarItem.ActionItem) {
            tvAvatar.text = item.initials
            tvName.text = item.title
            tvRole.text = item.roleLabel
            // The indicator drawable is rebuilt on each bind, and both branches set visibility
            // because holders are recycled.
            if (item.isActive) {
                viewActive.visibility = View.VISIBLE
                val indicator = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    // These sizes are in pixels, not dp.
                    setSize(24, 24)
                    setColor(Color.parseColor("#22C55E"))
                }
                viewActive.background = indicator
            } else {
                viewActive.visibility = View.GONE
            }
            itemView.setOnClickListener { onActionItemClick(item.id) }
        }
    }

    /**
     * Unlike the other holders, this one is not inner, because it reads no adapter state.
     */
    class DividerVH(v: View) : RecyclerView.ViewHolder(v)
}
