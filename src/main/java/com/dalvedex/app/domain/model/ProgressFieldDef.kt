/*
 * Describes one tracked progress field, serializable with kotlinx.serialization, with a lower
 * bound, optional upper bound and optional alarm thresholds.
 */
package com.dalvedex.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class ProgressFieldDef(
    val id: String,
    val label: String,
    val unit: String,
    val minValue: Double = 0.0,
    val maxValue: Double? = null,
    val alarmBelow: Double? = null,
    val alarmAbove: Double? = null,
    val isActive: Boolean = true,
) {
    val alarmLabel: String
        get() = when {
            // When both thresholds are set, only the lower one appears in the label.
            alarmBelow != null -> "< $alarmBelow $unit → ⚠ Kritik"
            alarmAbove != null -> "> $alarmAbove $unit → ⚠ Kritik"
            else               -> "Alarm yok"
        }
}
