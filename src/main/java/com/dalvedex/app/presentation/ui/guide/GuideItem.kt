/*
 * Models the two kinds of guide row: a category heading, and a step with an optional location,
 * permission, sub-steps, navigation destination and highlight id.
 */
package com.dalvedex.app.presentation.ui.guide

sealed class GuideItem {

    data class Header(val title: String) : GuideItem()

    data class Entry(
        val title: String,
        val description: String,
        val iconRes: Int,
        val location: String = "",
        val permission: String = "",
        val steps: List<String> = emptyList(),
        val navigationDestination: Int? = null,
        val highlightTargetId: String? = null
    ) : GuideItem()

}
