package com.dalvedex.app.presentation.ui.common

/**
 * Data model for a single step in the timeline.
 * Pure Kotlin — no Android dependencies.
 *
 * Supports nested child steps.
 *
 * @param label    Short label
 * @param detail   Optional sub-descriptor shown below the label
 * @param state    One of [StepState] — drives node color
 * @param iconRes  Optional drawable resource ID
 * @param childSteps Sub-steps nested under this step
 */
data class TimelineStep(
    val label: String,
    val detail: String? = null,
    val state: StepState = StepState.WAITING,
    val iconRes: Int? = null,
    val childSteps: List<TimelineStep> = emptyList()
)
