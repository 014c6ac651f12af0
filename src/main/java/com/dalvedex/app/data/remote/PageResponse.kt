package com.dalvedex.app.data.remote

import kotlinx.serialization.Serializable

/**
 * One page of a paged list. Page numbers start at 0.
 */
@Serializable
data class PageResponse<T>(
    val content: List<T> = emptyList(),
    val number: Int = 0,
    val totalPages: Int = 0,
)
