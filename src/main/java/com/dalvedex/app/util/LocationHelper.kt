/*
 * Gets one current device location as a suspending call. It checks permission, picks GPS or else
 * the network provider if enabled, and waits up to ten seconds for a single fix. Failing that, it
 * falls back to the newest last-known fix from any enabled provider. Android R and newer use
 * getCurrentLocation with a CancellationSignal. Older versions use requestSingleUpdate on the main
 * looper and remove the listener on cancellation.
 */
package com.dalvedex.app.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Anlık konum, çerçevenin android.location'ı ile. İzin yoksa veya konum alınamazsa null döner;
 * taze konum zaman aşımına uğrarsa son bilinen konum kullanılır.
 */
object LocationHelper {

    private const val TIMEOUT_MS = 10_000L

    suspend fun getCurrentLocation(context: Context): Location? {
        if (!hasPermission(context)) return null
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { runCatching { lm.isProviderEnabled(it) }.getOrDefault(false) }
        val fresh = provider?.let { withTimeoutOrNull(TIMEOUT_MS) { requestSingle(lm, it) } }
        return fresh ?: lastKnown(lm)
    }

    fun hasPermission(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    @SuppressLint("MissingPermission")
    private suspend fun requestSingle(lm: LocationManager, provider: String): Location? =
        suspendCancellableCoroutine { cont ->
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val signal = CancellationSignal()
                    // A timeout cancels the coroutine, which in turn cancels the platform request.
                    cont.invokeOnCancellation { signal.cancel() }
                    // The executor runs the callback directly on the thread that delivers it. A
                    // null location resumes with null, which triggers the last-known fallback.
                    lm.getCurrentLocation(provider, signal, { it.run() }) { location ->
                        if (cont.isActive) cont.resume(location)
                    }
                } else {
                    val listener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            if (cont.isActive) cont.resume(location)
                        }
                    }
                    cont.invokeOnCancellation { lm.removeUpdates(listener) }
                    @Suppress("DEPRECATION")
                    lm.requestSingleUpdate(provider, listener, Looper.getMainLooper())
                }
            } catch (e: Exception) {
                if (cont.isActive) cont.resume(null)
            }
        }

    @SuppressLint("MissingPermission")
    private fun lastKnown(lm: LocationManager): Location? =
        lm.getProviders(true)
            .mapNotNull { runCatching { lm.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
}
