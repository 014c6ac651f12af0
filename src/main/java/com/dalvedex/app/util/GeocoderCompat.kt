/*
 * Reverse-geocodes one coordinate pair to the first matching address, with Turkish locale output.
 * On API 33 and above it wraps the listener-based Geocoder call in a suspending call bounded by a
 * ten-second timeout. Below that it runs the blocking call on the IO dispatcher.
 */
package com.dalvedex.app.util

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Koordinat → adres çözümleme. API 33+ asenkron Geocoder, öncesinde eski bloklayan çağrı.
 * Geocoder yoksa, ağ yoksa veya sonuç yoksa null döner.
 */
object GeocoderCompat {

    private const val TIMEOUT_MS = 10_000L
    private val locale = Locale("tr", "TR")

    suspend fun reverseGeocode(context: Context, lat: Double, lng: Double): Address? {
        if (!Geocoder.isPresent()) return null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return withContext(Dispatchers.IO) { reverseGeocodeSync(context, lat, lng) }
        }
        val geocoder = Geocoder(context, locale)
        // A timeout returns null. A callback that arrives later finds the continuation inactive
        // and is ignored.
        return withTimeoutOrNull(TIMEOUT_MS) {
            suspendCancellableCoroutine { cont ->
                try {
                    geocoder.getFromLocation(lat, lng, 1, object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            // The isActive checks ensure that only the first of success, error or
                            // a thrown exception resumes the continuation.
                            if (cont.isActive) cont.resume(addresses.firstOrNull())
                        }

                        override fun onError(errorMessage: String?) {
                            if (cont.isActive) cont.resume(null)
                        }
                    })
                } catch (e: Exception) {
                    if (cont.isActive) cont.resume(null)
                }
            }
        }
    }

    /** Bloklayan sürüm; ana iş parçacığında çağrılmamalı. */
    @Suppress("DEPRECATION")
    fun reverseGeocodeSync(context: Context, lat: Double, lng: Double): Address? {
        if (!Geocoder.isPresent()) return null
        return try {
            // Asks for at most one result. A null list, an empty list or an exception all become
            // null.
            Geocoder(context, locale).getFromLocation(lat, lng, 1)?.firstOrNull()
        } catch (e: Exception) {
            null
        }
    }
}
