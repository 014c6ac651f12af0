package com.dalvedex.app.presentation.viewmodel

import com.dalvedex.app.domain.model.enums.JobStatus
import java.util.UUID

/**
 * Data-class equality compares tab, userId, query and statusFilter together.
 */
internal data class TabUserQueryStatus(
    val tab: String?,
    val userId: UUID,
    val query: String,
    val statusFilter: JobStatus?,
)
