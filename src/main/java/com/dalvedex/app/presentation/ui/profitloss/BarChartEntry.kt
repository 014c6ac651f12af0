/*
 * One bar for BarChartView: label drawn under it, value sets its height.
 */
package com.dalvedex.app.presentation.ui.profitloss

data class BarChartEntry(val label: String, val value: Double)
