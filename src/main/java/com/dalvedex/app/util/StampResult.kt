/*
 * Holds a stamped file path and its hash, null when stamping was skipped.
 */
package com.dalvedex.app.util

data class StampResult(
    val path: String,
    val integrityHash: String? = null
)
