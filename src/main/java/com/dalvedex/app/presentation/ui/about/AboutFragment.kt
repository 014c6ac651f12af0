/*
 * Shows an about screen with the app version from the package manager, plus the organization name,
 * user name and role from the session view model. The binding is created in onCreateView, filled
 * in onViewCreated and cleared in onDestroyView, so views can only be touched between those calls.
 * Session data comes from two flows, each collected in its own coroutine while the view lifecycle
 * is at least STARTED, and collection is cancelled when it drops below STARTED.
 */
package com.dalvedex.app.presentation.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentAboutBinding
import com.dalvedex.app.domain.model.enums.UserRole
import com.dalvedex.app.presentation.viewmodel.SessionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class AboutFragment : Hilt_AboutFragment() {

    private var _binding: FragmentAboutBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding get() = _binding!!

    /**
     * activityViewModels scopes the view model to the host activity, so this fragment shares one
     * instance with the activity and its other fragments.
     */
    private val sessionVm: SessionViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ── App version ───────────────────────────────────────────────────────
        val versionName = try {
            requireContext().packageManager
                .getPackageInfo(requireContext().packageName, 0)
                .versionName
        } catch (_: Exception) { "1.0" }
        binding.tvVersion.text = getString(R.string.about_version, versionName)

        // ── Session data ──────────────────────────────────────────────────────
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                // Organization
                launch {
                    sessionVm.organization.collect { org ->
                        binding.tvOrgName.text = org?.name ?: "-"
                    }
                }

                // User
                launch {
                    sessionVm.currentUser.collect { user ->
                        binding.tvUserName.text = user?.displayName ?: "-"
                        // With no user, the name shows "-" but the role is left empty.
                        binding.tvUserRole.text = when (user?.role) {
                            UserRole.OWNER -> getString(R.string.role_owner_display)
                            UserRole.MANAGER -> getString(R.string.role_manager_display)
                            UserRole.SUPERVISOR -> getString(R.string.role_supervisor_display)
                            UserRole.PERSONNEL -> getString(R.string.role_personnel_display)
                            null -> ""
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to destroyed views.
        _binding = null
    }
}
