/*
 * Holds onboarding progress, the chosen sector and the seeding flags, with derived checks for the
 * last step and whether moving on is allowed.
 */
package com.dalvedex.app.presentation.ui.onboarding

import com.dalvedex.app.data.seeder.SectoralMockSeeder

data class OnboardingUiState(
    val currentStep: Int = 0,
    val totalSteps: Int = 5,
    val selectedSector: SectoralMockSeeder.Sector? = null,
    val isSeeding: Boolean = false,
    val seedingDone: Boolean = false,
    val isFinished: Boolean = false
) {
    val isLastStep get() = currentStep == totalSteps - 1
    /**
     * Only step index 1 needs a sector before moving on; step 1 with null gives false.
     */
    val canProceed get() = currentStep != 1 || selectedSector != null
}
