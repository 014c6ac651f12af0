/*
 * Shows one job's details and lets users act on it according to their session role: edit, delete,
 * change status, open chat and manage the participants. Job, participant and personnel data come
 * from JobDetailViewModel flows that observeState collects while the view is started. The user and
 * organization come from the activity-wide SessionViewModel. Button visibility and removal rights
 * are worked out once, when the view is created. Personnel can be added from the
 * available-personnel list, from device contacts (after the READ_CONTACTS permission is granted)
 * or by typing a name and phone. Every change is passed to the view model together with the
 * current user's display name.
 */
package com.dalvedex.app.presentation.ui.jobdetail

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.R
import com.dalvedex.app.databinding.BottomSheetAddPersonnelBinding
import com.dalvedex.app.databinding.FragmentJobDetailBinding
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.presentation.viewmodel.JobDetailViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.util.StatusDialogHelper
import dagger.hilt.android.AndroidEntryPoint
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class JobDetailFragment : Hilt_JobDetailFragment() {

    /**
     * Scoped to this fragment, so job state is dropped when the fragment is destroyed; sessionVm
     * below is shared with the host activity and its other fragments.
     */
    private val viewModel: JobDetailViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    private var _binding: FragmentJobDetailBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private lateinit var participantAdapter: ParticipantAdapter

    /**
     * The zone lets the formatter print values that carry no zone of their own, such as an
     * Instant, in the device's local time.
     */
    private val dateFormatter = DateTimeFormatter
        .ofPattern("dd.MM.yyyy HH:mm")
        .withZone(ZoneId.systemDefault())

    /**
     * Filled by the availablePersonnel collector and empty until it first emits; both the owner
     * check on removal and the add-personnel picker read this snapshot.
     */
    private var cachedPersonnel: List<User> = emptyList()

    /**
     * Launchers must be registered before the fragment is created, which is why this is a field
     * initializer; on grant it opens the contact picker straight away, and on denial it only shows
     * a toast.
     */
    private val requestContactsPermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) showContactsPicker()
        else Toast.makeText(requireContext(), getString(R.string.toast_contacts_permission), Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentJobDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupParticipantList must run before observeState, because the participants collector
        // calls submitList on the lateinit adapter created there.
        setupParticipantList()
        setupButtons()
        observeState()
    }

    private fun setupParticipantList() {
        val currentUser = sessionVm.currentUser.value
        // Read once from the session's current value, so a role change later does not update the
        // remove option until the view is rebuilt.
        val canManage = currentUser?.role?.canManagePersonnel() == true

        // onRemove looks the participant up in cachedPersonnel and blocks the removal only when
        // the match has role OWNER; if no match is found, the check passes and the confirm dialog
        // is shown.
        participantAdapter = ParticipantAdapter(
            canRemove = canManage,
            onClick = { participant ->
                if (isAdded) {
                    // The isAdded check skips navigation if the click arrives after the fragment
                    // is detached; the id is passed as a String under "userId".
                    findNavController().navigate(
                        R.id.action_jobDetail_to_profile,
                        bundleOf("userId" to participant.userId.toString())
                    )
                }
            },
            onRemove = { participant ->
                // Kurucu çıkarılamaz
                val isOwner = cachedPersonnel.firstOrNull { it.id == participant.userId }?.role == UserRole.OWNER
                if (isOwner) {
                    Toast.makeText(requireContext(), getString(R.string.toast_owner_cannot_remove), Toast.LENGTH_SHORT).show()
                    return@ParticipantAdapter
                }
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_remove_personnel_title)
                    .setMessage(getString(R.string.dialog_remove_personnel_body, participant.displayName))
                    .setPositiveButton(R.string.dialog_remove_confirm) { _, _ ->
                        val byName = sessionVm.currentUser.value?.displayName ?: ""
                        // An empty string is sent as the actor name when no user is in session;
                        // the add and import paths below use the same fallback.
                        viewModel.removeParticipant(participant.userId, byName)
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        )

        binding.rvParticipants.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = participantAdapter
        }
    }

    private fun setupButtons() {
        // All four permissions come from one role snapshot; a null user or role makes every check
        // false and hides all four buttons.
        val currentUser = sessionVm.currentUser.value
        val role      = currentUser?.role
        val canEdit   = role?.canEditJob() == true
        val canDelete = role?.canDeleteJob() == true
        val canChangeStatus = role?.canChangeStatus() == true
        val canManagePersonnel = role?.canManagePersonnel() == true

        binding.btnEdit.isVisible          = canEdit
        binding.btnDelete.isVisible        = canDelete
        binding.btnChangeStatus.isVisible  = canChangeStatus
        binding.btnAddPersonnel.isVisible  = canManagePersonnel

        // Sohbet ekranına git
        binding.btnGoToChat.setOnClickListener {
            // Without a "jobId" argument the click does nothing.
            val jobId = arguments?.getString("jobId") ?: return@setOnClickListener
            findNavController().navigate(
                R.id.action_jobDetail_to_chat,
                bundleOf("jobId" to jobId)
            )
        }

        // Düzenle
        binding.btnEdit.setOnClickListener {
            val jobId = arguments?.getString("jobId") ?: return@setOnClickListener
            findNavController().navigate(
                R.id.action_jobDetail_to_jobCreate,
                bundleOf("jobId" to jobId, "isEdit" to true)
            )
        }

        // Sil — kişi varsa uyar
        binding.btnDelete.setOnClickListener {
            // Uses the participants currently held by the view model, so the warning shows the
            // number on screen, for example 3 people gives the with-personnel message formatted
            // with 3.
            val participantCount = viewModel.participants.value.size
            val warningMsg = if (participantCount > 0) {
                getString(R.string.dialog_delete_job_body_with_personnel, participantCount)
            } else {
                getString(R.string.dialog_delete_job_body)
            }
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.dialog_delete_job_title)
                .setMessage(warningMsg)
                .setPositiveButton(R.string.delete) { _, _ ->
                    viewModel.deleteJob()
                    // The back stack is popped right after deleteJob is called, without waiting
                    // for the deletion to finish.
                    findNavController().popBackStack()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }

        // Durum değiştir
        binding.btnChangeStatus.setOnClickListener {
            // The role captured when the buttons were set up is passed on and may be null.
            StatusDialogHelper.showStatusDialog(requireContext(), role) { newStatus ->
                viewModel.updateStatus(newStatus)
            }
        }

        // Personel ekle
        binding.btnAddPersonnel.setOnClickListener {
            showAddPersonnelDialog()
        }
    }

    private fun showAddPersonnelDialog() {
        val sheet = BottomSheetDialog(requireContext())
        val sheetBinding = BottomSheetAddPersonnelBinding.inflate(layoutInflater)
        sheet.setContentView(sheetBinding.root)

        // Taken once when the sheet opens: available holds every cached person who is not already
        // a participant, and it does not change while the sheet is showing.
        val currentParticipants = viewModel.participants.value.map { it.userId }.toSet()
        val available         = cachedPersonnel.filter { it.id !in currentParticipants }
        val selected          = mutableSetOf<UUID>()

        // ── Mevcut Personel ──────────────────────────────────────────────────
        sheetBinding.cardExistingPersonnel.setOnClickListener {
            if (available.isEmpty()) {
                Toast.makeText(requireContext(), getString(R.string.toast_no_more_personnel), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            sheetBinding.rvPersonnelPicker.isVisible = true
            sheetBinding.btnConfirmAdd.isVisible = true
            // The same selected set is passed to the picker adapter and later read by the confirm
            // button, so both must use this one instance.
            val adapter = PersonnelPickerAdapter(available, selected)
            sheetBinding.rvPersonnelPicker.layoutManager = LinearLayoutManager(requireContext())
            sheetBinding.rvPersonnelPicker.adapter = adapter
        }

        // ── Seçimleri ekle ───────────────────────────────────────────────────
        sheetBinding.btnConfirmAdd.setOnClickListener {
            // With nothing selected, confirm only closes the sheet; otherwise the toast count is
            // the size of the set.
            if (selected.isNotEmpty()) {
                val byName = sessionVm.currentUser.value?.displayName ?: ""
                viewModel.addParticipants(selected.toList(), byName)
                Toast.makeText(
                    requireContext(),
                    getString(R.string.toast_personnel_added, selected.size),
                    Toast.LENGTH_SHORT
                ).show()
            }
            sheet.dismiss()
        }

        // ── Rehberden İçe Aktar ──────────────────────────────────────────────
        sheetBinding.cardImportContacts.setOnClickListener {
            // The sheet is closed first, so the permission dialog or the contact picker opens on
            // top of the fragment and not over this sheet.
            sheet.dismiss()
            if (requireContext().checkSelfPermission(Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
                showContactsPicker()
            } else {
                requestContactsPermission.launch(Manifest.permission.READ_CONTACTS)
            }
        }

        // ── Yeni personel ────────────────────────────────────────────────────
        sheetBinding.cardNewPersonnel.setOnClickListener {
            sheet.dismiss()
            showNewPersonnelDialog()
        }

        sheet.show()
    }

    private fun showNewPersonnelDialog() {
        // Inflated with a null parent because the alert dialog supplies the container.
        val dialogView = layoutInflater.inflate(R.layout.dialog_new_personnel, null)
        val etName  = dialogView.findViewById<android.widget.EditText>(R.id.etName)
        val etPhone = dialogView.findViewById<android.widget.EditText>(R.id.etPhone)

        // Telefon biçimlendirici ekle
        etPhone.addTextChangedListener(
            com.dalvedex.app.util.PhoneNumberFormatter(etPhone)
        )

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.add_personnel_new)
            .setView(dialogView)
            .setPositiveButton(R.string.btn_add) { _, _ ->
                val name  = etName.text.toString().trim()
                val phone = etPhone.text.toString().trim()
                // Name and phone are both required after trimming; if either is blank a toast is
                // shown and the dialog still closes.
                if (name.isNotBlank() && phone.isNotBlank()) {
                    val byName = sessionVm.currentUser.value?.displayName ?: ""
                    // The typed phone text is sent as entered, without the toFullNumber conversion
                    // that contact imports go through.
                    viewModel.importContactsAsPersonnel(listOf(Pair(name, phone)), byName)
                    Toast.makeText(requireContext(),
                        getString(R.string.toast_personnel_added, 1), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext(), getString(R.string.toast_fill_all_fields), Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showContactsPicker() {
        // The contacts query runs on the calling thread, which here is the main thread, before any
        // sheet is built.
        val contacts = loadContacts()
        if (contacts.isEmpty()) {
            Toast.makeText(requireContext(), getString(R.string.toast_no_contacts_found), Toast.LENGTH_SHORT).show()
            return
        }

        val sheet = BottomSheetDialog(requireContext())
        val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_contacts_picker, null)
        sheet.setContentView(sheetView)

        val etSearch       = sheetView.findViewById<android.widget.EditText>(R.id.etSearch)
        val tvContactCount = sheetView.findViewById<android.widget.TextView>(R.id.tvContactCount)
        val rvContacts     = sheetView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvContacts)
        val btnAdd         = sheetView.findViewById<com.google.android.material.button.MaterialButton>(R.id.btnAdd)

        // Holds indices into the full, unfiltered contacts list, because the add button looks each
        // one up with contacts[pos]; it must never hold positions in the filtered view.
        val selectedPositions = mutableSetOf<Int>()

        // Başlangıçta toplam sayıyı göster
        tvContactCount.text = getString(R.string.contacts_found, contacts.size)

        val adapter = ContactPickerAdapter(
            allContacts        = contacts,
            selectedIndices    = selectedPositions,
            onSelectionChanged = {
                btnAdd.text = if (selectedPositions.isEmpty()) getString(R.string.btn_add_selected)
                              else getString(R.string.add_selected_count, selectedPositions.size)
            }
        )

        rvContacts.layoutManager = LinearLayoutManager(requireContext())
        rvContacts.adapter = adapter

        // ── Arama kutusu: canlı filtreleme ───────────────────────────────
        etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // The query is trimmed and lowercased, and a null Editable becomes an empty query;
                // the label then shows how many rows the adapter now holds.
                val query = s?.toString()?.trim()?.lowercase() ?: ""
                adapter.filter(query)
                // Sayıyı güncelle
                tvContactCount.text = getString(R.string.contacts_showing, adapter.itemCount)
            }
        })

        // Ekle butonu
        btnAdd.setOnClickListener {
            // Each selected contact's raw number is normalised with toFullNumber before import;
            // with no selection the sheet just closes.
            val chosen = selectedPositions.map { pos ->
                val (name, raw) = contacts[pos]
                Pair(name, com.dalvedex.app.util.PhoneNumberFormatter.toFullNumber(raw))
            }
            if (chosen.isNotEmpty()) {
                val byName = sessionVm.currentUser.value?.displayName ?: ""
                viewModel.importContactsAsPersonnel(chosen, byName)
                Toast.makeText(requireContext(),
                    getString(R.string.toast_contacts_added, chosen.size), Toast.LENGTH_SHORT).show()
            }
            sheet.dismiss()
        }

        sheet.show()
    }

    private fun loadContacts(): List<Pair<String, String>> {
        val contacts = mutableListOf<Pair<String, String>>()
        // Asks only for the display name and number columns of phone rows, sorted by display name;
        // a null cursor gives an empty list.
        val cursor = requireContext().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        )
        cursor?.use {
            while (it.moveToNext()) {
                // Column indices follow the projection order, 0 for name and 1 for number; rows
                // without a name are skipped and a missing number becomes an empty string.
                val name  = it.getString(0) ?: continue
                val phone = it.getString(1) ?: ""
                contacts.add(Pair(name, phone))
            }
        }
        // Duplicates are judged on digits only and the first row in name order is kept, so "+90
        // 555 111 22 33" and "905551112233" count as one contact; rows whose numbers have no
        // digits all share one empty key and collapse to a single entry.
        return contacts.distinctBy { it.second.filter { c -> c.isDigit() } }
    }

    private fun observeState() {
        // Tied to the view lifecycle, and the collectors are cancelled on stop and restarted on
        // start, so the binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow runs in its own child coroutine, so one slow stream does not hold up
                // the others; a null job is ignored.
                launch {
                    viewModel.job.collect { job ->
                        job?.let { bindJob(it) }
                    }
                }
                launch {
                    viewModel.participants.collect { participants ->
                        participantAdapter.submitList(participants)
                        binding.tvNoParticipants.isVisible = participants.isEmpty()
                    }
                }
                launch {
                    viewModel.availablePersonnel.collect { personnel ->
                        cachedPersonnel = personnel
                    }
                }
            }
        }
    }

    private fun bindJob(job: Job) {
        binding.tvTitle.text    = job.title

        // Statu — renkli badge
        binding.tvStatus.text   = job.status.displayName
        // parseColor throws on a string it cannot parse, and the catch then leaves the badge's
        // earlier background as it was.
        try {
            binding.tvStatus.setBackgroundColor(
                android.graphics.Color.parseColor(job.status.badgeColor())
            )
        } catch (_: Throwable) { /* renk hatası ignore */ }

        // Sekme adını organization verisinden al
        val tabDisplayName = sessionVm.organization.value
            ?.jobTabs()
            ?.firstOrNull { it.id == job.tab }
            ?.displayName ?: job.tab
        // Shows the organization's display name for the matching tab, or the raw job.tab value
        // when the organization is null or no tab id matches.
        binding.tvCategory.text = tabDisplayName

        // Açıklama
        binding.tvDescription.isVisible  = !job.description.isNullOrBlank()
        binding.tvDescription.text        = job.description

        // Zaman modu
        binding.tvTimeMode.text = getString(R.string.label_time_mode, job.timeMode.displayName)

        // Tarihler
        if (job.startAt != null) {
            // These optional rows are only switched on here; nothing in bindJob hides them again
            // on a later emission.
            binding.tvDates.isVisible = true
            val start = dateFormatter.format(job.startAt)
            // A missing end date is shown as "?", so a job starting at 05.03.2025 09:00 with no
            // end reads as that start and "?".
            val end   = job.endAt?.let { dateFormatter.format(it) } ?: "?"
            binding.tvDates.text = getString(R.string.label_dates, start, end)
        }

        // Çalışma saatleri
        if (job.workStartTime != null || job.workEndTime != null) {
            binding.tvWorkHours.isVisible = true
            // Either time alone is enough to show the row, with "?" standing in for the missing
            // side.
            val workStart = job.workStartTime ?: "?"
            val workEnd   = job.workEndTime   ?: "?"
            binding.tvWorkHours.text = getString(R.string.label_work_hours, workStart, workEnd)
        }

        // Tolerans
        if (job.checkInToleranceMinutes > 0) {
            // Only a positive tolerance is shown, and zero leaves the row unchanged.
            binding.tvTolerance.isVisible = true
            binding.tvTolerance.text = getString(R.string.label_tolerance, job.checkInToleranceMinutes)
        }

        // Tekrar/planlama
        val sched = job.scheduleLabel
        if (sched != null) {
            binding.tvSchedule.isVisible = true
            binding.tvSchedule.text = getString(R.string.label_repeat, sched)
        }

        // Konum
        if (job.locationEnabled && job.lat != null && job.lng != null) {
            binding.tvLocation.isVisible = true
            // A non-blank address wins; otherwise the coordinates are printed with six decimals in
            // the default locale, for example 41.0082 and 28.9784 become "41.008200, 28.978400".
            val loc = job.address?.takeIf { it.isNotBlank() }
                ?: "%.6f, %.6f".format(job.lat, job.lng)
            binding.tvLocation.text = getString(R.string.label_location_coords, loc)

            // Defaults to 100 m when unset; from 1000 up it uses integer division, so 1500 shows
            // "1 km" and 999 shows "999 m".
            val radius = job.radiusMeters ?: 100
            binding.tvRadius.isVisible = true
            binding.tvRadius.text = getString(R.string.label_radius, if (radius >= 1000) "${radius/1000} km" else "$radius m")
        }

        // Hedef
        if (job.plannedTotal > 0) {
            binding.tvPlannedTarget.isVisible = true
            // toInt drops any fractional part of plannedTotal before it is passed to the format
            // string.
            binding.tvPlannedTarget.text = getString(
                R.string.label_target,
                job.plannedTotal.toInt(),
                job.plannedUnit
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the reference is cleared to avoid holding a destroyed
        // view hierarchy.
        _binding = null
    }
}
