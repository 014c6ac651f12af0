/*
 * Builds a fill-in form screen at runtime from a template's field definitions and keeps each input
 * in step with FormFillViewModel. onViewCreated loads the template once from the arguments and
 * wires save and submit to the signed-in user from SessionViewModel. It then hands state
 * collection to FormFillStateCollector, which calls renderFields on the first state that has
 * fields and showValidationErrors whenever the errors change. Each input writes its value to the
 * view model as it changes, and existing values are read back from there when inputs are rebuilt.
 * The three maps tie field ids to the views that show errors or photo counts; renderFields
 * rebuilds them and onDestroyView empties them.
 */
package com.dalvedex.app.presentation.ui.form

import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalvedex.app.R
import com.dalvedex.app.data.local.payload.FormFieldDef
import com.dalvedex.app.databinding.FragmentFormFillBinding
import com.dalvedex.app.domain.model.enums.FormFieldType
import com.dalvedex.app.presentation.viewmodel.FormFillViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.util.MediaSaver
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Form doldurma: şablonun alanları kodla `formContainer`'a eklenir; taslak kaydet, gönder.
 * Argümanlar: `templateId`, `jobId` ("" = işe bağlı değil).
 */
@AndroidEntryPoint(Fragment::class)
class FormFillFragment : Hilt_FormFillFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and binding throws outside that span,
     * so it must not be read from callbacks that can outlive the view.
     */
    private var _binding: FragmentFormFillBinding? = null
    val binding get() = _binding!!
    /**
     * Scoped to the fragment, so its state survives configuration changes. binding, viewModel and
     * fieldsRendered are public because FormFillStateCollector reads and writes them.
     */
    val viewModel: FormFillViewModel by viewModels()
    /**
     * Shared with the activity; its currentUser supplies the organization id, user id and display
     * name for save and submit.
     */
    private val sessionVm: SessionViewModel by activityViewModels()

    /** Fields are built once per view, on the first state that has them. */
    var fieldsRendered = false

    // Per field: its TextInputLayout (text-like fields) or an error line (the others)
    private val fieldInputs = mutableMapOf<String, TextInputLayout>()
    /**
     * A field id is put in only one of fieldInputs and fieldErrorViews, so showValidationErrors
     * sets each field's error exactly once.
     */
    private val fieldErrorViews = mutableMapOf<String, TextView>()
    // PHOTO fields: the button to relabel after a pick
    private val photoButtons = mutableMapOf<String, MaterialButton>()

    /** The PHOTO field waiting for the gallery result. */
    private var pendingPhotoFieldId: String? = null

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires
     * registration before the fragment is created. The callback receives only URIs and learns
     * which field they belong to through pendingPhotoFieldId.
     */
    private val photoPicker = registerForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        val fieldId = pendingPhotoFieldId ?: return@registerForActivityResult
        // Cleared before the empty check, so a cancelled pick does not leave the id set for a
        // later result.
        pendingPhotoFieldId = null
        if (uris.isNullOrEmpty()) return@registerForActivityResult
        val ctx = context ?: return@registerForActivityResult
        // Runs in the view's lifecycle scope, so the coroutine is cancelled if the view is
        // destroyed before it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each picked image is copied into app storage; its path is the media id.
            val paths = uris.mapNotNull { MediaSaver.saveFromUri(ctx, it) }
            // mapNotNull drops images that failed to save, so this toast shows only when every
            // pick failed. For example, with 3 picked and 1 saved, that 1 is still added.
            if (paths.isEmpty()) {
                Toast.makeText(ctx, R.string.toast_gallery_file_failed, Toast.LENGTH_SHORT).show()
                return@launch
            }
            // New paths are appended to those already stored: 2 existing plus 3 picked gives 5,
            // and the button then shows a count of 5.
            val current = viewModel.uiState.value.values[fieldId]?.mediaIds.orEmpty()
            val all = current + paths
            viewModel.updateFieldMedia(fieldId, all)
            photoButtons[fieldId]?.text = getString(R.string.photos_added_count, all.size)
            fieldErrorViews[fieldId]?.isVisible = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentFormFillBinding.inflate(inflater, container, false)
        // Reset here because the fragment instance can outlive its view. A new view has an empty
        // formContainer and must be rendered again, even though the view model still holds the
        // fields.
        fieldsRendered = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model outlives the view, so a template that is already loaded is not reloaded
        // when the view is recreated.
        if (viewModel.uiState.value.template == null) {
            // A missing or malformed templateId parses to null, and then nothing is loaded.
            val templateId = arguments?.getString("templateId")
                ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            // "" (or no argument) means the form belongs to no job.
            val jobId = arguments?.getString("jobId")
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { UUID.fromString(it) }.getOrNull() }
            if (templateId != null) viewModel.loadTemplate(templateId, jobId)
        }

        binding.btnSaveDraft.setOnClickListener {
            // Clicks are ignored while no user is signed in; the same holds for submit.
            val user = sessionVm.currentUser.value ?: return@setOnClickListener
            viewModel.saveDraft(user.organizationId, user.id)
        }
        binding.btnSubmit.setOnClickListener {
            val user = sessionVm.currentUser.value ?: return@setOnClickListener
            viewModel.submit(user.organizationId, user.id, user.displayName)
        }

        val block = FormFillStateCollector(this)
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Keeps a collector on currentUser while STARTED. The click handlers read only its
                // current value.
                launch { sessionVm.currentUser.collect { } }
                // with(block) brings the collector into scope, so its CoroutineScope extension
                // runs in the repeatOnLifecycle scope. Everything it launches is cancelled on stop
                // and launched again on start.
                with(block) { collectOnLifecycle() }
            }
        }
    }

    // ── Rendering ──────────────────────────────────────────────────────────────

    fun renderFields(fields: List<FormFieldDef>) {
        // The views and all three maps are cleared first, so a second render leaves no stale views
        // or ids behind.
        val container = binding.formContainer
        container.removeAllViews()
        fieldInputs.clear()
        fieldErrorViews.clear()
        photoButtons.clear()

        // sortedBy is stable, so fields sharing a position keep their order from the list.
        fields.sortedBy { it.position }.forEach { field ->
            val type = runCatching { FormFieldType.valueOf(field.type) }.getOrDefault(FormFieldType.TEXT)
            // A type string that is not in FormFieldType falls back to TEXT through runCatching
            // and renders as a single-line text field.
            when (type) {
                // Text-like and date fields carry their label as the TextInputLayout hint. Every
                // other type gets a separate label above its input and a hidden error line below
                // it.
                FormFieldType.TEXT, FormFieldType.NUMBER, FormFieldType.TEXTAREA -> addTextField(container, field, type)
                FormFieldType.DATE -> addDateField(container, field)
                else -> {
                    container.addView(labelView(field))
                    when (type) {
                        FormFieldType.YES_NO -> addYesNo(container, field)
                        FormFieldType.DROPDOWN -> addSingleChoice(container, field)
                        FormFieldType.MULTI_SELECT -> addMultiChoice(container, field)
                        FormFieldType.CHECKBOX_GROUP -> addCheckboxGroup(container, field)
                        FormFieldType.PHOTO -> addPhoto(container, field)
                        FormFieldType.SIGNATURE -> addSignature(container, field)
                        else -> Unit
                    }
                    // The error line stays hidden until showValidationErrors fills it. Its entry
                    // in fieldErrorViews lets the input handlers hide it again once a value is
                    // given.
                    val err = TextView(requireContext()).apply {
                        setTextColor(resources.getColor(R.color.error, null))
                        textSize = 12f
                        isVisible = false
                    }
                    fieldErrorViews[field.id] = err
                    container.addView(err)
                }
            }
        }
    }

    fun showValidationErrors(errors: Map<String, String>) {
        // Every known field is set, so a field missing from errors has its error cleared. With a
        // map holding only "a" to "Required", field a shows the message and all other fields lose
        // theirs.
        fieldInputs.forEach { (id, til) -> til.error = errors[id] }
        fieldErrorViews.forEach { (id, tv) ->
            val msg = errors[id]
            tv.text = msg
            tv.isVisible = msg != null
        }
    }

    /**
     * A required field labelled Depth reads "Depth *"; an optional one reads just "Depth".
     */
    private fun labelText(field: FormFieldDef) = field.label + if (field.required) " *" else ""

    private fun labelView(field: FormFieldDef) = TextView(requireContext()).apply {
        text = labelText(field)
        textSize = 14f
        setTextColor(resources.getColor(R.color.on_surface, null))
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply { topMargin = resources.getDimensionPixelSize(R.dimen.spacing_md) }
    }

    /**
     * Registers the layout in fieldInputs so validation errors reach it; the caller adds it to the
     * container.
     */
    private fun textInput(field: FormFieldDef): Pair<TextInputLayout, TextInputEditText> {
        val til = TextInputLayout(requireContext()).apply {
            hint = labelText(field)
            placeholderText = field.hint
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { topMargin = resources.getDimensionPixelSize(R.dimen.spacing_sm) }
        }
        val et = TextInputEditText(til.context)
        til.addView(et)
        fieldInputs[field.id] = til
        return til to et
    }

    private fun addTextField(container: LinearLayout, field: FormFieldDef, type: FormFieldType) {
        val (til, et) = textInput(field)
        when (type) {
            // NUMBER opens the numeric keyboard and allows a decimal point.
            FormFieldType.NUMBER ->
                et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            FormFieldType.TEXTAREA -> {
                et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                et.minLines = 3
            }
            else -> et.inputType = InputType.TYPE_CLASS_TEXT
        }
        // A value already in the view model, for example after the view was rebuilt, takes
        // precedence over the template default.
        val existing = viewModel.uiState.value.values[field.id]?.value
        (existing ?: field.defaultValue)?.let { et.setText(it) }
        // The watcher is added after setText, so filling in the initial text does not pass through
        // it.
        et.addTextChangedListener(
            if (type == FormFieldType.TEXTAREA) FormFillTextAreaWatcher(til, this, field)
            else FormFillTextWatcher(til, this, field)
        )
        // An untouched default is written to the view model once, so it is saved or submitted just
        // as if it had been typed.
        if (existing == null && field.defaultValue != null) viewModel.updateFieldValue(field.id, field.defaultValue)
        container.addView(til)
    }

    private fun addDateField(container: LinearLayout, field: FormFieldDef) {
        val (til, et) = textInput(field)
        // Not focusable, so a tap opens the picker instead of the keyboard. The picked date
        // reaches the field through FormFillDateSelectedHandler as the selection in milliseconds.
        et.isFocusable = false
        et.isClickable = true
        val onSelected = FormFillDateSelectedHandler(et, this, field)
        et.setOnClickListener {
            // Any old error is cleared as soon as the picker opens.
            til.error = null
            val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText(field.label)
                .build()
            picker.addOnPositiveButtonClickListener { millis -> onSelected(millis) }
            // The tag includes the field id, so each date field has its own picker tag in
            // childFragmentManager.
            picker.show(childFragmentManager, "date_${field.id}")
        }
        container.addView(til)
    }

    private fun addYesNo(container: LinearLayout, field: FormFieldDef) {
        // Stored as "true"/"false", as FormDetail and the PDF read it.
        val group = ChipGroup(requireContext()).apply { isSingleSelection = true }
        listOf(getString(R.string.yes) to "true", getString(R.string.no) to "false").forEach { (label, value) ->
            group.addView(Chip(requireContext()).apply {
                text = label
                isCheckable = true
                // Only checking a chip writes a value; unchecking it leaves the stored value as it
                // was.
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        viewModel.updateFieldValue(field.id, value)
                        fieldErrorViews[field.id]?.isVisible = false
                    }
                }
            })
        }
        container.addView(group)
    }

    private fun addSingleChoice(container: LinearLayout, field: FormFieldDef) {
        val group = ChipGroup(requireContext()).apply { isSingleSelection = true }
        field.options.forEach { option ->
            group.addView(Chip(requireContext()).apply {
                text = option
                isCheckable = true
                setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        viewModel.updateFieldValue(field.id, option)
                        fieldErrorViews[field.id]?.isVisible = false
                    } else if (viewModel.uiState.value.values[field.id]?.value == option) {
                        viewModel.updateFieldValue(field.id, null)
                    }
                }
            })
        }
        container.addView(group)
    }

    private fun selectedOptions(fieldId: String) =
        viewModel.uiState.value.values[fieldId]?.selectedOptions.orEmpty()

    private fun toggleOption(field: FormFieldDef, option: String, checked: Boolean) {
        val current = selectedOptions(field.id)
        // With options [A, B, C] and [C] stored, checking A gives [C, A], which is stored as [A,
        // C]; unchecking C then leaves [A]. distinct stops a repeated check from adding A twice.
        val updated = if (checked) (current + option).distinct() else current - option
        // Kept in the template's option order.
        viewModel.updateFieldOptions(field.id, field.options.filter { it in updated })
        // Only a check hides the error line; an uncheck leaves it as it was.
        if (checked) fieldErrorViews[field.id]?.isVisible = false
    }

    private fun addMultiChoice(container: LinearLayout, field: FormFieldDef) {
        // Single selection is not set here, so any number of chips can be checked.
        val group = ChipGroup(requireContext())
        field.options.forEach { option ->
            group.addView(Chip(requireContext()).apply {
                text = option
                isCheckable = true
                setOnCheckedChangeListener { _, checked -> toggleOption(field, option, checked) }
            })
        }
        container.addView(group)
    }

    private fun addCheckboxGroup(container: LinearLayout, field: FormFieldDef) {
        // One checkbox per option goes straight into the form container, and these share
        // toggleOption with multi-select.
        field.options.forEach { option ->
            container.addView(CheckBox(requireContext()).apply {
                text = option
                setOnCheckedChangeListener { _, checked -> toggleOption(field, option, checked) }
            })
        }
    }

    private fun addPhoto(container: LinearLayout, field: FormFieldDef) {
        val btn = MaterialButton(requireContext()).apply {
            text = getString(R.string.dialog_add_photo)
            setOnClickListener {
                // Records the field the result belongs to, because the picker callback receives
                // only URIs.
                pendingPhotoFieldId = field.id
                // GetMultipleContents lets the user pick several images at once.
                photoPicker.launch("image/*")
            }
        }
        photoButtons[field.id] = btn
        container.addView(btn)
    }

    private fun addSignature(container: LinearLayout, field: FormFieldDef) {
        val btn = MaterialButton(requireContext()).apply {
            text = getString(R.string.dialog_signature_title)
        }
        // The listener is set after construction because it needs the button itself, to relabel it
        // after a save.
        btn.setOnClickListener { showSignatureDialog(field, btn) }
        container.addView(btn)
    }

    private fun showSignatureDialog(field: FormFieldDef, btn: MaterialButton) {
        // The height is 200 dp converted to pixels, for example 550 px at density 2.75.
        val canvas = SignatureCanvasView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (200 * resources.displayMetrics.density).toInt()
            )
            setBackgroundColor(android.graphics.Color.WHITE)
        }
        val frame = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            val pad = resources.getDimensionPixelSize(R.dimen.spacing_md)
            setPadding(pad, pad, pad, 0)
            addView(canvas)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_signature_title)
            .setView(frame)
            .setPositiveButton(R.string.save) { _, _ ->
                val bmp = canvas.getSignatureBitmap() ?: return@setPositiveButton
                // The signature is a PNG in app storage; its path is the field's value.
                val dir = File(requireContext().filesDir, "signatures").apply { mkdirs() }
                // The timestamp gives each save a new file name, so a redrawn signature never
                // overwrites an earlier file.
                val file = File(dir, "sig_${field.id}_${System.currentTimeMillis()}.png")
                // use closes the stream even if compress throws, and PNG ignores the quality
                // argument.
                file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                viewModel.updateFieldValue(field.id, file.absolutePath)
                // The button is relabelled so the user can draw the signature again; a new save
                // replaces the stored path.
                btn.text = getString(R.string.signature_retry)
                fieldErrorViews[field.id]?.isVisible = false
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the maps and the binding releases the destroyed view hierarchy. renderFields
        // rebuilds the maps for the next view.
        fieldInputs.clear()
        fieldErrorViews.clear()
        photoButtons.clear()
        _binding = null
    }
}
