/*
 * Shows form templates in a RecyclerView. Each row displays a template's name and its field count,
 * and sends taps back to the screen through the onEdit and onDelete callbacks given at
 * construction. New lists arrive through ListAdapter's submitList, and DIFF decides which rows are
 * kept, moved or rebound.
 */
package com.dalvedex.app.presentation.ui.form

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dalvedex.app.R
import com.dalvedex.app.databinding.ItemFormTemplateRowBinding
import com.dalvedex.app.domain.model.FormTemplate

class FormTemplateListAdapter(
    private val onEdit: (FormTemplate) -> Unit,
    private val onDelete: (FormTemplate) -> Unit
) : ListAdapter<FormTemplate, FormTemplateListAdapter.VH>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FormTemplate>() {
            // Rows are matched by id, so a template whose name changes keeps its row and is
            // rebound rather than removed and added again.
            override fun areItemsTheSame(o: FormTemplate, n: FormTemplate) = o.id == n.id
            override fun areContentsTheSame(o: FormTemplate, n: FormTemplate) = o == n
        }
    }

    inner class VH(private val b: ItemFormTemplateRowBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(t: FormTemplate) {
            b.tvTemplateName.text = t.name
            // The count is read from fields() on every bind and formatted through the
            // form_field_count string resource.
            b.tvFieldCount.text = b.root.context.getString(R.string.form_field_count, t.fields().size)
            b.btnEdit.setOnClickListener { onEdit(t) }
            b.btnDelete.setOnClickListener { onDelete(t) }
            // A tap anywhere on the row does the same as the edit button.
            b.root.setOnClickListener { onEdit(t) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemFormTemplateRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))
}
