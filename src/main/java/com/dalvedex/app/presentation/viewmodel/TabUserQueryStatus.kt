package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.enums.JobStatus
import java.util.UUID

/**
 * File-private; data-class equality compares tab, userId, query and statusFilter together.
 */
private data class TabUserQueryStatus(
    val tab: String?,
    val userId: UUID,
    val query: String,
    val statusFilter: JobStatus?,
)
