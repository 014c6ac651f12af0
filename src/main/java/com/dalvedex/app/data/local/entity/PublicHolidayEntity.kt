package com.dalvedex.app.data.local.entity

/**
 * isRecurringYearly defaults to false, so a holiday is not yearly unless flagged.
 */
data class PublicHolidayEntity(
    val id: java.util.UUID,
    val organizationId: java.util.UUID,
    val name: String,
    val date: Long,
    val isRecurringYearly: Boolean = false
)
