/*
 * Shows the phone number an OTP was sent to and lets the user submit or resend the code through
 * the activity-scoped AuthViewModel. Two collectors run only while the view is at least STARTED:
 * one fills in the phone text, and the other passes each auth state to handleState. handleState
 * toggles the progress bar, the buttons and the error text, and navigates on success or org
 * selection. The binding exists only between onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentOtpVerifyBinding
import com.dalvedex.app.presentation.viewmodel.AuthUiState
import com.dalvedex.app.presentation.viewmodel.AuthViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class OtpVerifyFragment : Hilt_OtpVerifyFragment() {

    // activityViewModels() — ViewModel scoped to the host activity
    private val authViewModel: AuthViewModel by activityViewModels()
    private var _binding: FragmentOtpVerifyBinding? = null
    /**
     * Throws if read outside the view's lifetime. The collectors are tied to viewLifecycleOwner,
     * so they stop before onDestroyView clears _binding.
     */
    private val binding get() = _binding!!

    // Set once org selection has been opened for the current OrgSelection state, so returning
    // here does not open it again until a different state arrives.
    private var orgSelectionShown = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOtpVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Display the phone number the OTP was sent to
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                authViewModel.pendingPhone.collect { phone ->
                    if (phone.isNotBlank()) {
                        binding.tvPhoneDisplay.text = phone
                    }
                }
            }
        }

        binding.btnVerifyOtp.setOnClickListener {
            // A null editable is sent as an empty string, and no length or format check is done
            // here.
            val otp = binding.etOtp.text?.toString() ?: ""
            authViewModel.verifyOtp(otp)
        }


        binding.btnResendOtp.setOnClickListener {
            // Reads the current value directly instead of collecting it. A blank phone makes the
            // button do nothing.
            val phone = authViewModel.pendingPhone.value
            if (phone.isNotBlank()) {
                authViewModel.sendOtp(phone)
                // Clear any previous error and the old OTP field
                binding.tvError.visibility = View.GONE
                binding.etOtp.text?.clear()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                authViewModel.uiState.collect { state ->
                    handleState(state)
                }
            }
        }
    }

    private fun handleState(state: AuthUiState) {
        binding.progressBar.visibility =
            if (state is AuthUiState.Loading) View.VISIBLE else View.GONE
        // Both buttons stay disabled during Loading, so a second verify or resend cannot start
        // while one is in progress.
        binding.btnVerifyOtp.isEnabled = state !is AuthUiState.Loading
        binding.btnResendOtp.isEnabled = state !is AuthUiState.Loading
        // Hide any previous error before applying the new state
        binding.tvError.visibility = View.GONE
        // Any non-OrgSelection state resets the flag. For example, OrgSelection, then Error, then
        // OrgSelection navigates twice in total.
        if (state !is AuthUiState.OrgSelection) orgSelectionShown = false

        when (state) {
            is AuthUiState.Success -> {
                // Navigate to PIN, popping the phone login screen off the back stack
                findNavController().navigate(
                    R.id.action_otpVerify_to_pin,
                    null,
                    NavOptions.Builder().setPopUpTo(R.id.phoneLoginFragment, inclusive = true).build()
                )
            }
            is AuthUiState.OrgSelection -> if (!orgSelectionShown) {
                orgSelectionShown = true
                findNavController().navigate(R.id.action_otpVerify_to_orgSelection)
            }
            is AuthUiState.Error -> {
                binding.tvError.text = state.message
                binding.tvError.visibility = View.VISIBLE
            }
            is AuthUiState.NetworkError -> {
                // Network failures show a fixed string resource instead of a message carried by
                // the state.
                binding.tvError.text = getString(R.string.error_network)
                binding.tvError.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment, which can outlive its view, from holding
        // destroyed views.
        _binding = null
    }
}
