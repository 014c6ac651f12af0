/*
 * Shows the settings screen, where the user picks the theme, opens the profile, about and check-in
 * visibility screens, renames the company, picks a company logo and logs out. The session user's
 * role decides which rows are shown, and the org flow from SettingsViewModel fills in the company
 * name and logo preview. Both observers run in the view lifecycle scope and stop below STARTED. A
 * picked logo is copied into app storage, and only its file path is passed to the view model.
 */
package com.dalvedex.app.presentation.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentSettingsBinding
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.presentation.viewmodel.AuthViewModel
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import com.dalvedex.app.util.ViewHighlighter
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class SettingsFragment : Hilt_SettingsFragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * The binding is non-null only between onCreateView and onDestroyView, so reading it outside
     * that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * This view model and the next one are scoped to the host activity, so the user and auth state
     * are shared with other fragments of that activity.
     */
    private val sessionVm: SessionViewModel by activityViewModels()
    private val authViewModel: AuthViewModel by activityViewModels()

    /**
     * The launcher is registered as a property initializer so that it exists before the fragment
     * is created, which the Activity Result API requires.
     */
    private val logoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            // If the fragment is detached when the result arrives, the picked image is dropped.
            val ctx = context ?: return@registerForActivityResult
            try {
                // Copy the picked image into internal storage
                val dir = File(ctx.filesDir, "company")
                dir.mkdirs()
                // Each pick writes a new file named logo_ followed by the current millis and .jpg,
                // rather than overwriting a fixed name, and earlier logo files are not deleted
                // here.
                val dest = File(dir, "logo_${System.currentTimeMillis()}.jpg")
                ctx.contentResolver.openInputStream(uri)?.use { input ->
                    dest.outputStream().use { output -> input.copyTo(output) }
                }
                viewModel.updateCompanyLogo(dest.absolutePath)
            } catch (_: Exception) {
                // The path is not saved when an exception is thrown by directory creation, the
                // copy or the view model call.
                Toast.makeText(ctx, getString(R.string.toast_logo_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTheme()
        setupNavigation()

        // Show the owner-only company section according to the current user's role
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view returns to STARTED, so a role change seen
            // while in the background is applied on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sessionVm.currentUser.collect { user ->
                    if (user != null) setupForRole(user.role)
                }
            }
        }

        // Populate org values
        observeOrg()

        // Highlight a view requested through the fragment arguments
        val highlightTarget = arguments?.getString("highlightTarget")
        // highlightTarget is null when the fragment was opened without that argument.
        ViewHighlighter.handleHighlightArgument(binding.root, highlightTarget)
    }

    // ── Theme ──────────────────────────────────────────────────────────────────

    private fun setupTheme() {
        val prefs = requireContext()
            .getSharedPreferences("dalvedex_prefs", Context.MODE_PRIVATE)
        // When no mode has been saved yet, FOLLOW_SYSTEM is the default.
        val savedMode = prefs.getInt("night_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        updateThemeRadioButtons(savedMode)

        binding.rowThemeLight.setOnClickListener {
            applyTheme(prefs, AppCompatDelegate.MODE_NIGHT_NO)
        }
        binding.rowThemeDark.setOnClickListener {
            applyTheme(prefs, AppCompatDelegate.MODE_NIGHT_YES)
        }
        binding.rowThemeSystem.setOnClickListener {
            applyTheme(prefs, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    private fun applyTheme(prefs: android.content.SharedPreferences, mode: Int) {
        // The new mode is compared with the delegate's current mode, not the saved one. Clicking
        // the active row does nothing, which avoids a preference write and the activity recreation
        // that changing the night mode causes.
        if (AppCompatDelegate.getDefaultNightMode() == mode) return
        // The mode is saved before it is applied, so the choice persists across restarts even
        // though apply() writes asynchronously.
        prefs.edit().putInt("night_mode", mode).apply()
        AppCompatDelegate.setDefaultNightMode(mode)
        updateThemeRadioButtons(mode)
    }

    /**
     * For the three known modes, exactly one button is checked. Any other saved int leaves all
     * three unchecked.
     */
    private fun updateThemeRadioButtons(mode: Int) {
        binding.rbLight.isChecked = mode == AppCompatDelegate.MODE_NIGHT_NO
        binding.rbDark.isChecked = mode == AppCompatDelegate.MODE_NIGHT_YES
        binding.rbSystem.isChecked = mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    // ── Role-based view ────────────────────────────────────────────────────────

    private fun setupForRole(role: UserRole?) {
        // A null role hides both rows. OWNER shows both rows, and MANAGER shows only check-in
        // visibility.
        binding.layoutCompanyInfo.isVisible = role == UserRole.OWNER
        // Check-in visibility is for the roles the guide names: owner and manager
        binding.rowCheckinVisibility.isVisible = role == UserRole.OWNER || role == UserRole.MANAGER
    }

    // ── Navigation ─────────────────────────────────────────────────────────────

    private fun setupNavigation() {
        binding.rowProfile.setOnClickListener {
            findNavController().navigate(R.id.action_settings_to_profile)
        }
        binding.rowAbout.setOnClickListener {
            findNavController().navigate(R.id.action_settings_to_about)
        }
        binding.rowCheckinVisibility.setOnClickListener {
            findNavController().navigate(R.id.action_settings_to_manageCheckinVisibility)
        }
        binding.rowCompanyName.setOnClickListener {
            showCompanyNameDialog()
        }
        binding.rowCompanyLogo.setOnClickListener {
            logoPickerLauncher.launch("image/*")
        }
        binding.rowLogout.setOnClickListener {
            showLogoutConfirmDialog()
        }
    }

    private fun showCompanyNameDialog() {
        // The field is prefilled with the loaded name, or left empty when the org has not loaded
        // yet.
        val current = viewModel.org.value?.name ?: ""
        val input = EditText(requireContext()).apply {
            setText(current)
            hint = getString(R.string.hint_company_name)
            // These padding values are raw pixels, not dp.
            setPadding(48, 32, 48, 16)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.dialog_company_name)
            .setView(input)
            .setPositiveButton(R.string.save) { _, _ ->
                val newName = input.text.toString().trim()
                // The name is trimmed, and blank or whitespace-only input closes the dialog
                // without saving.
                if (newName.isNotBlank()) viewModel.updateCompanyName(newName)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun showLogoutConfirmDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.logout_confirm_title)
            .setMessage(R.string.logout_confirm_message)
            .setPositiveButton(R.string.logout_confirm_yes) { _, _ ->
                authViewModel.logout()
                // The steps run in order: logout, then clear the shared session user, then leave
                // for phone login.
                sessionVm.clearCurrentUser()
                findNavController().navigate(R.id.action_settings_to_phoneLogin)
            }
            .setNegativeButton(R.string.logout_confirm_no, null)
            .show()
    }

    private fun observeOrg() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull skips emissions until an org has loaded.
                viewModel.org.filterNotNull().collect { org ->
                    binding.tvCurrentCompanyName.text = org.name

                    // Logo preview
                    val logoPath = org.companyLogoPath
                    // A null or blank path hides the preview. A path whose file is missing or
                    // unreadable shows the ic_business error drawable instead.
                    if (!logoPath.isNullOrBlank()) {
                        val logoFile = File(logoPath)
                        binding.ivCurrentLogo.isVisible = true
                        // The Glide request is bound to this fragment, so it follows the
                        // fragment's lifecycle.
                        Glide.with(this@SettingsFragment)
                            .load(logoFile)
                            .circleCrop()
                            .error(R.drawable.ic_business)
                            .into(binding.ivCurrentLogo)
                    } else {
                        binding.ivCurrentLogo.isVisible = false
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared to stop it holding on to
        // destroyed views.
        _binding = null
    }
}
