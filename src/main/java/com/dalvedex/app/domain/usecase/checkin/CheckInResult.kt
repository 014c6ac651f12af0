/*
 * Check-in outcomes; OutOfRange carries the distance found and the permitted radius in meters.
 */
package com.dalvedex.app.domain.usecase.checkin

sealed class CheckInResult {
    object Success                                     : CheckInResult()
    object AlreadyCheckedIn                            : CheckInResult()
    data class OutOfRange(val distance: Double, val radiusMeters: Int) : CheckInResult()
}
