/*
 * A full-screen map picker: the activity loads a generated HTML page with a Leaflet map into a
 * WebView and centres it on coordinates from the caller or on defaults. As the user pans, the page
 * tracks the map centre, and it can also search addresses through Nominatim. On confirm, the
 * page's script calls the bridge registered as "Android". The bridge puts latitude, longitude and
 * address into a result intent with RESULT_OK and finishes the activity. The up button finishes
 * without setting a result.
 */
package com.dalvedex.app.presentation.ui.location

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dalvedex.app.databinding.ActivityLocationPickerBinding

/**
 * Tam ekran konum seçici.
 * Leaflet/OpenStreetMap WebView ile çalışır.
 * Dönüş: lat, lng (Double extra) ve address (String extra)
 */
class LocationPickerActivity : AppCompatActivity() {

    /**
     * Assigned at the start of onCreate, before any view is touched.
     */
    private lateinit var binding: ActivityLocationPickerBinding

    /**
     * Extra keys the caller reads from the returned intent: lat and lng hold Doubles, and address
     * holds a String.
     */
    companion object {
        const val RESULT_LAT = "lat"
        const val RESULT_LNG = "lng"
        const val RESULT_ADDRESS = "address"
    }

    /**
     * JavaScript is enabled on purpose, because the map, the search and the confirm button all run
     * as page script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = "Konum Seç"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Leaflet needs JavaScript. Overview mode and the wide viewport let the page's viewport
        // meta tag decide its layout width.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        // When the caller passes no "initialLat"/"initialLng" Double extras, these defaults become
        // the starting centre that is interpolated into the page.
        val initialLat = intent.getDoubleExtra("initialLat", 41.0082)
        val initialLng = intent.getDoubleExtra("initialLng", 28.9784)

        // The name must match the object the page's confirmLoc() calls. It is registered before
        // the page loads so the page's script can see it.
        binding.webView.addJavascriptInterface(WebAppInterface(), "Android")
        // A plain WebViewClient keeps any navigation inside this WebView instead of handing it to
        // an external browser.
        binding.webView.webViewClient = WebViewClient()
        // The inline HTML gets an https base URL, so the page runs under that origin rather than
        // the opaque origin of plain data loading.
        binding.webView.loadDataWithBaseURL(
            "https://unpkg.com",
            buildMapHtml(initialLat, initialLng),
            "text/html", "UTF-8", null
        )
    }

    /**
     * The Kotlin template inserts lat and lng into setView at zoom 15. Each map 'move' rounds the
     * centre to six decimals (41.00823456 becomes 41.008235), shows it and reveals the confirm
     * button, so nothing can be confirmed before the first move. A 'dragstart' clears
     * selectedAddr. Search ignores queries shorter than two trimmed characters and asks for at
     * most five results in Turkey. Picking a result recentres the map at zoom 16 and keeps its
     * display_name. Confirm sends that name, or the text "lat, lng" when none is kept.
     */
    private fun buildMapHtml(lat: Double, lng: Double): String = """
    <!DOCTYPE html><html><head>
    <meta name="viewport" content="width=device-width, initial-scale=1.0, maximum-scale=1.0">
    <link rel="stylesheet" href="https://unpkg.com/leaflet@1.9.4/dist/leaflet.css"/>
    <script src="https://unpkg.com/leaflet@1.9.4/dist/leaflet.js"></script>
    <style>
      * { margin: 0; padding: 0; box-sizing: border-box; }
      body { font-family: sans-serif; }
      #map { height: calc(100vh - 56px - 48px); }
      #searchBar {
        height: 48px; background: white; display: flex; align-items: center;
        padding: 4px 12px; gap: 8px; border-bottom: 1px solid #ddd;
      }
      #searchInput {
        flex: 1; border: 1px solid #ccc; border-radius: 8px;
        padding: 8px 12px; font-size: 14px; outline: none;
      }
      #searchInput:focus { border-color: #2563EB; }
      #searchBtn {
        background: #2563EB; color: white; border: none;
        padding: 8px 16px; border-radius: 8px; font-size: 13px;
        font-weight: bold; cursor: pointer; white-space: nowrap;
      }
      #searchResults {
        position: absolute; top: 104px; left: 12px; right: 12px;
        background: white; border-radius: 8px; box-shadow: 0 4px 12px rgba(0,0,0,0.2);
        max-height: 200px; overflow-y: auto; z-index: 2000; display: none;
      }
      .sr-item {
        padding: 10px 14px; font-size: 13px; border-bottom: 1px solid #eee;
        cursor: pointer;
      }
      .sr-item:last-child { border-bottom: none; }
      .sr-item:active { background: #f0f0f0; }
      #bar {
        height: 56px; background: #2563EB; color: white;
        display: flex; align-items: center; padding: 0 16px;
        font-size: 14px; gap: 12px;
      }
      #coords { flex: 1; font-size: 13px; opacity: 0.9; }
      #confirmBtn {
        background: white; color: #2563EB; border: none;
        padding: 8px 20px; border-radius: 8px; font-size: 14px;
        font-weight: bold; cursor: pointer; display: none;
      }
      #pin {
        position: fixed; top: 50%; left: 50%;
        transform: translate(-50%, -100%);
        font-size: 36px; pointer-events: none; z-index: 1000;
      }
    </style></head><body>
    <div id="bar">
      <span id="coords">Haritayı sürükleyerek konum seçin...</span>
      <button id="confirmBtn" onclick="confirmLoc()">✓ Seç</button>
    </div>
    <div id="searchBar">
      <input id="searchInput" type="text" placeholder="Adres veya yer ara..." />
      <button id="searchBtn" onclick="searchAddress()">Ara</button>
    </div>
    <div id="searchResults"></div>
    <div id="map"></div>
    <div id="pin">📍</div>
    <script>
      var map = L.map('map', {zoomControl: true}).setView([$lat, $lng], 15);
      L.tileLayer('https://{s}.tile.openstreetmap.org/{z}/{x}/{y}.png').addTo(map);

      var selectedLat = null, selectedLng = null, selectedAddr = null;

      map.on('move', function() {
        var c = map.getCenter();
        selectedLat = Math.round(c.lat * 1000000) / 1000000;
        selectedLng = Math.round(c.lng * 1000000) / 1000000;
        document.getElementById('coords').textContent = selectedLat + ', ' + selectedLng;
        document.getElementById('confirmBtn').style.display = 'block';
      });

      map.on('dragstart', function() { selectedAddr = null; });

      // Adres arama (Nominatim)
      var searchTimeout = null;
      document.getElementById('searchInput').addEventListener('keyup', function(e) {
        if (e.key === 'Enter') { searchAddress(); return; }
      });

      function searchAddress() {
        var q = document.getElementById('searchInput').value.trim();
        if (q.length < 2) return;
        fetch('https://nominatim.openstreetmap.org/search?format=json&q=' + encodeURIComponent(q) + '&limit=5&countrycodes=tr&accept-language=tr')
          .then(function(r) { return r.json(); })
          .then(function(data) {
            var container = document.getElementById('searchResults');
            container.innerHTML = '';
            if (data.length === 0) {
              container.innerHTML = '<div class="sr-item">Sonuç bulunamadı</div>';
              container.style.display = 'block';
              return;
            }
            data.forEach(function(item) {
              var div = document.createElement('div');
              div.className = 'sr-item';
              div.textContent = item.display_name;
              div.onclick = function() {
                var lat = parseFloat(item.lat);
                var lon = parseFloat(item.lon);
                map.setView([lat, lon], 16);
                selectedAddr = item.display_name;
                container.style.display = 'none';
                document.getElementById('searchInput').value = item.display_name;
              };
              container.appendChild(div);
            });
            container.style.display = 'block';
          });
      }

      // Haritaya tıklanınca sonuçları kapat
      map.on('mousedown', function() {
        document.getElementById('searchResults').style.display = 'none';
      });

      function confirmLoc() {
        if (selectedLat && selectedLng) {
          var addr = selectedAddr || (selectedLat + ', ' + selectedLng);
          Android.onLocationSelected(selectedLat, selectedLng, addr);
        }
      }
    </script></body></html>
    """.trimIndent()

    /**
     * It is inner so its method can call setResult and finish on the enclosing activity.
     */
    inner class WebAppInterface {
        // Only annotated methods are exposed to page script. The JavaScript numbers arrive as
        // Doubles and the address arrives as a String.
        @JavascriptInterface
        fun onLocationSelected(lat: Double, lng: Double, address: String) {
            val result = Intent().apply {
                putExtra(RESULT_LAT, lat)
                putExtra(RESULT_LNG, lng)
                putExtra(RESULT_ADDRESS, address)
            }
            // The result is set before finish so the caller receives it when this activity closes.
            setResult(RESULT_OK, result)
            finish()
        }
    }

    /**
     * Up navigation never calls setResult, so the caller gets the default RESULT_CANCELED and no
     * extras.
     */
    override fun onSupportNavigateUp(): Boolean { finish(); return true }
}
