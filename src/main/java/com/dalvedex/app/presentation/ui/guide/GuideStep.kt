/*
 * Holds one help-guide entry: the view it points at, its texts and icon, which roles see it (every
 * UserRole by default), and optional steps, navigation and highlight.
 */
package com.dalvedex.app.presentation.ui.guide

import com.dalvedex.app.domain.model.enums.UserRole

data class GuideStep(
    val targetViewId: String,
    val title: String,
    val description: String,
    val iconRes: Int,
    val visibleForRoles: Set<UserRole> = UserRole.entries.toSet(),
    val location: String = "",
    val permission: String = "",
    val steps: List<String> = emptyList(),
    val navigationDestination: Int? = null,
    val highlightTargetId: String? = null,
)
