/*
 * Turns a list of TimelineStep objects into RecyclerView rows: each top-level step gets a row, and
 * an expanded step's children follow directly beneath it. submitList replaces the source list,
 * collapses everything and rebuilds the rows from scratch. Tapping a parent row that has children
 * rotates its arrow and calls toggleExpand, which edits the row list in place and sends range
 * notifications instead of rebuilding it. sourceSteps, expandedParents and flatItems are shared
 * state, and toggleExpand relies on flatItems matching what buildFlat would produce for the
 * current expandedParents. onBindViewHolder styles each row by its StepState and by whether it is
 * a child.
 */
package com.dalvedex.app.presentation.ui.common

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.R

/**
 * RecyclerView Adapter for the Task Timeline.
 *
 * Supports a 2-level hierarchy:
 *   Parent: circle node + vertical line + label
 *   Child:  thin node + branch line + sub-dot + label
 *
 * Parent steps with children can be expanded to show their child steps inline.
 */
class TimelineAdapter : RecyclerView.Adapter<TimelineAdapter.VH>() {

    // ── Flat list representation ─────────────────────────────────────────────
    // Each entry holds (step, isChild, parentSourceIndex).

    private data class FlatItem(
        val step: TimelineStep,
        val isChild: Boolean = false,
        val parentIndex: Int = -1
    )

    /**
     * Source indices into this list are the keys in expandedParents and FlatItem.parentIndex, so
     * they are only meaningful for the list currently held.
     */
    private var sourceSteps: List<TimelineStep> = emptyList()
    /**
     * Holds the source indices of expanded parents; onBindViewHolder reads it to set the arrow's
     * rotation.
     */
    private val expandedParents: MutableSet<Int> = mutableSetOf()
    /**
     * Adapter positions index this list, so every change to it must be followed by a matching
     * notify call.
     */
    private var flatItems: List<FlatItem> = emptyList()

    /**
     * A null list is treated as empty; a new list always starts fully collapsed because indices
     * from the old list would point at unrelated steps.
     */
    fun submitList(list: List<TimelineStep>?) {
        sourceSteps = list ?: emptyList()
        expandedParents.clear()
        /**
         * Because expandedParents was just cleared, this yields only top-level rows.
         */
        flatItems = buildFlat()
        /**
         * A full refresh is sent because positions from the old list cannot be mapped onto the new
         * one.
         */
        notifyDataSetChanged()
    }

    /**
     * Emits each parent, then its children if that parent is expanded; e.g. A with two children
     * and B, with A expanded, gives A, a1, a2, B, which is four rows.
     */
    private fun buildFlat(): List<FlatItem> {
        val result = mutableListOf<FlatItem>()
        sourceSteps.forEachIndexed { idx, step ->
            result.add(FlatItem(step = step, isChild = false, parentIndex = idx))
            if (expandedParents.contains(idx) && step.childSteps.isNotEmpty()) {
                step.childSteps.forEach { child ->
                    result.add(FlatItem(step = child, isChild = true, parentIndex = idx))
                }
            }
        }
        return result
    }

    private fun toggleExpand(parentIndex: Int) {
        val parentStep = sourceSteps[parentIndex]
        // Steps without children cannot expand, so nothing changes.
        if (parentStep.childSteps.isEmpty()) return

        // Find current flat position of the parent
        val parentFlatPos = flatItems.indexOfFirst {
            // Only non-child rows are matched, because child rows carry their parent's index too.
            !it.isChild && it.parentIndex == parentIndex
        }
        if (parentFlatPos == -1) return

        if (expandedParents.contains(parentIndex)) {
            // Collapse: remove children from flat list
            expandedParents.remove(parentIndex)
            // This relies on the expanded children sitting directly after the parent and numbering
            // exactly childSteps.size.
            val childCount = parentStep.childSteps.size
            val newFlat = flatItems.toMutableList()
            // Remove children starting right after the parent row
            for (i in 0 until childCount) {
                // Each removal shifts the next child into the same slot; e.g. a parent at 0 with
                // two children removes index 1 twice, clearing rows 1 and 2.
                newFlat.removeAt(parentFlatPos + 1)
            }
            flatItems = newFlat
            // Range notifications let RecyclerView animate only the affected rows instead of
            // redrawing the whole list.
            notifyItemRangeRemoved(parentFlatPos + 1, childCount)
        } else {
            // Expand: insert children after the parent row
            expandedParents.add(parentIndex)
            val childItems = parentStep.childSteps.map {
                FlatItem(step = it, isChild = true, parentIndex = parentIndex)
            }
            val newFlat = flatItems.toMutableList()
            // Inserting at parentFlatPos + 1 keeps the children contiguous under their parent,
            // matching the order buildFlat produces.
            newFlat.addAll(parentFlatPos + 1, childItems)
            flatItems = newFlat
            notifyItemRangeInserted(parentFlatPos + 1, childItems.size)
        }
        // Re-bind surrounding items (line segments + expand icon rotation)
        notifyItemChanged(parentFlatPos) // parent (expand icon state)
        if (parentFlatPos > 0) notifyItemChanged(parentFlatPos - 1)           // item above
        // After a collapse this is the next parent, and after an expand it is the first child.
        if (parentFlatPos + 1 < flatItems.size) notifyItemChanged(parentFlatPos + 1) // item below
    }

    override fun getItemCount(): Int = flatItems.size

    // ── ViewHolder ───────────────────────────────────────────────────────────

    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val topLine       : View      = view.findViewById(R.id.topLine)
        val nodeCircle    : View      = view.findViewById(R.id.nodeCircle)
        val bottomLine    : View      = view.findViewById(R.id.bottomLine)
        val viewBranch    : View      = view.findViewById(R.id.viewBranch)
        val viewSubDot    : View      = view.findViewById(R.id.viewSubDot)
        val layoutContent : View      = view.findViewById(R.id.layoutContent)
        val tvLabel       : TextView  = view.findViewById(R.id.tvLabel)
        val tvDetail      : TextView  = view.findViewById(R.id.tvDetail)
        val ivExpand      : ImageView = view.findViewById(R.id.ivExpand)
    }

    // ── Bind ─────────────────────────────────────────────────────────────────

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_timeline_step, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The same layout is used for every row; only the flat entry decides how it is styled.
        val flat = flatItems[position]
        val step = flat.step
        val ctx  = holder.itemView.context

        holder.tvLabel.text = step.label
        // GONE rather than INVISIBLE, so rows without detail take no extra height.
        if (step.detail != null) {
            holder.tvDetail.text = step.detail
            holder.tvDetail.visibility = View.VISIBLE
        } else {
            holder.tvDetail.visibility = View.GONE
        }

        // Line segments
        holder.topLine.visibility    = if (position == 0) View.INVISIBLE else View.VISIBLE
        // INVISIBLE keeps the line's space so nodes stay aligned; this depends on itemCount, which
        // is why toggleExpand rebinds neighbouring rows.
        holder.bottomLine.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE

        // The when is exhaustive over StepState with no else branch, so a new state will not
        // compile until it gets a colour and a drawable here.
        val colorRes = when (step.state) {
            StepState.COMPLETED -> R.color.timeline_completed
            StepState.CURRENT   -> R.color.timeline_current
            StepState.WAITING   -> R.color.timeline_waiting
            StepState.FAILED    -> R.color.timeline_failed
        }
        val dotDrawableRes = when (step.state) {
            StepState.COMPLETED -> R.drawable.bg_timeline_node_completed
            StepState.CURRENT   -> R.drawable.bg_timeline_node_current
            StepState.WAITING   -> R.drawable.bg_timeline_node_waiting
            StepState.FAILED    -> R.drawable.bg_timeline_node_failed
        }
        val color = ContextCompat.getColor(ctx, colorRes)

        // Alpha is set for every state, because a recycled holder may still carry 0.5 from a
        // WAITING row.
        holder.tvLabel.alpha = if (step.state == StepState.WAITING) 0.5f else 1.0f

        // ── Visual style per hierarchy level ─────────────────────────────────
        when {
            flat.isChild -> {
                // Child — thin colored node, branch line, sub-dot, smaller label
                holder.nodeCircle.layoutParams.width  = ctx.dpToPx(3)
                holder.nodeCircle.layoutParams.height = ctx.dpToPx(3)
                val lineDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(color)
                }
                holder.nodeCircle.background = lineDrawable
                holder.topLine.setBackgroundColor(color)
                holder.bottomLine.setBackgroundColor(color)
                holder.viewBranch.visibility = View.VISIBLE
                holder.viewBranch.setBackgroundColor(color)
                holder.viewSubDot.visibility = View.VISIBLE
                holder.viewSubDot.setBackgroundResource(dotDrawableRes)
                (holder.layoutContent.layoutParams as LinearLayout.LayoutParams).marginStart = ctx.dpToPx(6)
                holder.tvLabel.textSize = 13f
                holder.tvLabel.setTypeface(null, android.graphics.Typeface.NORMAL)
            }
            else -> {
                // Parent — full-size colored circle, no branch line
                holder.nodeCircle.layoutParams.width  = ctx.dpToPx(14)
                holder.nodeCircle.layoutParams.height = ctx.dpToPx(14)
                holder.nodeCircle.setBackgroundResource(dotDrawableRes)
                holder.topLine.setBackgroundColor(color)
                holder.bottomLine.setBackgroundColor(color)
                holder.viewBranch.visibility = View.GONE
                holder.viewSubDot.visibility = View.GONE
                (holder.layoutContent.layoutParams as LinearLayout.LayoutParams).marginStart = ctx.dpToPx(12)
                holder.tvLabel.textSize = 14f
                holder.tvLabel.setTypeface(null, android.graphics.Typeface.BOLD)
            }
        }
        // The node's layout params were changed in place, so a layout pass is requested for the
        // new size to take effect.
        holder.nodeCircle.requestLayout()

        // ── Expand / collapse toggle ──────────────────────────────────────────
        // Only parent steps can expand; child steps never show the toggle
        val canExpand = !flat.isChild && step.childSteps.isNotEmpty()
        holder.ivExpand.visibility = if (canExpand) View.VISIBLE else View.GONE

        if (canExpand) {
            val isExpanded = expandedParents.contains(flat.parentIndex)
            // Expanded rows point at 180 degrees and collapsed rows at 90, the same values the
            // click animation moves between.
            holder.ivExpand.rotation = if (isExpanded) 180f else 90f

            holder.itemView.setOnClickListener {
                val pIdx = flat.parentIndex
                // Expansion is read at click time rather than captured at bind time, so the
                // animation direction follows the current state.
                val wasExpanded = expandedParents.contains(pIdx)
                val startRot = if (wasExpanded) 180f else 90f
                val endRot   = if (wasExpanded) 90f  else 180f
                // This animates the arrow over 200 ms while toggleExpand changes the rows.
                ValueAnimator.ofFloat(startRot, endRot).apply {
                    duration = 200
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { holder.ivExpand.rotation = it.animatedValue as Float }
                    start()
                }
                toggleExpand(pIdx)
            }
        } else {
            // A recycled holder may still carry a parent's listener; setting any click listener
            // marks the view clickable, so clickability is cleared explicitly afterwards.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
        }
    }

    /**
     * Truncates rather than rounds; e.g. at density 2.75, 3dp gives 8.25, so 8 px, and 14dp gives
     * 38.5, so 38 px.
     */
    private fun Context.dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()
}
