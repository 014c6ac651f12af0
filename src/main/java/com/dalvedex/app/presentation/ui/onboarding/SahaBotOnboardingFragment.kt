/*
 * Runs a five-step onboarding flow whose position and buttons are driven entirely by the view
 * model's state. The steps list feeds the pager adapter, and a sector chosen on the picker page is
 * passed to the view model. The Next and Skip buttons only send intents to the view model. The
 * collected state then moves the pager, recolours the step dots, sets the button label and enabled
 * flag, hides Skip and navigates to the job list once finished. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.dalvedex.app.presentation.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.dalvedex.app.R
import com.dalvedex.app.databinding.FragmentSahabotOnboardingBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class SahaBotOnboardingFragment : Hilt_SahaBotOnboardingFragment() {

    private val viewModel: SahaBotOnboardingViewModel by viewModels()
    private var _binding: FragmentSahabotOnboardingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Page order matters: the index in this list is the value compared with state.currentStep, so
     * index 1 is the only sector-picker page and index 4 is the last page.
     */
    private val steps = listOf(
        OnboardingStep(
            emoji = "👋",
            title = "DalveDex'a Hoş Geldiniz!",
            body = "Saha operasyonlarınızı dijitalleştirin. İşlerinizi takip edin, personeli yönetin, ilerlemeyi anlık izleyin."
        ),
        OnboardingStep(
            emoji = "🏢",
            title = "Sektörünüzü Seçin",
            body = "Seçiminize göre size özel örnek veriler hazırlayacağız.",
            showSectorPicker = true
        ),
        OnboardingStep(
            emoji = "✅",
            title = "Örnek Veriler Hazır!",
            body = "İşler, personel ve form şablonları oluşturuldu. Hemen deneyimlemeye başlayabilirsiniz."
        ),
        OnboardingStep(
            emoji = "💡",
            title = "Temel Özellikler",
            body = "DalveDex ile neler yapabilirsiniz?",
            bullets = listOf(
                "📋  İş oluştur ve personele ata",
                "📍  Sahadayım ile konum bazlı check-in",
                "📈  Günlük ilerleme ve hakediş kaydı",
                "🔔  Anlık bildirimler ve onay akışı",
                "📊  Kâr/zarar ve performans analizi",
                "📝  Özelleştirilebilir form şablonları"
            )
        ),
        OnboardingStep(
            emoji = "🚀",
            title = "Hazırsınız!",
            body = "Artık saha operasyonlarınızı yönetmeye hazırsınız. İyi çalışmalar!"
        )
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSahabotOnboardingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()
        setupStepIndicators()
        setupListeners()
        observeState()
    }

    private fun setupViewPager() {
        // The adapter calls this lambda when a sector is picked, so the choice reaches the view
        // model rather than being stored in the fragment.
        val adapter = OnboardingPagerAdapter(steps) { sector ->
            viewModel.selectSector(sector)
        }
        binding.viewPager.adapter = adapter
        // With swiping off, the page changes only through setCurrentItem in observeState, so the
        // pager cannot drift from the view model's step.
        binding.viewPager.isUserInputEnabled = false
    }

    private fun setupStepIndicators() {
        val container = binding.stepIndicator
        container.removeAllViews()
        // Adds one dot per step, five in all, so dot index i lines up with pager page i.
        steps.forEachIndexed { index, _ ->
            val dot = View(requireContext()).apply {
                // LinearLayout.LayoutParams takes pixels, so these dots are 16px with 8px margins
                // whatever the screen density.
                layoutParams = LinearLayout.LayoutParams(16, 16).apply {
                    marginStart = 8
                    marginEnd = 8
                }
                setBackgroundResource(R.drawable.dot_inactive)
            }
            container.addView(dot)
        }
        // Marks the first dot active before the first state arrives.
        updateStepIndicators(0)
    }

    private fun updateStepIndicators(currentStep: Int) {
        val container = binding.stepIndicator
        // If currentStep is outside 0 until childCount, no dot matches and every dot is drawn
        // inactive.
        for (i in 0 until container.childCount) {
            container.getChildAt(i)?.setBackgroundResource(
                if (i == currentStep) R.drawable.dot_active else R.drawable.dot_inactive
            )
        }
    }

    private fun setupListeners() {
        binding.btnNext.setOnClickListener {
            viewModel.nextStep()
        }

        binding.btnSkip.setOnClickListener {
            viewModel.skip()
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and stops when it drops below, so
            // binding is never touched after the view is gone.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    // Sync ViewPager with state
                    if (binding.viewPager.currentItem != state.currentStep) {
                        binding.viewPager.setCurrentItem(state.currentStep, true)
                    }

                    // Update step indicators
                    updateStepIndicators(state.currentStep)

                    // Update button
                    binding.btnNext.isEnabled = state.canProceed && !state.isSeeding
                    binding.btnNext.text = when {
                        // The seeding label is checked first, so it replaces Finish even on the
                        // last step.
                        state.isSeeding -> getString(R.string.sahabot_seeding_progress)
                        state.isLastStep -> getString(R.string.btn_finish)
                        else -> getString(R.string.btn_next)
                    }

                    // Show/hide skip
                    binding.btnSkip.visibility = if (state.isLastStep || state.isSeeding) View.GONE else View.VISIBLE

                    // Navigate when finished
                    if (state.isFinished) {
                        findNavController().navigate(R.id.action_sahabot_to_jobList)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference because the fragment can outlive its view, for example while on
        // the back stack.
        _binding = null
    }
}
