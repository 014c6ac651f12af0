/*
 * Shows and edits a user's profile. On the viewer's own profile it also lets them change or clear
 * the locally stored app PIN. onViewCreated first waits for the signed-in user id, decides whose
 * profile this is and loads it into ProfileViewModel. Only then does it start the collectors for
 * the user, the organization name, the owner-only personnel stats and remote errors. Saving always
 * updates the profile locally but reaches the server only for the viewer's own profile. The PIN is
 * held as a hash in encrypted shared preferences, which the PIN dialogs read and write directly.
 */
package com.dalvedex.app.presentation.ui.profile

import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dalvedex.app.R
import com.dalvedex.app.data.auth.PinHashUtil
import com.dalvedex.app.databinding.FragmentProfileBinding
import com.dalvedex.app.domain.model.User
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Profil: kendi profilin (argümansız) ya da `userId` ile başka bir kullanıcının profili.
 * Ad ve e-posta düzenlenir; kendi profilinde PIN değiştir / sıfırla.
 */
@AndroidEntryPoint(Fragment::class)
class ProfileFragment : Hilt_ProfileFragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * This is usable only while the view exists, between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    private val viewModel: ProfileViewModel by viewModels()
    private val sessionVm: SessionViewModel by activityViewModels()

    // PinFragment's store: the hashed PIN under "app_pin" in the encrypted prefs
    private val PIN_KEY = "app_pin"
    private val PREF = "dalvedex_auth_enc"

    /**
     * Every read of this property builds the master key and opens the encrypted store again.
     * requireContext() means it can only be read while the fragment is attached.
     */
    private val encryptedPrefs: SharedPreferences
        get() {
            val masterKey = MasterKey.Builder(requireContext())
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            return EncryptedSharedPreferences.create(
                requireContext(), PREF, masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }

    /** The profile shown is the `userId` argument's, else the signed-in user's. */
    private var isOwnProfile = false
    /** The user whose name/e-mail fill the edit fields. */
    private var boundUserId: UUID? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or malformed userId argument becomes null, so the screen falls back to the
        // signed-in user instead of throwing.
        val argUserId = arguments?.getString("userId")
            ?.let { runCatching { UUID.fromString(it) }.getOrNull() }

        binding.btnSave.setOnClickListener { saveProfile() }
        binding.btnChangePin.setOnClickListener { showChangePinDialog() }
        binding.btnResetPin.setOnClickListener { showResetPinDialog() }

        viewLifecycleOwner.lifecycleScope.launch {
            // The viewer must be known before deciding own/other profile and the owner extras.
            val currentUserId = sessionVm.currentUserId.filterNotNull().first()
            val userId = argUserId ?: currentUserId
            // With no argument, or with an argument equal to the viewer's own id, isOwnProfile
            // becomes true.
            isOwnProfile = userId == currentUserId

            viewModel.loadUser(userId)
            // The remote refresh is requested only for the viewer's own profile.
            if (isOwnProfile) viewModel.syncRemoteProfile()

            // The PIN buttons are hidden on another user's profile, since the PIN belongs to this
            // device's signed-in user.
            binding.btnChangePin.isVisible = isOwnProfile
            binding.btnResetPin.isVisible = isOwnProfile

            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.user.collect { user -> if (user != null) bindUser(user) }
                }
                launch {
                    sessionVm.organization.collect { org ->
                        binding.tvOrgName.text = org?.name.orEmpty()
                    }
                }
                launch {
                    // Owner sees the personnel details block, with the person's counts.
                    sessionVm.currentUser.collect { viewer ->
                        val isOwner = viewer?.role == UserRole.OWNER
                        binding.layoutOwnerExtras.isVisible = isOwner
                        // Stats are requested for the profile being viewed, not for the viewer.
                        // The null check prevents repeated currentUser emissions from reloading
                        // them once they are present.
                        if (isOwner && viewModel.personnelStats.value == null) {
                            viewModel.loadPersonnelStats(userId)
                        }
                        // Editability is recomputed on every viewer change, because it depends on
                        // the viewer's role as well as on isOwnProfile.
                        updateEditable(viewer)
                    }
                }
                launch {
                    viewModel.personnelStats.collect { stats ->
                        if (stats != null) {
                            // Each line pairs a localized label with a count, for example
                            // "<label>: 3". A null stats value leaves the previous text unchanged.
                            binding.tvActiveJobs.text =
                                "${getString(R.string.label_active_jobs)}: ${stats.activeJobCount}"
                            binding.tvPerformanceSummary.text =
                                "${getString(R.string.label_total_checkins)}: ${stats.totalCheckins} · " +
                                    "${getString(R.string.label_last_30_days)}: ${stats.last30DaysCheckins}"
                        }
                    }
                }
                launch {
                    viewModel.remoteError.collect { msg ->
                        if (msg != null) {
                            Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                            // Clearing the error after showing it stops the same message from
                            // toasting again when collection restarts after a stop and start.
                            viewModel.clearRemoteError()
                        }
                    }
                }
            }
        }
    }

    /**
     * Avatar, role, id and phone are refreshed on every emission; only the name and email fields
     * are guarded below.
     */
    private fun bindUser(user: User) {
        binding.tvAvatar.text = user.initials
        // This when is exhaustive over UserRole, so adding a role requires a new branch here.
        binding.tvRole.text = when (user.role) {
            UserRole.OWNER -> getString(R.string.role_owner_display)
            UserRole.MANAGER -> getString(R.string.role_manager_display)
            UserRole.SUPERVISOR -> getString(R.string.role_supervisor_display)
            UserRole.PERSONNEL -> getString(R.string.role_personnel_display)
        }
        binding.tvUserId.text = user.id.toString()
        binding.etPhone.setText(user.phone)
        // The edit fields are filled once per user, so a later emission doesn't overwrite typing.
        if (boundUserId != user.id) {
            boundUserId = user.id
            binding.etName.setText(user.displayName)
            binding.etEmail.setText(user.email)
        }
    }

    /** Own profile, or an owner editing someone else's. */
    private fun updateEditable(viewer: User?) {
        // An owner may edit anyone's profile, and everyone else may edit only their own. The Save
        // button is hidden along with the disabled fields.
        val editable = isOwnProfile || viewer?.role == UserRole.OWNER
        binding.etName.isEnabled = editable
        binding.etEmail.isEnabled = editable
        binding.btnSave.isVisible = editable
    }

    private fun saveProfile() {
        // The view model's current user is the base for the copy, so fields not edited here keep
        // their values. With no user loaded, the click does nothing.
        val user = viewModel.user.value ?: return
        val name = binding.etName.text?.toString()?.trim().orEmpty()
        val email = binding.etEmail.text?.toString()?.trim().orEmpty()
        // A blank name silently cancels the save, with no toast.
        if (name.isBlank()) return

        viewModel.updateUser(user.copy(displayName = name, email = email))
        // The server's profile call (/users/me) is the signed-in user's own
        if (isOwnProfile) {
            // A blank email is sent to the server as null rather than as an empty string.
            viewModel.updateRemoteProfile(name, email.ifBlank { null })
        }
        // The toast appears right after the updates are requested and does not wait for their
        // result.
        Toast.makeText(requireContext(), R.string.toast_profile_updated, Toast.LENGTH_SHORT).show()
    }

    // ── PIN ────────────────────────────────────────────────────────────────────

    private fun pinField(hintRes: Int): Pair<TextInputLayout, TextInputEditText> {
        // Builds one numeric password field. LengthFilter stops typing after 4 characters, but the
        // exact 4-digit rule is enforced in changePin.
        val til = TextInputLayout(requireContext())
        til.hint = getString(hintRes)
        val et = TextInputEditText(til.context)
        et.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        et.filters = arrayOf(InputFilter.LengthFilter(4))
        til.addView(et)
        return til to et
    }

    private fun showChangePinDialog() {
        val (tilCurrent, etCurrent) = pinField(R.string.hint_current_pin)
        val (tilNew, etNew) = pinField(R.string.hint_new_pin)
        val (tilConfirm, etConfirm) = pinField(R.string.hint_new_pin_confirm)
        // The fields sit in a vertical column with spacing_lg on the sides and half of it on top.
        val pad = resources.getDimensionPixelSize(R.dimen.spacing_lg)
        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad / 2, pad, 0)
            addView(tilCurrent)
            addView(tilNew)
            addView(tilConfirm)
        }

        // Save passes the raw text of all three fields; orEmpty turns null text into "".
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_change_pin_title)
            .setView(container)
            .setPositiveButton(R.string.save) { _, _ ->
                changePin(
                    etCurrent.text?.toString().orEmpty(),
                    etNew.text?.toString().orEmpty(),
                    etConfirm.text?.toString().orEmpty(),
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Checks run in a fixed order: the current PIN against the stored hash, then a new PIN of
     * exactly 4 digits, then a matching confirmation. The first failing check shows its toast and
     * nothing is written. For example, "123" fails the length check and "12a4" fails the digit
     * check. With no stored hash, the first check always fails.
     */
    private fun changePin(current: String, newPin: String, confirm: String) {
        val prefs = encryptedPrefs
        val stored = prefs.getString(PIN_KEY, null)
        if (stored == null || !PinHashUtil.verify(current, stored)) {
            toast(R.string.toast_current_pin_wrong)
            return
        }
        if (newPin.length != 4 || newPin.any { !it.isDigit() }) {
            toast(R.string.toast_pin_must_be_4)
            return
        }
        if (newPin != confirm) {
            toast(R.string.toast_pins_dont_match)
            return
        }
        // Only the hash of the new PIN is stored, under the same key that verify read. apply()
        // writes in the background.
        prefs.edit().putString(PIN_KEY, PinHashUtil.hash(newPin)).apply()
        toast(R.string.toast_pin_changed)
    }

    /**
     * Once the dialog is confirmed, this removes the stored hash so that no PIN remains.
     */
    private fun showResetPinDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_reset_pin_title)
            .setMessage(R.string.dialog_reset_pin_body)
            .setPositiveButton(R.string.profile_reset_pin) { _, _ ->
                // The PIN screen asks for a new PIN when none is stored.
                encryptedPrefs.edit().remove(PIN_KEY).apply()
                toast(R.string.toast_pin_reset)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Shows a short toast from a string resource id.
     */
    private fun toast(res: Int) {
        Toast.makeText(requireContext(), res, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped here because the view is gone after onDestroyView.
        _binding = null
    }
}
