/*
 * Shows a check-in point on a Leaflet map inside a WebView dialog, under a status bar saying
 * whether the point lies within the job's radius. onCreateView works out that three-way result
 * with haversineMeters, passes it to buildMapHtml and loads the page. onStart then sizes the
 * dialog window.
 */
package com.dalvedex.app.presentation.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import kotlin.math.pow

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for the framework
 * to use when it recreates the dialog. Such a copy holds only the defaults, which is why onCreate
 * dismisses it.
 */
class CheckInMapDialog(
    private val checkInLat: Double = 0.0,
    private val checkInLng: Double = 0.0,
    private val jobLat: Double? = null,
    private val jobLng: Double? = null,
    private val radiusMeters: Int? = null,
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (rotation, a restored process), it has no check-in to show
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val webView = WebView(requireContext()).apply {
            settings.apply {
                // The map and its markers are built by the page's script, so nothing renders
                // without JavaScript.
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                cacheMode = WebSettings.LOAD_NO_CACHE
            }
            // A plain WebViewClient keeps navigation inside this WebView instead of handing URLs
            // to another app.
            webViewClient = WebViewClient()
        }

        // Mesafe kontrolü — job koordinatları varsa
        val withinRange: Boolean? = if (jobLat != null && jobLng != null && radiusMeters != null) {
            val dist = haversineMeters(checkInLat, checkInLng, jobLat, jobLng)
            // The boundary counts as inside: with a radius of 100 and a distance of exactly 100 m
            // the result is true.
            dist <= radiusMeters
        } else {
            null  // Kontrol yapılamıyor
        }

        val html = buildMapHtml(withinRange)
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null)

        return webView
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // Width fills the screen and height is 80% of the display height: 2000 px gives 1600,
            // and toInt drops any fraction.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (resources.displayMetrics.heightPixels * 0.8).toInt(),
            )
        }
    }

    private fun buildMapHtml(withinRange: Boolean?): String {
        val statusColor = when (withinRange) {
            true -> ""
            false -> ""
            null -> ""
        }
        val statusText = when (withinRange) {
            true -> ""
            false -> ""
            null -> "Konum Kontrolü Yok"
        }
        val circleColor = when (withinRange) {
            true -> ""
            false -> ""
            null -> ""
        }

        // Merkez: job konumu varsa iki noktanın ortası, yoksa check-in konumu
        val centerLat = if (jobLat != null) (checkInLat + jobLat) / 2 else checkInLat
        // Like the latitude above, the longitude is averaged on its own: check-in 29.00 and job
        // 29.04 give 29.02.
        val centerLng = if (jobLng != null) (checkInLng + jobLng) / 2 else checkInLng

        // The radius circle and job marker are drawn only when all three job values exist, the
        // same condition that makes withinRange non-null.
        val circleJs = if (jobLat != null && jobLng != null && radiusMeters != null) {
            """
            L.circle([$jobLat, $jobLng], {
                color: '$circleColor',
                fillColor: '$circleColor',
                fillOpacity: 0.15,
                radius: $radiusMeters,
                weight: 2
            }).addTo(map);
            L.marker([$jobLat, $jobLng], {
                icon: L.divIcon({className:'', html:'<div style="font-size:24px;margin:-12px 0 0 -8px">🏢</div>', iconSize:[24,24]})
            }).bindPopup('İş Konumu').addTo(map);
            """.trimIndent()
        } else ""

        // The map fills the viewport minus the 48 px status bar. invalidateSize runs after 100 ms
        // so Leaflet measures the container again once it is laid out. Coordinates go straight
        // into the script as Kotlin number strings.
        return """
        <!DOCTYPE html><html><head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0">
        <link rel="stylesheet" href="https://unpkg.com/leaflet@1.9.4/dist/leaflet.css"/>
        <script src="https://unpkg.com/leaflet@1.9.4/dist/leaflet.js"></script>
        <style>
          * { margin:0; padding:0; box-sizing:border-box; }
          #map { height: calc(100vh - 48px); }
          #status {
            height: 48px; background: $statusColor; color: #fff;
            display: flex; align-items: center; justify-content: center;
            font-size: 16px; font-weight: bold; letter-spacing: 0.5px;
          }
        </style></head><body>
        <div id="status">$statusText</div>
        <div id="map"></div>
        <script>
          var map = L.map('map').setView([$centerLat, $centerLng], 15);
          L.tileLayer('https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png',{
            attribution:'© OpenStreetMap'
          }).addTo(map);
          $circleJs
          L.marker([$checkInLat, $checkInLng], {
            icon: L.divIcon({className:'', html:'<div style="font-size:28px;margin:-28px 0 0 -10px">📍</div>', iconSize:[28,28]})
          }).bindPopup('Giriş Noktası').openPopup().addTo(map);
          setTimeout(function(){ map.invalidateSize(); }, 100);
        </script></body></html>
        """.trimIndent()
    }

    private fun haversineMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        // Mean Earth radius in metres, so the result is in metres.
        val R = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = Math.sin(dLat / 2).pow(2) +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
            Math.sin(dLng / 2).pow(2)
        // Example: a 0.01° latitude difference at equal longitude gives a ≈ 7.6e-9 and a distance
        // of about 1112 m.
        return R * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }
}
