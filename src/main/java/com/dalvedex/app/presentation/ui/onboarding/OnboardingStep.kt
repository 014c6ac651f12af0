package com.dalvedex.app.presentation.ui.onboarding

/**
 * Defaults give a plain page: no sector cards, and the feature list hidden.
 */
data class OnboardingStep(
    val icon: String,
    val title: String,
    val subtitle: String,
    val showSectorChoice: Boolean = false,
    val features: List<String> = emptyList()
)
