/*
 * Edits a form template held in FormTemplateViewModel.editorState: text fields, the drag handler,
 * the add-field dialog and remove clicks each call a view model method, and one collector renders
 * the state back. Saving needs a current user from the activity-scoped SessionViewModel and a
 * non-blank name. When the state reports saved, the editor is reset and the screen is popped. The
 * editor is loaded or reset only on first creation, so state kept by the view model after a
 * configuration change is not thrown away.
 */
package com.dalvedex.app.presentation.ui.form

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentFormTemplateEditorBinding
import com.dalvedex.app.domain.model.enums.FormFieldType
import com.dalvedex.app.presentation.viewmodel.FormTemplateViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Form şablonu düzenleyici: ad, açıklama, alanlar (ekle, sil, sürükleyerek sırala), kaydet.
 * `templateId` argümanı varsa o şablon düzenlenir, yoksa yeni şablon.
 */
@AndroidEntryPoint(Fragment::class)
class FormTemplateEditorFragment : Hilt_FormTemplateEditorFragment() {

    private var _binding: FragmentFormTemplateEditorBinding? = null
    /**
     * Throws outside the onCreateView–onDestroyView window, when _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel: FormTemplateViewModel by viewModels()
    /**
     * Activity-scoped, so it is the same session instance other screens use; here it only supplies
     * the user for saving.
     */
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentFormTemplateEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only on first creation; after a configuration change the fragment-scoped view model
        // still holds the edits, and loading again would overwrite them.
        if (savedInstanceState == null) {
            val templateId = arguments?.getString("templateId")
                ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            // An absent or malformed templateId (runCatching turns a parse failure into null)
            // opens an empty editor instead of failing.
            if (templateId != null) viewModel.loadTemplate(templateId) else viewModel.resetEditor()
        }

        // Removal is by field id, so it does not depend on the row's current position after drags.
        val adapter = FieldEditorAdapter(onRemove = { field -> viewModel.removeField(field.id) })
        binding.rvFields.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFields.adapter = adapter

        // Drag to reorder; each step moves the field in the editor state.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
        ) {
            override fun onMove(
                rv: RecyclerView,
                vh: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                // Called once per neighbour crossed, so dragging a row from position 0 to 2 calls
                // moveField(0, 1) and then moveField(1, 2). The rows move on screen when
                // editorState emits the new order and submitList applies it.
                viewModel.moveField(vh.adapterPosition, target.adapterPosition)
                return true
            }
            // Swipe directions are 0 in the callback, so this is never reached.
            override fun onSwiped(vh: RecyclerView.ViewHolder, dir: Int) {}
        }).attachToRecyclerView(binding.rvFields)

        // Pushes every keystroke; a null Editable is sent as "".
        binding.etName.doAfterTextChanged { viewModel.updateName(it?.toString().orEmpty()) }
        binding.etDescription.doAfterTextChanged { viewModel.updateDescription(it?.toString().orEmpty()) }

        binding.btnAddField.setOnClickListener { showAddFieldDialog() }

        binding.btnSave.setOnClickListener {
            // Without a logged-in user the tap does nothing, with no message.
            val user = sessionVm.currentUser.value ?: return@setOnClickListener
            val state = viewModel.editorState.value
            // isBlank also rejects a name made only of spaces.
            if (state.name.isBlank()) {
                Toast.makeText(requireContext(), R.string.toast_name_required, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The template is saved under the user's organization, with the user's id passed
            // alongside.
            viewModel.saveTemplate(user.organizationId, user.id)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Subscribes to currentUser with no action while the view is started; the save
                // handler reads only its current value.
                launch { sessionVm.currentUser.collect { } }
                launch {
                    viewModel.editorState.collect { state ->
                        // Only a loaded value differing from the field is written back, so typing
                        // isn't disturbed.
                        if (binding.etName.text?.toString() != state.name) binding.etName.setText(state.name)
                        // Same guard as the name: setText runs only when the stored description
                        // differs, which avoids rewriting the field while the user types.
                        if (binding.etDescription.text?.toString() != state.description) {
                            binding.etDescription.setText(state.description)
                        }
                        // submitList diffs against the previous list, so a drag or a removal
                        // animates only the affected rows.
                        adapter.submitList(state.fields)
                        // Disabled while a save runs, so a second tap cannot start a parallel
                        // save.
                        binding.btnSave.isEnabled = !state.isSaving

                        // resetEditor clears saved before the pop, so a later emission of the same
                        // state cannot show the toast or pop a second time.
                        if (state.saved) {
                            Toast.makeText(requireContext(), R.string.form_template_saved, Toast.LENGTH_SHORT).show()
                            viewModel.resetEditor()
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the dialog's views in code: a label field, a type spinner, a required checkbox and an
     * options field that is shown only for choice types.
     */
    private fun showAddFieldDialog() {
        val ctx = requireContext()
        val pad = resources.getDimensionPixelSize(R.dimen.spacing_lg)

        val tilLabel = TextInputLayout(ctx).apply { hint = getString(R.string.form_field_label) }
        // The EditText is created with the layout's context so it takes the layout's theme; adding
        // it makes it the layout's input.
        val etLabel = TextInputEditText(tilLabel.context)
        tilLabel.addView(etLabel)

        // The spinner lists the entries in this order, so a selected position indexes straight
        // back into types.
        val types = FormFieldType.entries
        val spinnerType = Spinner(ctx).apply {
            adapter = ArrayAdapter(
                ctx, android.R.layout.simple_spinner_dropdown_item, types.map { it.displayName }
            )
        }

        val cbRequired = CheckBox(ctx).apply { text = getString(R.string.form_required) }

        val tilOptions = TextInputLayout(ctx).apply { hint = getString(R.string.form_options_hint) }
        val etOptions = TextInputEditText(tilOptions.context)
        tilOptions.addView(etOptions)

        // Options only for the types that choose among them.
        val withOptions = setOf(FormFieldType.DROPDOWN, FormFieldType.MULTI_SELECT, FormFieldType.CHECKBOX_GROUP)
        // Shows or hides the options field whenever the chosen type changes, including the
        // spinner's first selection callback.
        spinnerType.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: android.widget.AdapterView<*>?, v: View?, pos: Int, id: Long) {
                tilOptions.isVisible = types[pos] in withOptions
            }
            override fun onNothingSelected(p: android.widget.AdapterView<*>?) {}
        }
        // Hidden until the spinner reports a selection whose type takes options.
        tilOptions.isVisible = false

        val container = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            // Half padding on top and none at the bottom, inset from the dialog's edges by
            // spacing_lg.
            setPadding(pad, pad / 2, pad, 0)
            addView(tilLabel)
            addView(spinnerType)
            addView(cbRequired)
            addView(tilOptions)
        }

        MaterialAlertDialogBuilder(ctx)
            .setTitle(R.string.form_add_field)
            .setView(container)
            .setPositiveButton(R.string.save) { _, _ ->
                val label = etLabel.text?.toString()?.trim().orEmpty()
                // A blank label closes the dialog without adding a field and without a message.
                if (label.isBlank()) return@setPositiveButton
                // The index from the spinner maps back through types, the same list its adapter
                // was built from.
                val type = types[spinnerType.selectedItemPosition]
                val options = if (type in withOptions) {
                    // Comma-separated, with entries trimmed and empties dropped: "Red, Blue,,
                    // Green " gives [Red, Blue, Green]. For types without options the typed text
                    // is ignored and an empty list is sent.
                    etOptions.text?.toString().orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
                } else emptyList()
                viewModel.addField(label, type, cbRequired.isChecked, options)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; pending collectors are already stopped by the view
        // lifecycle.
        _binding = null
    }
}
