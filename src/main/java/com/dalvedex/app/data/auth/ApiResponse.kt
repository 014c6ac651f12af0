package com.dalvedex.app.data.auth

import kotlinx.serialization.Serializable

/**
 * Backend ApiResponse<T> sarmalayıcısı.
 *
 *   {
 *     "success": true,
 *     "message": "...",
 *     "data": {...}
 *   }
 */
@Serializable
data class ApiResponse<T>(
    val success: Boolean = true,
    val message: String? = null,
    val data: T? = null,
)
