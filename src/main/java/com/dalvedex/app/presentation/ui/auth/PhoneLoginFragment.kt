/*
 * Collects a phone number, asks the activity-scoped AuthViewModel to send a one-time code, and
 * opens the code screen when the state reports it sent. If already logged in, it jumps to the PIN
 * screen before wiring anything. While the view is started, each uiState value goes through
 * handleState, which sets the spinner, button and error text.
 */
package com.dalvedex.app.presentation.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentPhoneLoginBinding
import com.dalvedex.app.presentation.viewmodel.AuthUiState
import com.dalvedex.app.presentation.viewmodel.AuthViewModel
import com.dalvedex.app.util.PhoneNumberFormatter
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class PhoneLoginFragment : Hilt_PhoneLoginFragment() {

    private var _binding: FragmentPhoneLoginBinding? = null
    // Set once the current OtpSent state has led to the OTP screen; cleared by any other state.
    private var otpNavigated = false
    /**
     * Throws outside onCreateView..onDestroyView; handleState is only reached from the view-scoped
     * collector.
     */
    private val binding get() = _binding!!
    val authViewModel: AuthViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPhoneLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Eğer giriş zaten yapılmışsa PIN ekranına git
        if (authViewModel.isLoggedIn()) {
            findNavController().navigate(R.id.action_phoneLogin_to_pin)
            // Returning here means no collector runs for this view.
            return
        }

        binding.etPhone.addTextChangedListener(PhoneNumberFormatter(binding.etPhone))

        binding.btnSendOtp.setOnClickListener {
            val raw = binding.etPhone.text?.toString()
            authViewModel.sendOtp(PhoneNumberFormatter.toFullNumber(raw))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and resumes later, so handleState can see an OtpSent
            // again; otpNavigated prevents a second navigation.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                authViewModel.uiState.collect { state -> handleState(state) }
            }
        }
    }

    fun handleState(state: AuthUiState) {
        binding.progressBar.visibility = if (state is AuthUiState.Loading) View.VISIBLE else View.GONE
        // Disabling during Loading blocks a second sendOtp until a result arrives.
        binding.btnSendOtp.isEnabled = state !is AuthUiState.Loading
        // Hidden first so a stale message disappears; only the two error branches show it.
        binding.tvError.visibility = View.GONE
        // Example: OtpSent navigates and sets the flag, a repeated OtpSent does nothing, Loading
        // clears it, the next OtpSent navigates again.
        if (state !is AuthUiState.OtpSent) otpNavigated = false

        when (state) {
            is AuthUiState.OtpSent -> {
                if (!otpNavigated) {
                    otpNavigated = true
                    findNavController().navigate(R.id.action_phoneLogin_to_otpVerify)
                }
            }
            is AuthUiState.Error -> {
                binding.tvError.text = state.message
                binding.tvError.visibility = View.VISIBLE
            }
            is AuthUiState.NetworkError -> {
                binding.tvError.text = getString(R.string.error_network)
                binding.tvError.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
