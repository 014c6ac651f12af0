/*
 * Whether a job runs without a time limit or within one.
 */
package com.dalvedex.app.domain.model.enums

enum class JobTimeMode(val displayName: String) {
    TIMELESS("Süresiz"),
    TIMEBOXED("Zaman Sınırlı")
}
