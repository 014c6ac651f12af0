/*
 * Runs a four-digit PIN screen that either creates a PIN, entered twice and stored only as a
 * PinHashUtil hash in encrypted preferences, or checks an entered PIN against that hash, with
 * biometric login offered in check mode. Before choosing the mode, onViewCreated moves any PIN
 * left in the older plain file and hashes any stored unhashed value. Failed checks are counted in
 * separate plain preferences. The fifth to ninth failures each start a 30-second cooldown that
 * disables the keypad and shows a countdown, and the tenth deletes the PIN, logs out and sends the
 * user to phone login. Every successful path resets the counters and calls navigateHome, which
 * picks SahaBot or the job list.
 */
package com.dalvedex.app.presentation.ui.auth

import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.dalvedex.app.R
import com.dalvedex.app.data.auth.PinHashUtil
import com.dalvedex.app.data.auth.TokenManager
import com.dalvedex.app.databinding.FragmentPinBinding
import com.dalvedex.app.presentation.viewmodel.AuthViewModel
import com.dalvedex.core.common.feature.FeatureFlag
import com.dalvedex.core.common.feature.FeatureFlagManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 4 haneli PIN ekranı.
 *
 *  - PIN hash olarak, şifreli SharedPreferences'ta saklanır
 *  - Yalnızca yerel doğrulama yapılır
 *  - Brute force koruması:
 *      5 yanlış denemede 30 saniyelik cooldown başlar + kullanıcı Toast ile uyarılır
 *      10. yanlış denemede PIN silinir, oturum kapatılır ve telefon girişine dönülür
 *  - 30sn cooldown sırasında tüm tuşlar devre dışı, kalan süre gösterilir
 */
@AndroidEntryPoint(Fragment::class)
class PinFragment : Hilt_PinFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws
     * IllegalStateException outside that window.
     */
    private var _binding: FragmentPinBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * Scoped to the hosting activity, so logout here acts on the activity's shared auth state.
     */
    private val authViewModel: AuthViewModel by activityViewModels()
    @Inject lateinit var tokenManager: TokenManager

    @Inject lateinit var featureFlagManager: FeatureFlagManager

    /**
     * The same key name is used in both the legacy plain file and the encrypted file named by
     * PREF.
     */
    private val PIN_KEY = "app_pin"
    private val PREF    = "dalvedex_auth_enc"

    // ── Brute force sabitleri ────────────────────────────────────────────────
    private val MAX_ATTEMPTS_SOFT   = 5    // Yumuşak kilit — 30sn cooldown
    /**
     * Attempt counts are compared with >=, so the tenth failure triggers the hard lock and the
     * fifth to ninth trigger the soft lock.
     */
    private val MAX_ATTEMPTS_HARD   = 10   // Sert kilit   — PIN sil, çıkış yap
    private val LOCKOUT_DURATION_MS = 30_000L

    /**
     * These keys live in the plain "pin_security" file, so performLogout removing the PIN does not
     * clear them.
     */
    private val PREF_FAIL_COUNT    = "pin_fail_count"
    private val PREF_LOCKOUT_UNTIL = "pin_lockout_until"
    private val PREF_HARD_LOCKED   = "pin_hard_locked"
    // ─────────────────────────────────────────────────────────────────────────

    private var isSettingPin = false
    /**
     * Holds zero to four digits; it is cleared after every evaluation except a successful one,
     * which navigates away.
     */
    private val enteredPin   = StringBuilder()
    /**
     * Empty means setup is still on its first entry; a non-empty value is the PIN awaiting
     * confirmation.
     */
    private var firstPin     = ""

    /**
     * Kept so a new countdown cancels the running one and onDestroyView can stop ticks that would
     * touch a released binding.
     */
    private var countDownTimer: CountDownTimer? = null

    private val encryptedPrefs: SharedPreferences
        get() {
            // The getter builds the master key and preference instance on every access, so
            // evaluate and migrateUnhashedPin read it once into a local.
            val masterKey = MasterKey.Builder(requireContext())
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            return EncryptedSharedPreferences.create(
                requireContext(), PREF, masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }

    // Brute force sayaçları ayrı, normal SharedPreferences'a yazılır
    private val bruteForcePrefs: SharedPreferences
        get() = requireContext().getSharedPreferences("pin_security", android.content.Context.MODE_PRIVATE)

    /** Düz SharedPreferences'ta kalmış PIN'i hash'leyip şifreli depoya taşır */
    private fun migrateFromPlainPrefs() {
        // The legacy file name differs from PREF, so the old and new stores never collide.
        val plainPrefs = requireContext().getSharedPreferences("dalvedex_auth", android.content.Context.MODE_PRIVATE)
        val plainPin = plainPrefs.getString(PIN_KEY, null)
        if (plainPin != null) {
            // The hash is written to the encrypted store before the plain value is removed.
            val hashed = PinHashUtil.hash(plainPin)
            encryptedPrefs.edit().putString(PIN_KEY, hashed).apply()
            plainPrefs.edit().remove(PIN_KEY).apply()
        }
    }

    /** Şifreli depoda ":" içermeyen (henüz hash'lenmemiş) PIN'i hash'ler */
    private fun migrateUnhashedPin() {
        val prefs = encryptedPrefs
        val stored = prefs.getString(PIN_KEY, null) ?: return
        // A value containing ':' is treated as already hashed, so running this migration again
        // leaves it unchanged.
        if (!stored.contains(":")) {
            val hashed = PinHashUtil.hash(stored)
            prefs.edit().putString(PIN_KEY, hashed).apply()
        }
    }

    override fun onCreateView(inf: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        _binding = FragmentPinBinding.inflate(inf, c, false); return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both migrations run before savedPin is read, so a PIN from older storage counts as
        // existing and the screen opens in check mode.
        migrateFromPlainPrefs()
        migrateUnhashedPin()

        val prefs = encryptedPrefs
        val savedPin = prefs.getString(PIN_KEY, null)
        // Null also follows a hard lock, because performLogout removed the PIN; setting a new PIN
        // then resets the counters, including the hard lock flag.
        isSettingPin = savedPin == null

        binding.tvInstruction.text = getString(
            if (isSettingPin) R.string.pin_create_new else R.string.pin_enter)

        // The button is hidden during setup, when there is no PIN yet to check.
        binding.btnBiometric.visibility =
            if (isSettingPin || !hasBiometric()) View.GONE else View.VISIBLE

        setupKeypad()

        if (!isSettingPin) {
            // Lockout is stored as a wall-clock deadline, so reopening the screen mid-cooldown
            // resumes the countdown with the time left.
            checkLockoutState()
            // Lockout aktifse biyometrik prompt gösterme
            if (!isHardLocked() && !isSoftLocked() && hasBiometric()) promptBiometric()
        }
    }

    // ── Brute force durum kontrolü ──────────────────────────────────────────

    /**
     * Uygulama açılırken mevcut brute force durumunu kontrol et.
     * Aktif cooldown'u varsa countdown başlat.
     */
    private fun checkLockoutState() {
        if (isHardLocked()) {
            showHardLock()
            return
        }
        // The default 0 means no cooldown was ever set. For example, a deadline 12,000 ms ahead
        // gives remaining 12,000 and a 12-second countdown; a past deadline gives a negative value
        // and nothing starts.
        val lockoutUntil = bruteForcePrefs.getLong(PREF_LOCKOUT_UNTIL, 0L)
        val remaining = lockoutUntil - System.currentTimeMillis()
        if (remaining > 0) startCountdown(remaining)
    }

    private fun isHardLocked(): Boolean = bruteForcePrefs.getBoolean(PREF_HARD_LOCKED, false)

    private fun isSoftLocked(): Boolean {
        val lockoutUntil = bruteForcePrefs.getLong(PREF_LOCKOUT_UNTIL, 0L)
        return System.currentTimeMillis() < lockoutUntil
    }

    private fun getFailCount(): Int = bruteForcePrefs.getInt(PREF_FAIL_COUNT, 0)

    /**
     * Yanlış denemeyi kaydet.
     * SOFT_LIMIT aşılırsa cooldown başlat, HARD_LIMIT aşılırsa PIN'i sil ve çıkış yap.
     */
    private fun recordFailedAttempt() {
        // The count is read, incremented and written back, so it survives restarts until
        // resetFailCount runs.
        val attempts = getFailCount() + 1
        bruteForcePrefs.edit().putInt(PREF_FAIL_COUNT, attempts).apply()

        when {
            // The hard branch is checked first because 10 also satisfies the soft condition.
            attempts >= MAX_ATTEMPTS_HARD -> {
                bruteForcePrefs.edit().putBoolean(PREF_HARD_LOCKED, true).apply()
                performLogout()
                showHardLock()
            }
            attempts >= MAX_ATTEMPTS_SOFT -> {
                // Each failure from the fifth to the ninth sets a fresh 30-second deadline. For
                // example, the sixth wrong PIN, entered after the first cooldown ends, locks the
                // keypad again.
                val lockUntil = System.currentTimeMillis() + LOCKOUT_DURATION_MS
                bruteForcePrefs.edit().putLong(PREF_LOCKOUT_UNTIL, lockUntil).apply()
                Toast.makeText(
                    requireContext(),
                    getString(R.string.pin_locked_soft, MAX_ATTEMPTS_SOFT),
                    Toast.LENGTH_LONG
                ).show()
                setKeypadEnabled(false)
                startCountdown(LOCKOUT_DURATION_MS)
            }
            else -> {
                // For attempts 1 to 4, the toast shows 4 down to 1 tries left before the cooldown.
                val remaining = MAX_ATTEMPTS_SOFT - attempts
                Toast.makeText(
                    requireContext(),
                    getString(R.string.toast_wrong_pin_attempts, remaining),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun resetFailCount() {
        // All three counters are cleared in one editor, so they are applied together.
        bruteForcePrefs.edit()
            .putInt(PREF_FAIL_COUNT, 0)
            .putLong(PREF_LOCKOUT_UNTIL, 0L)
            .putBoolean(PREF_HARD_LOCKED, false)
            .apply()
    }

    /** PIN'i sil ve oturumu sonlandır */
    private fun performLogout() {
        // Only the PIN is removed; the hard lock flag in bruteForcePrefs stays true until a new
        // PIN is set.
        encryptedPrefs.edit().remove(PIN_KEY).apply()
        authViewModel.logout()
    }

    /** Sert kilit ekranı göster — kullanıcı telefon girişine yönlendirilir */
    private fun showHardLock() {
        setKeypadEnabled(false)
        binding.tvInstruction.text = getString(R.string.pin_hard_locked)
        Toast.makeText(requireContext(), getString(R.string.pin_hard_locked), Toast.LENGTH_LONG).show()
        // Popping pinFragment inclusively removes the PIN screen from the back stack, so Back does
        // not return to it.
        findNavController().navigate(
            R.id.action_pin_to_phoneLogin, null,
            NavOptions.Builder().setPopUpTo(R.id.pinFragment, true).build()
        )
    }

    private fun startCountdown(durationMs: Long) {
        setKeypadEnabled(false)
        countDownTimer?.cancel()
        // Ticks come every 1,000 ms and ms/1000 truncates, so 29,400 ms left shows 29.
        countDownTimer = object : CountDownTimer(durationMs, 1000) {
            override fun onTick(ms: Long) {
                val sec = ms / 1000
                binding.tvInstruction.text = getString(R.string.pin_locked_countdown, sec)
            }
            override fun onFinish() {
                // The stored deadline is not cleared here; isSoftLocked compares it with the
                // current time, so it has already expired.
                setKeypadEnabled(true)
                binding.tvInstruction.text = getString(R.string.pin_enter)
            }
        }.start()
    }

    private fun setKeypadEnabled(enabled: Boolean) {
        // btnBiometric is not in this list, so biometric login stays available while the keypad is
        // disabled.
        listOf(binding.btn0, binding.btn1, binding.btn2, binding.btn3, binding.btn4,
               binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9,
               binding.btnBackspace).forEach { it.isEnabled = enabled }
    }

    // ── PIN keypad ──────────────────────────────────────────────────────────

    private fun setupKeypad() {
        val digitBtns = listOf(binding.btn0, binding.btn1, binding.btn2, binding.btn3,
            binding.btn4, binding.btn5, binding.btn6, binding.btn7, binding.btn8, binding.btn9)
        // Index i maps straight to its digit, btn0 to "0" through btn9 to "9".
        digitBtns.forEachIndexed { i, btn -> btn.setOnClickListener { appendDigit(if (i == 0) "0" else i.toString()) } }
        binding.btnBackspace.setOnClickListener {
            // Backspace does nothing when no digits are entered.
            if (enteredPin.isNotEmpty()) { enteredPin.deleteCharAt(enteredPin.lastIndex); updateDots() }
        }
        binding.btnBiometric.setOnClickListener { promptBiometric() }
    }

    private fun appendDigit(d: String) {
        // Extra taps after the fourth digit are ignored until evaluate clears the buffer.
        if (enteredPin.length >= 4) return
        enteredPin.append(d); updateDots()
        // Evaluation starts automatically on the fourth digit; there is no confirm button.
        if (enteredPin.length == 4) evaluate()
    }

    private fun updateDots() {
        val filled = enteredPin.length
        // Entered positions are drawn fully opaque and the rest at 0.25; with two digits, dot1 and
        // dot2 are full.
        listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4)
            .forEachIndexed { i, v -> v.alpha = if (i < filled) 1.0f else 0.25f }
    }

    private fun evaluate() {
        val prefs = encryptedPrefs
        val pin = enteredPin.toString()

        if (isSettingPin) {
            // The first entry is held only in memory, in firstPin, until the second entry matches
            // it.
            if (firstPin.isEmpty()) {
                firstPin = pin; enteredPin.clear(); updateDots()
                binding.tvInstruction.text = getString(R.string.pin_reenter)
            } else if (pin == firstPin) {
                // Only the hash is stored, and leftover counters are cleared so a new PIN does not
                // start with an active cooldown or hard lock.
                prefs.edit().putString(PIN_KEY, PinHashUtil.hash(pin)).apply()
                resetFailCount()
                navigateHome()
            } else {
                Toast.makeText(requireContext(), getString(R.string.toast_pin_mismatch), Toast.LENGTH_SHORT).show()
                // A mismatch discards both entries and restarts setup from the first entry.
                firstPin = ""; enteredPin.clear(); updateDots()
                binding.tvInstruction.text = getString(R.string.pin_create_new)
            }
        } else {
            // Kilit aktifse işlem yapma
            if (isSoftLocked() || isHardLocked()) { enteredPin.clear(); updateDots(); return }

            // A missing hash counts as a failed attempt, the same as a wrong PIN.
            val storedHash = prefs.getString(PIN_KEY, null)
            if (storedHash != null && PinHashUtil.verify(pin, storedHash)) {
                resetFailCount()
                navigateHome()
            } else {
                // The buffer is cleared before recordFailedAttempt, which may disable the keypad
                // or navigate away.
                enteredPin.clear(); updateDots()
                recordFailedAttempt()
            }
        }
    }

    // ── Biometric ────────────────────────────────────────────────────────────

    private fun hasBiometric() = BiometricManager.from(requireContext())
        .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    private fun promptBiometric() {
        // Callbacks run on the main executor, so they can update views and show toasts directly.
        val prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(r: BiometricPrompt.AuthenticationResult) {
                    // Biometric success clears all counters, ending any active cooldown.
                    resetFailCount(); navigateHome()
                }
                override fun onAuthenticationError(code: Int, errString: CharSequence) {
                    // The user cancelling or pressing the "use PIN" button is silent; other errors
                    // show the system message.
                    if (code != BiometricPrompt.ERROR_USER_CANCELED &&
                        code != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                        Toast.makeText(requireContext(),
                            getString(R.string.toast_biometric_error, errString),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            })
        // The negative button, labelled to use the PIN, closes the prompt with
        // ERROR_NEGATIVE_BUTTON and leaves the keypad for PIN entry.
        prompt.authenticate(BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.app_name))
            .setSubtitle(getString(R.string.pin_biometric_subtitle))
            .setNegativeButtonText(getString(R.string.pin_use_pin))
            .build())
    }

    private fun navigateHome() {
        // Launched in the view lifecycle scope, so the routing is cancelled if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val isBackendUser    = tokenManager.isLoggedIn()
            val sahaBotCompleted = featureFlagManager.isEnabledOnce(FeatureFlag.SAHABOT_ENABLED)

            // SahaBot tamamlanmamış + backend kullanıcısı → flag'ı sessizce set et, jobList'e git.
            // SahaBot tamamlanmamış + yerel kullanıcı → SahaBot'a yönlendir.
            if (!sahaBotCompleted && !isBackendUser) {
                // Local users who have not finished SahaBot are sent there, and the job list is
                // skipped.
                findNavController().navigate(R.id.action_pin_to_sahabot)
                return@launch
            }

            if (!sahaBotCompleted && isBackendUser) {
                // Backend users get the flag set here, so later logins go straight to the job
                // list.
                featureFlagManager.setEnabled(FeatureFlag.SAHABOT_ENABLED, true)
            }

            findNavController().navigate(R.id.action_pin_to_jobList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled before the binding is cleared, so no tick writes to a released
        // view.
        countDownTimer?.cancel()
        _binding = null
    }
}
