/*
 * Runs a step-by-step onboarding flow whose whole state lives in one StateFlow of
 * OnboardingUiState. The UI selects a sector, then calls nextStep. The first time step 1 is left,
 * data for that sector is seeded in a coroutine before the step advances. Advancing past the last
 * step, or skipping, enables the SAHABOT_ENABLED flag and only then marks the state finished.
 */
package com.dalvedex.app.presentation.ui.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvedex.app.data.seeder.SectoralMockSeeder
import com.dalvedex.core.common.feature.FeatureFlag
import com.dalvedex.core.common.feature.FeatureFlagManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SahaBotOnboardingViewModel @Inject constructor(
    private val featureFlagManager: FeatureFlagManager,
    private val sectoralMockSeeder: SectoralMockSeeder,
) : ViewModel() {

    private val _state = MutableStateFlow(OnboardingUiState())
    val state: StateFlow<OnboardingUiState> = _state.asStateFlow()

    fun selectSector(sector: SectoralMockSeeder.Sector) =
        _state.update { it.copy(selectedSector = sector) }

    fun nextStep() {
        val s = _state.value
        if (!s.canProceed) return

        when {
            // On step 1, before seeding has run, the step does not advance until seeding
            // completes; with no sector selected the call does nothing.
            s.currentStep == 1 && !s.seedingDone -> {
                val sector = s.selectedSector ?: return
                startSeeding(sector)
            }
            else -> advanceStep()
        }
    }

    private fun startSeeding(sector: SectoralMockSeeder.Sector) {
        _state.update { it.copy(isSeeding = true) }
        viewModelScope.launch {
            sectoralMockSeeder.seedForSector(sector)
            _state.update { it.copy(isSeeding = false, seedingDone = true) }
            // Runs after seedingDone is set, so the flow leaves step 1, or finishes if step 1 is
            // the last step.
            advanceStep()
        }
    }

    private fun advanceStep() {
        val current = _state.value
        if (current.isLastStep) {
            finish()
        } else {
            _state.update { it.copy(currentStep = it.currentStep + 1) }
        }
    }

    fun skip() = finish()

    private fun finish() {
        viewModelScope.launch {
            // isFinished is set only after this call returns, so observers see the finished state
            // once the flag is enabled.
            featureFlagManager.setEnabled(FeatureFlag.SAHABOT_ENABLED, true)
            _state.update { it.copy(isFinished = true) }
        }
    }
}
