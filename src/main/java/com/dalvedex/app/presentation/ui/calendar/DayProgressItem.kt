/*
 * Holds one progress entry: a value with its unit, tied to a message, job and sender.
 */
package com.dalvedex.app.presentation.ui.calendar

import java.time.Instant
import java.util.UUID

data class DayProgressItem(
    val messageId: UUID,
    val jobId: UUID,
    val jobTitle: String,
    val senderName: String,
    val value: Double,
    val unit: String,
    val comment: String?,
    val createdAt: Instant
)
