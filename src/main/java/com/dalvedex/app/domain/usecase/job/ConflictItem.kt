/*
 * Display row for one conflicting job or event with preformatted labels.
 */
package com.dalvedex.app.domain.usecase.job

data class ConflictItem(
    val title: String,
    val type: String,       // "İş" or "Etkinlik"
    val dateRange: String,
    val timeRange: String
)
