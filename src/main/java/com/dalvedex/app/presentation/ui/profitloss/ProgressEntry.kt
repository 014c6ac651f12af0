/*
 * Immutable record of one progress amount with its unit, optional note, sender name and creation
 * instant.
 */
package com.dalvedex.app.presentation.ui.profitloss

import java.time.Instant
import java.util.UUID

data class ProgressEntry(
    val id:         UUID,
    val value:      Double,
    val unit:       String,
    val comment:    String?,
    val senderName: String,
    val createdAt:  Instant,
)
