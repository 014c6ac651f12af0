/*
 * Joins the guide's category lists into one categories list in a fixed order; each Category pairs
 * a title with its GuideStep list.
 */
package com.dalvedex.app.presentation.ui.guide

object GuideConfig {
    data class Category(
        val title: String,
        val steps: List<GuideStep>
    )

    val categories: List<Category> = jobManagementCategories +
        personnelCategories +
        calendarSettingsCategories +
        advancedCategories
}
