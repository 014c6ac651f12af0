/*
 * Holds check-in and progress counts plus a progress total, whose unit defaults to square metres.
 */
package com.dalvedex.app.presentation.viewmodel

data class PersonnelSelfStats(
    val checkinCount: Int = 0,
    val progressCount: Int = 0,
    val totalProgress: Double = 0.0,
    val unit: String = "m\u00b2"
)
