/*
 * Two-valued result that classifies a check-in as on time or late.
 */
package com.dalvedex.app.domain.model

enum class CheckInTimeStatus {
    ON_TIME,
    LATE
}
