/*
 * Shows one form submission read-only, starting from the submissionId argument that the fragment
 * hands to FormDetailViewModel.load. It then collects the view model's UI state while the view is
 * at least STARTED. Each emission that has both a template and a submission rebuilds the whole
 * screen: header, field list, review card, approve/reject buttons, timeline and the PDF export
 * button. The view binding exists only between onCreateView and onDestroyView. Approve and reject
 * go back to the view model with the signed-in user's id, which comes from the activity-scoped
 * SessionViewModel.
 */
package com.dalvedex.app.presentation.ui.form

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.R
import com.dalvedex.app.data.local.payload.FormFieldDef
import com.dalvedex.app.data.local.payload.FormFieldValue
import com.dalvedex.app.databinding.FragmentFormDetailBinding
import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.model.enums.FormFieldType
import com.dalvedex.app.domain.model.enums.FormStatus
import com.dalvedex.app.presentation.ui.common.TimelineAdapter
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.util.FormPdfGenerator
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The Fragment::class argument names the superclass that Hilt_FormDetailFragment stands in for, so
 * the fragment can receive injected view models.
 */
@AndroidEntryPoint(Fragment::class)
class FormDetailFragment : Hilt_FormDetailFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold the view tree
     * after the view is gone; binding throws if it is read outside that window.
     */
    private var _binding: FragmentFormDetailBinding? = null
    private val binding get() = _binding!!
    private val viewModel: FormDetailViewModel by viewModels()
    /**
     * This view model is shared with the host activity, so the signed-in user is the same one
     * every screen sees.
     */
    private val sessionVm: SessionViewModel by activityViewModels()

    /**
     * The attached system zone supplies the offset when a formatted value carries none. The
     * pattern gives output such as "5 Mar 2024 14:30", with month names taken from the Turkish
     * locale.
     */
    private val dtFmt = DateTimeFormatter.ofPattern("d MMM yyyy HH:mm", Locale("tr", "TR"))
        .withZone(ZoneId.systemDefault())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFormDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or blank id returns before anything is loaded or bound, so the screen stays
        // empty. A non-blank value must parse as a UUID.
        val submissionId = arguments?.getString("submissionId")
        if (submissionId.isNullOrBlank()) return
        viewModel.load(UUID.fromString(submissionId))

        // Setup timeline RecyclerView
        val timelineAdapter = TimelineAdapter()
        binding.rvTimeline.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTimeline.adapter = timelineAdapter

        // Collection is tied to the view's lifecycle and pauses below STARTED, so no binding
        // access happens after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state: FormDetailUiState ->
                    val template = state.template ?: return@collect
                    // Emissions arrive before loading finishes; nothing is drawn until both
                    // template and submission are present.
                    val submission = state.submission ?: return@collect

                    bindHeader(template, submission)
                    renderFieldsReadOnly(state.fields, state.values)
                    bindReview(submission)
                    bindActions(submission)
                    timelineAdapter.submitList(state.timelineSteps)
                    // Every emission re-sets the click listeners, so the buttons always act on the
                    // latest submission rather than the one seen at first bind.
                    setupPdfExport(template, submission)

                    // The toast is shown for this emission, then the view model is asked to clear
                    // its events.
                    if (state.actionDone) {
                        Toast.makeText(requireContext(), R.string.form_action_done, Toast.LENGTH_SHORT).show()
                        viewModel.clearEvents()
                    }
                }
            }
        }
    }

    private fun bindHeader(template: FormTemplate, submission: FormSubmission) {
        binding.tvFormTitle.text = template.name

        // Status stripe color
        val color = Color.parseColor(submission.status.badgeColor)
        binding.viewStatusStripe.setBackgroundColor(color)
        binding.chipStatus.text = submission.status.displayName
        binding.chipStatus.chipBackgroundColor = ColorStateList.valueOf(color)
        binding.chipStatus.setTextColor(Color.WHITE)

        // Only the first 8 characters of the user UUID are shown; for example "3f2a9c1e-…" becomes
        // "3f2a9c1e".
        binding.tvSubmittedBy.text = getString(R.string.form_detail_submitted_by,
            submission.filledByUserId.toString().take(8))

        // A submission with no submittedAt, such as one never sent, shows its updatedAt time
        // instead.
        val dateStr = submission.submittedAt?.let { dtFmt.format(it) }
            ?: dtFmt.format(submission.updatedAt)
        binding.tvSubmittedAt.text = getString(R.string.form_detail_date, dateStr)
    }

    private fun renderFieldsReadOnly(fields: List<FormFieldDef>, values: Map<String, FormFieldValue>) {
        binding.layoutFields.let { container ->
            // The header sits outside the container; every render starts from an empty one
            container.removeAllViews()

            val ctx = requireContext()
            fields.forEach { field ->
                val type = try { FormFieldType.valueOf(field.type) } catch (_: Exception) { FormFieldType.TEXT }
                val fv = values[field.id]

                // Field label
                val tvLabel = TextView(ctx).apply {
                    // Required fields get a trailing " *"; a required "Name" label reads "Name *".
                    text = field.label + if (field.required) " *" else ""
                    textSize = 13f
                    setTextColor(resources.getColor(R.color.on_surface_variant, null))
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    // The margin values here and below are raw pixels, because LayoutParams takes
                    // pixels, not dp.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { topMargin = 16 }
                }
                container.addView(tvLabel)

                // Field value display
                when (type) {
                    FormFieldType.SIGNATURE -> {
                        // For signatures, value holds a local file path. There are three outcomes:
                        // a readable image, a warning when the path is set but the file is gone,
                        // or "-" when no path exists.
                        val path = fv?.value
                        if (!path.isNullOrBlank()) {
                            val file = File(path)
                            if (file.exists()) {
                                // Signature exists - show the image
                                container.addView(ImageView(ctx).apply {
                                    // The height is a fixed 120 pixels; FIT_CENTER scales the
                                    // signature to fit that box without cropping.
                                    layoutParams = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 120
                                    ).apply { topMargin = 4; bottomMargin = 8 }
                                    scaleType = ImageView.ScaleType.FIT_CENTER
                                    setBackgroundColor(Color.WHITE)
                                    setImageURI(Uri.fromFile(file))
                                })
                            } else {
                                // Signature was stored but file is lost
                                container.addView(TextView(ctx).apply {
                                    text = getString(R.string.signature_lost_warning)
                                    textSize = 13f
                                    setTextColor(Color.parseColor("#E65100"))
                                    setPadding(0, 4, 0, 8)
                                })
                            }
                        } else {
                            container.addView(TextView(ctx).apply {
                                text = "-"
                                textSize = 15f
                                setTextColor(resources.getColor(R.color.on_surface_variant, null))
                                setPadding(0, 4, 0, 8)
                            })
                        }
                    }
                    FormFieldType.PHOTO -> {
                        // Only the number of attached media ids is shown, not the images; three
                        // ids display as "3 dosya" and zero or null display as "-".
                        val count = fv?.mediaIds?.size ?: 0
                        container.addView(TextView(ctx).apply {
                            text = if (count > 0) "$count dosya" else "-"
                            textSize = 15f
                            setTextColor(resources.getColor(R.color.on_surface, null))
                            setPadding(0, 4, 0, 8)
                        })
                    }
                    FormFieldType.YES_NO -> {
                        container.addView(TextView(ctx).apply {
                            // Only the exact string "true" gives "Evet"; null, blank or any other
                            // value gives "Hayir".
                            text = if (fv?.value == "true") "Evet" else "Hayir"
                            textSize = 15f
                            setTextColor(resources.getColor(R.color.on_surface, null))
                            setPadding(0, 4, 0, 8)
                        })
                    }
                    FormFieldType.MULTI_SELECT, FormFieldType.CHECKBOX_GROUP -> {
                        container.addView(TextView(ctx).apply {
                            // Options are joined with ", ", so ["A", "B"] shows "A, B". An empty
                            // list joins to "", which ifBlank turns into "-", as does a null list.
                            text = fv?.selectedOptions?.joinToString(", ")?.ifBlank { "-" } ?: "-"
                            textSize = 15f
                            setTextColor(resources.getColor(R.color.on_surface, null))
                            setPadding(0, 4, 0, 8)
                        })
                    }
                    else -> {
                        container.addView(TextView(ctx).apply {
                            // A null value and a blank value both show "-".
                            text = fv?.value?.ifBlank { "-" } ?: "-"
                            textSize = 15f
                            setTextColor(resources.getColor(R.color.on_surface, null))
                            setPadding(0, 4, 0, 8)
                        })
                    }
                }

                // Divider
                container.addView(View(ctx).apply {
                    // A 1-pixel-high full-width view that acts as a divider after each field.
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                    ).apply { topMargin = 4 }
                    setBackgroundColor(Color.parseColor("#E0E0E0"))
                })
            }
        }
    }

    private fun bindReview(submission: FormSubmission) {
        // The review card shows only once an approver is recorded. The rejection note line is
        // added only when the note is non-blank.
        if (submission.approvedByUserId != null) {
            binding.cardReview.visibility = View.VISIBLE
            binding.tvReviewedBy.text = getString(R.string.form_detail_reviewed_by,
                submission.approvedByUserId.toString().take(8))
            submission.rejectionNote?.let { note ->
                if (note.isNotBlank()) {
                    binding.tvReviewNote.text = getString(R.string.form_detail_rejection_note, note)
                    binding.tvReviewNote.visibility = View.VISIBLE
                }
            }
        } else {
            binding.cardReview.visibility = View.GONE
        }
    }

    private fun bindActions(submission: FormSubmission) {
        // The user is read once per emission from the current value and is not observed, so a
        // later role change shows up only on the next state emission.
        val user = sessionVm.currentUser.value
        val canApprove = user?.role?.canApproveForm() == true
        val isPending = submission.status == FormStatus.SUBMITTED

        // Both conditions must hold: the user's role allows approval and the submission is still
        // in SUBMITTED status.
        binding.layoutActions.visibility = if (canApprove && isPending) View.VISIBLE else View.GONE

        if (canApprove && isPending) {
            // Approval goes through a confirmation dialog. If no user id is available when the
            // dialog is confirmed, nothing is sent.
            binding.btnApprove.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.form_approve_confirm))
                    .setPositiveButton(R.string.form_approve) { _, _ ->
                        user?.id?.let { viewModel.approve(it) }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            binding.btnReject.setOnClickListener {
                // Show note input dialog
                val input = EditText(requireContext()).apply {
                    hint = getString(R.string.form_reject_reason_hint)
                    setPadding(48, 32, 48, 16)
                }
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.form_reject_confirm))
                    .setView(input)
                    .setPositiveButton(R.string.form_reject) { _, _ ->
                        val note = input.text.toString().trim().ifBlank { "Reddedildi" }
                        user?.id?.let { viewModel.reject(it, note) }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }

    private fun setupPdfExport(template: FormTemplate, submission: FormSubmission) {
        binding.btnExportPdf.setOnClickListener {
            // A new PDF is generated on every click, using the same truncated 8-character user id
            // that the header shows.
            val file = FormPdfGenerator.generate(
                requireContext(),
                template,
                submission,
                submission.filledByUserId.toString().take(8)
            )

            // The order of this array defines the indexes the item handler below switches on: 0 is
            // view, 1 is share.
            val options = arrayOf(
                getString(R.string.pdf_view),
                getString(R.string.pdf_share)
            )
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.pdf_options_title))
                .setItems(options) { _, which ->
                    when (which) {
                        0 -> FormPdfGenerator.view(requireContext(), file)
                        1 -> FormPdfGenerator.share(requireContext(), file, template.name)
                    }
                }
                .show()
        }
    }

    /**
     * Dropping the binding here pairs with the lifecycle-bound collector above, which has already
     * stopped by this point.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
