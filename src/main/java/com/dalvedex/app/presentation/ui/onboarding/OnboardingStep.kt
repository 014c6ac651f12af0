/*
 * Describes one onboarding page; the sector picker is off and the bullet list is empty by default.
 */
package com.dalvedex.app.presentation.ui.onboarding

data class OnboardingStep(
    val emoji: String,
    val title: String,
    val body: String,
    val showSectorPicker: Boolean = false,
    val bullets: List<String> = emptyList()
)
