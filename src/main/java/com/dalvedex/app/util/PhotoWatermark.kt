/*
 * Loads an image from a URI, darkens a strip along its bottom and writes the job title, the
 * current time and a location line on it, then saves the result as a JPEG in the cache directory
 * and returns the path with an integrity hash. `stamp` runs on the IO dispatcher and passes the
 * decoded bitmap to `applyWatermark`. `applyWatermark` reverse-geocodes the coordinates
 * synchronously and shortens each text line with `ellipsize`. If decoding fails, the original
 * location is returned with no hash. The date format is one shared instance held by the object.
 */
package com.dalvedex.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fotoğrafa damga (stamp) ekler: iş başlığı, tarih ve konum metni.
 */
object PhotoWatermark {

    /**
     * Produces day.month.year and a 24-hour hour:minute in the Turkish locale.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("tr"))

    /** Source URI -> stamped bitmap -> cache file; dosya yolu ve bütünlük hash'i döner */
    suspend fun stamp(context: Context, sourceUri: Uri, lat: Double?, lng: Double?, jobTitle: String): StampResult = withContext(Dispatchers.IO) {
        Log.d("PhotoWatermark", "stamp baslatiliyor: uri=$sourceUri, scheme=${sourceUri.scheme}")
        // `loadBitmap` returns null when the stream cannot be opened, cannot be decoded, or
        // throws.
        val bmp = loadBitmap(context, sourceUri) ?: run {
            Log.w("PhotoWatermark", "Bitmap yuklenemedi! uri=$sourceUri — orijinal dosya donduruluyor")
            // For file URIs this returns the plain filesystem path, otherwise the full URI string,
            // and `integrityHash` stays null.
            val path = if (sourceUri.scheme == "file") sourceUri.path ?: sourceUri.toString() else sourceUri.toString()
            return@withContext StampResult(path)
        }
        val stamped = applyWatermark(context, bmp, lat, lng, jobTitle)

        // Save to cache
        val outFile = File(context.cacheDir, "stamped_${System.currentTimeMillis()}.jpg")
        // The file name is based on the current millisecond time, and `use` closes the stream
        // before the file is hashed.
        FileOutputStream(outFile).use { out -> stamped.compress(Bitmap.CompressFormat.JPEG, 90, out) }

        // The hash is computed from the saved JPEG, not from the source image.
        val hash = PhotoIntegrityHash.generate(outFile)
        StampResult(outFile.absolutePath, hash)
    }

    /**
     * Any exception while opening or decoding becomes null rather than propagating.
     */
    private fun loadBitmap(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) { null }

    private fun applyWatermark(context: Context, src: Bitmap, lat: Double?, lng: Double?, jobTitle: String): Bitmap {
        // A mutable ARGB_8888 copy is needed for `Canvas` to draw on, and the source bitmap is
        // left unchanged.
        val out = src.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(out)
        val w = out.width.toFloat()
        val h = out.height.toFloat()

        // Alt şerit — yüksekliği resmin %15'i
        val bandH = h * 0.15f
        val bgPaint = Paint().apply {
            color = Color.argb(180, 0, 0, 0)
            style = Paint.Style.FILL
        }
        // For a 4000 px tall image, the band spans y 3400 to 4000 in black at alpha 180.
        canvas.drawRect(0f, h - bandH, w, h, bgPaint)

        val textPaint = Paint().apply {
            color = Color.WHITE
            // Text sizes scale with image height: 4000 px gives 112 px title text and 88 px small
            // text.
            textSize = h * 0.028f
            isAntiAlias = true
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
            setShadowLayer(4f, 2f, 2f, Color.BLACK)
        }
        val smallPaint = Paint(textPaint).apply {
            textSize = h * 0.022f
            typeface = Typeface.DEFAULT
        }

        val now = dateFormat.format(Date())
        val locText = if (lat != null && lng != null) {
            val addr = GeocoderCompat.reverseGeocodeSync(context, lat, lng)
            // The fallback uses five decimals in the default locale, so the decimal separator
            // follows the device settings.
            addr?.getAddressLine(0) ?: String.format("%.5f, %.5f", lat, lng)
        } else "Konum yok"

        // ── Çok uzun metni bandın taşmasını önleyecek şekilde kırp. ──
        val padding = w * 0.02f
        // For example, a width of 3000 gives padding 60 and a usable text width of 2880.
        val maxTextWidth = w - 2 * padding

        // Satır aralıkları metin boyutuna göre hesaplanır
        val lineH = textPaint.textSize * 1.4f
        // With h=4000, lineH is 156.8 and the baselines fall at 3556.8, 3697.92 and 3831.2, all
        // inside the band.
        var y = h - bandH + lineH
        canvas.drawText(ellipsize("📋 $jobTitle", textPaint, maxTextWidth), padding, y, textPaint); y += lineH * 0.9f
        canvas.drawText(ellipsize("🕐 $now", smallPaint, maxTextWidth), padding, y, smallPaint); y += lineH * 0.85f
        canvas.drawText(ellipsize("📍 $locText", smallPaint, maxTextWidth), padding, y, smallPaint)

        // Sağ alt köşede küçük uygulama logosu (sadece marka imzası)
        val logoText = "DalveDex"
        val logoW = smallPaint.measureText(logoText)
        // Changing `smallPaint` here affects only the logo, because the date and location lines
        // are already drawn.
        smallPaint.color = Color.parseColor("#93C5FD")
        // The logo is right-aligned, one padding in from the right and bottom edges.
        canvas.drawText(logoText, w - logoW - padding, h - padding, smallPaint)

        return out
    }

    /** Metin maxWidth'i aşıyorsa sonuna "…" ekleyip kırp. */
    private fun ellipsize(text: String, paint: Paint, maxWidth: Float): String {
        // Otherwise characters are dropped from the end one at a time until the prefix plus "…"
        // fits.
        if (paint.measureText(text) <= maxWidth) return text
        val ellipsis = "…"
        var end = text.length
        while (end > 0) {
            val sub = text.substring(0, end)
            if (paint.measureText(sub + ellipsis) <= maxWidth) return sub + ellipsis
            end--
        }
        // Reached only when no prefix fits, so just "…" is returned.
        return text.substring(0, end) + ellipsis
    }
}
