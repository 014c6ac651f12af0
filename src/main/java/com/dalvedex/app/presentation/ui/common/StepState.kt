package com.dalvedex.app.presentation.ui.common

/**
 * Timeline item states.
 * Pure Kotlin enum — no Android dependencies.
 */
enum class StepState {
    /**
     * Each state maps to its own color and node drawable in TimelineAdapter.
     */
    COMPLETED,   // step done
    CURRENT,     // in progress
    WAITING,     // future step (label shown faded)
    FAILED       // step failed
}
