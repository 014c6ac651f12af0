/*
 * Immutable snapshot of stat rows, a loading flag and an optional error.
 */
package com.dalvedex.app.presentation.ui.stats

data class PersonnelStatsState(
    val rows: List<PersonnelStatRow> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
