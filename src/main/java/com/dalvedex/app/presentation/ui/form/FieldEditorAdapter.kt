/*
 * Displays form field definitions as editor rows in a RecyclerView, each showing a label, a type
 * chip, a required marker and a remove button. Submitted lists are diffed through DIFF, and a
 * remove tap passes that row's definition back through onRemove.
 */
package com.dalvedex.app.presentation.ui.form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvedex.app.data.local.payload.FormFieldDef
import com.dalvedex.app.databinding.ItemFormFieldEditorBinding
import com.dalvedex.app.domain.model.enums.FormFieldType

internal class FieldEditorAdapter(private val onRemove: (FormFieldDef) -> Unit) :
    ListAdapter<FormFieldDef, FieldEditorAdapter.VH>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemFormFieldEditorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(getItem(position))

    inner class VH(private val binding: ItemFormFieldEditorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(f: FormFieldDef) {
            binding.tvFieldLabel.text = f.label
            // Unknown type names fall back to the raw stored value
            val type = try { FormFieldType.valueOf(f.type) } catch (e: Exception) { null }
            binding.chipType.text = type?.displayName ?: f.type
            binding.tvRequired.visibility = if (f.required) View.VISIBLE else View.GONE
            // The listener is set again on every bind, so a recycled row reports the definition it
            // now shows, not the one it held before.
            binding.btnRemove.setOnClickListener { onRemove(f) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<FormFieldDef>() {
            // Rows are matched by id, so an edited field keeps its row and is rebound in place
            // instead of being removed and reinserted.
            override fun areItemsTheSame(o: FormFieldDef, n: FormFieldDef) = o.id == n.id
            override fun areContentsTheSame(o: FormFieldDef, n: FormFieldDef) = o == n
        }
    }
}
