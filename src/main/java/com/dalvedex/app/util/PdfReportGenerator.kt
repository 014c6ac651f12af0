/*
 * Builds a multi-page A4 PDF report for a job from its chat messages, writes it to the app cache
 * directory and returns a FileProvider content Uri. A second method offers that Uri to other apps
 * through a share chooser. In generate, drawing uses one page at a time and a running baseline
 * cursor y. The local helpers line, divider and drawRow each call checkPage first, which closes
 * the full page and opens a fresh one. Approval messages are parsed first so that rejected
 * progress messages can be left out before totals, percentages and the table are computed.
 */
package com.dalvedex.app.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import androidx.core.content.FileProvider
import com.dalvedex.app.data.local.payload.ApprovalPayload
import com.dalvedex.app.data.local.payload.ProgressPayload
import com.dalvedex.app.domain.model.ChatMessageWithMedia
import com.dalvedex.app.domain.model.Job
import com.dalvedex.app.domain.model.Organization
import com.dalvedex.app.domain.model.enums.MessageSubtype
import com.dalvedex.app.domain.model.enums.MessageType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.Json

object PdfReportGenerator {

    /**
     * A4 size in PostScript points, used both as the page size in PageInfo.Builder and as the
     * coordinate space for every draw call.
     */
    private const val A4_W = 595
    private const val A4_H = 842
    private const val MARGIN = 40f
    private const val LINE_H = 20f

    /**
     * Formats timestamps in this fixed zone, whatever the device's own time zone is.
     */
    private val dtFmt = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
        .withZone(ZoneId.of("Europe/Istanbul"))

    /**
     * Lets payloads that carry fields outside the payload classes still decode instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Throws(IOException::class)
    fun generate(
        context: Context,
        job: Job,
        messages: List<ChatMessageWithMedia>,
        org: Organization? = null
    ): Uri {
        val doc = PdfDocument()
        // pageNum++ hands 1 to the first page and bumps the counter, so each later newPage call
        // gets the next number.
        var pageNum = 1
        var page = newPage(doc, pageNum++)
        var canvas = page.canvas
        // y is the baseline of the next text to draw, not the top of a box.
        var y = MARGIN

        // ── Color palette ──────────────────────────────────────────
        val titlePaint = Paint().apply {
            textSize = 18f; typeface = Typeface.DEFAULT_BOLD; color = Color.parseColor("#1E40AF")
        }
        val headPaint = Paint().apply {
            textSize = 13f; typeface = Typeface.DEFAULT_BOLD; color = Color.parseColor("#111827")
        }
        val bodyPaint = Paint().apply {
            textSize = 11f; color = Color.parseColor("#1F2937")
        }
        val mutedPaint = Paint().apply {
            textSize = 10f; color = Color.parseColor("#6B7280")
        }
        val greenPaint = Paint().apply {
            textSize = 11f; color = Color.parseColor("#16A34A")
        }
        val redPaint = Paint().apply {
            textSize = 11f; color = Color.parseColor("#DC2626")
        }
        val divPaint = Paint().apply {
            color = Color.parseColor("#E5E7EB"); strokeWidth = 1f
        }
        val bgPaint = Paint().apply { color = Color.WHITE }

        // Paints the first page white; checkPage repeats this for every later page.
        canvas.drawRect(0f, 0f, A4_W.toFloat(), A4_H.toFloat(), bgPaint)

        // Breaks the page once y passes 842 - 80 = 762. The check runs only before drawing, so
        // anything starting at or above 762 still lands on the current page.
        fun checkPage() {
            if (y > A4_H - 80f) {
                doc.finishPage(page)
                page = newPage(doc, pageNum++)
                canvas = page.canvas
                canvas.drawRect(0f, 0f, A4_W.toFloat(), A4_H.toFloat(), bgPaint)
                y = MARGIN
            }
        }

        fun line(text: String, paint: Paint = bodyPaint, indent: Float = 0f) {
            checkPage()
            // Text is cut to 95 characters with no wrapping, so longer titles or names lose their
            // ends.
            canvas.drawText(text.take(95), MARGIN + indent, y, paint)
            y += LINE_H
        }

        fun divider() {
            checkPage()
            canvas.drawLine(MARGIN, y, A4_W - MARGIN, y, divPaint)
            y += 12f
        }

        // With y as the text baseline, the row box spans y - 18 to y + rowH - 18. For rowH 28,
        // text sits 18 below the row top and 10 above its bottom. colX needs at least cols.size
        // entries, one per column.
        fun drawRow(
            rowH: Float, colX: FloatArray, colPaint: Paint,
            cols: List<String>, rowColor: Paint, textPaint: Paint
        ) {
            checkPage()
            canvas.drawRect(MARGIN, y - 18f, A4_W - MARGIN, y + rowH - 18f, rowColor)
            cols.forEachIndexed { i, text ->
                canvas.drawText(text.take(18), colX[i] + 3f, y, textPaint)
            }
            colX.forEach { x ->
                canvas.drawLine(x, y - 18f, x, y + rowH - 18f, colPaint)
            }
            canvas.drawLine(A4_W - MARGIN, y - 18f, A4_W - MARGIN, y + rowH - 18f, colPaint)
            canvas.drawLine(MARGIN, y + rowH - 18f, A4_W - MARGIN, y + rowH - 18f, colPaint)
            y += rowH
        }

        // ── HEADER ─────────────────────────────────────────────────
        val firmName = org?.name?.takeIf { it.isNotBlank() } ?: "DalveDex"
        // Drawn directly rather than through line(), so the title skips the page check and the
        // 95-character cut.
        canvas.drawText("$firmName — İş Raporu", MARGIN, y, titlePaint)
        y += LINE_H * 1.5f

        line("İş: ${job.title}", headPaint)
        line("Durum: ${job.status.displayName}")
        line("Oluşturulma: ${dtFmt.format(job.createdAt)}")

        if (job.startAt != null)
            line("Başlangıç: ${dtFmt.format(job.startAt)}")
        if (job.endAt != null)
            line("Bitiş: ${dtFmt.format(job.endAt)}")
        if (job.plannedTotal > 0)
            line("Hedef: ${job.plannedTotal} ${job.plannedUnit}")
        line("Rapor tarihi: ${SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("tr")).format(Date())}", mutedPaint)

        y += LINE_H / 2
        divider()

        // ── Rejected IDs ───────────────────────────────────────────
        val approvalMsgs = messages.filter { it.message.subtype == MessageSubtype.APPROVAL }
        // Ids of messages that an approval marks REJECTED, as strings. Payloads that fail to
        // decode add nothing to the set.
        val rejectedIds = approvalMsgs.mapNotNull { m ->
            runCatching {
                val ap = json.decodeFromString<ApprovalPayload>(m.message.payloadJson)
                if (ap.decision.name == "REJECTED") ap.forMessageId else null
            }.getOrNull()
        }.toSet()

        // Progress rows are PROGRESS messages that are neither deleted nor in rejectedIds,
        // compared through the message id's string form.
        val progressMsgs = messages.filter {
            it.type == MessageType.PROGRESS &&
            !it.message.isDeleted &&
            it.message.id.toString() !in rejectedIds
        }
        val checkinMsgs = messages.filter { it.message.subtype == MessageSubtype.CHECKIN }

        // Counts every approval whose decision is APPROVED, whichever message it targets. This
        // count is shown against progressMsgs.size.
        val approvedCnt = approvalMsgs.count {
            runCatching {
                json.decodeFromString<ApprovalPayload>(it.message.payloadJson).decision.name == "APPROVED"
            }.getOrDefault(false)
        }

        // Calculate totals
        val totalProgress = progressMsgs.sumOf { m ->
            runCatching { json.decodeFromString<ProgressPayload>(m.message.payloadJson).value }.getOrDefault(0.0)
        }

        // ── SUMMARY ────────────────────────────────────────────────
        line("ÖZET", headPaint)
        y += 6f
        // totalProgress is the sum of each progress payload's value, and a payload that fails to
        // decode adds 0.0.
        line("Toplam Tamamlanan: ${String.format("%.1f", totalProgress)} ${job.plannedUnit}")
        if (job.plannedTotal > 0) {
            // Example: 150.0 done of a 200 target gives 150 / 200 * 100 = 75. toInt truncates, and
            // the value can go past 100.
            val pct = ((totalProgress / job.plannedTotal) * 100).toInt()
            line("Tamamlanma Oranı: %$pct")
        }
        line("Check-in Sayısı: ${checkinMsgs.size}")
        line("Onaylanan İlerleme: $approvedCnt / ${progressMsgs.size}")
        y += LINE_H / 2
        divider()

        // ── PROGRESS TABLE ─────────────────────────────────────────
        line("İLERLEME KAYITLARI", headPaint)
        y += LINE_H / 2

        if (progressMsgs.isEmpty()) {
            line("Henüz ilerleme kaydı yok.", mutedPaint)
        } else {
            // Table header
            val colW = floatArrayOf(30f, 130f, 90f, 70f, 90f)
            // Left edges of the five columns: 40, 70, 200, 290 and 360. The last column runs to
            // the right margin at 555.
            val colX = floatArrayOf(
                MARGIN,
                MARGIN + colW[0],
                MARGIN + colW[0] + colW[1],
                MARGIN + colW[0] + colW[1] + colW[2],
                MARGIN + colW[0] + colW[1] + colW[2] + colW[3]
            )
            val rowH = 28f
            val headerBgPaint = Paint().apply { color = Color.parseColor("#E8F0FE") }
            val rowEvenPaint = Paint().apply { color = Color.parseColor("#F9FAFB") }
            val rowOddPaint = bgPaint
            val colPaint = Paint().apply { color = Color.parseColor("#D1D5DB"); strokeWidth = 0.5f }
            val thPaint = Paint().apply { textSize = 10f; typeface = Typeface.DEFAULT_BOLD; color = Color.parseColor("#1E40AF") }

            drawRow(rowH, colX, colPaint,
                listOf("#", "Personel", "Tarih/Saat", "Miktar", "Kümülatif"),
                headerBgPaint, thPaint)

            // Running total shown in the last column. A row whose payload fails to decode is
            // skipped, yet it still uses up its idx, so row numbers and striping follow its
            // position in progressMsgs.
            var cumulative = 0.0
            progressMsgs.forEachIndexed { idx, m ->
                val p = runCatching { json.decodeFromString<ProgressPayload>(m.message.payloadJson) }.getOrNull() ?: return@forEachIndexed
                cumulative += p.value
                // Even indexes get the light grey fill and odd ones the page's white.
                val rowBg = if (idx % 2 == 0) rowEvenPaint else rowOddPaint
                // Each row shows its payload's own unit, while the total row and summaries use
                // job.plannedUnit.
                drawRow(rowH, colX, colPaint,
                    listOf(
                        "${idx + 1}",
                        m.message.senderName.take(16),
                        dtFmt.format(m.message.createdAt),
                        "+${String.format("%.1f", p.value)} ${p.unit}",
                        "${String.format("%.1f", cumulative)} ${p.unit}"
                    ), rowBg, bodyPaint)
            }

            // Total row
            val totalRowPaint = Paint().apply { color = Color.parseColor("#EFF6FF") }
            val totalThPaint = Paint().apply { textSize = 11f; typeface = Typeface.DEFAULT_BOLD; color = Color.parseColor("#1E40AF") }
            drawRow(rowH, colX, colPaint,
                listOf("", "TOPLAM", "", "${String.format("%.1f", totalProgress)} ${job.plannedUnit}", ""),
                totalRowPaint, totalThPaint)
        }

        y += LINE_H / 2
        divider()

        // ── BOTTOM SUMMARY ─────────────────────────────────────────
        line("TOPLAM YAPILAN İŞ: ${String.format("%.1f", totalProgress)} ${job.plannedUnit}", headPaint)
        if (job.plannedTotal > 0) {
            // A positive remainder is shown in red. Zero or overshoot counts as the target being
            // met.
            val remaining = job.plannedTotal - totalProgress
            if (remaining > 0)
                line("Kalan: ${String.format("%.1f", remaining)} ${job.plannedUnit}", redPaint)
            else
                line("Hedef tamamlandı ✓", greenPaint)
        }

        // Every page must be finished before writeTo, so the last open page is closed here.
        doc.finishPage(page)

        // Save to the cache dir and expose it through the FileProvider
        val file = File(context.cacheDir, "rapor_${job.title.replace(" ", "_").replace("/", "_")}_${System.currentTimeMillis()}.pdf")
        FileOutputStream(file).use { doc.writeTo(it) }
        doc.close()

        // The authority must match a FileProvider declared as packageName.provider whose paths
        // cover the cache directory. Otherwise getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(
            context, "${context.packageName}.provider", file
        )
    }

    private fun newPage(doc: PdfDocument, num: Int): PdfDocument.Page {
        // The page number passed here is the number PdfDocument stores for the page.
        return doc.startPage(PdfDocument.PageInfo.Builder(A4_W, A4_H, num).create())
    }

    /**
     * The uri should be a content Uri such as the one generate returns, since the receiver reads
     * it through the granted permission.
     */
    fun share(context: Context, uri: Uri, jobTitle: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, "İş Raporu — $jobTitle")
            // Gives the chosen app temporary read access to the content Uri. Without it, the
            // receiver could not open the file.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(intent, "Raporu Paylaş"))
    }
}
