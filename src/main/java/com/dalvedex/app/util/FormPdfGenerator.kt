/*
 * Renders one form submission as a multi-page A4 PDF in the app's cache directory and returns a
 * content URI that other apps can open. generate draws a header block, a divider, then each
 * template field's label and value, moving a vertical cursor y down the page. A local helper
 * finishes the current page and starts a new one when y nears the bottom. Signature fields are
 * drawn as scaled bitmaps loaded from a file path stored in the field value. share and view take
 * the URI that generate returns, and view falls back to share when no app can display a PDF.
 */
package com.dalvedex.app.util

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import androidx.core.content.FileProvider
import com.dalvedex.app.domain.model.FormSubmission
import com.dalvedex.app.domain.model.FormTemplate
import com.dalvedex.app.domain.model.enums.FormFieldType
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

object FormPdfGenerator {

    /**
     * A4 page size in PDF points, at 1/72 inch each.
     */
    private const val A4_W = 595
    private const val A4_H = 842
    private const val MARGIN = 40f
    private const val LINE_H = 18f

    /**
     * The zone is fixed, so timestamps print in Istanbul local time whatever the device's own zone
     * is.
     */
    private val dtFmt = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(ZoneId.of("Europe/Istanbul"))

    fun generate(
        context: Context,
        template: FormTemplate,
        submission: FormSubmission,
        submittedByName: String = ""
    ): Uri {
        val doc = PdfDocument()
        var pageNum = 1
        var page = newPage(doc, pageNum++)
        var canvas: Canvas = page.canvas
        // y is the top of the next row. Each text baseline is drawn a little below it, at y + 12
        // for 12pt text.
        var y = MARGIN

        // Starts a new page once the cursor passes the lower content limit.
        fun checkNewPage() {
            // The limit is 842 - 76 = 766. At y = 770 the page is finished and y resets to 40. The
            // check runs before a row is drawn, so a row that starts just above 766 is still drawn
            // on the current page.
            if (y > A4_H - 76) {
                doc.finishPage(page)
                page = newPage(doc, pageNum++)
                canvas = page.canvas
                y = MARGIN
            }
        }

        val titlePaint = Paint().apply { color = Color.BLACK; textSize = 18f; typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) }
        val headerPaint = Paint().apply { color = Color.DKGRAY; textSize = 13f; typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) }
        val paint = Paint().apply { color = Color.BLACK; textSize = 12f }
        val valuePaint = Paint().apply { color = Color.parseColor("#1565C0"); textSize = 12f }
        val linePaint = Paint().apply { color = Color.LTGRAY; strokeWidth = 0.5f }

        canvas.drawText(template.name, MARGIN, y + 18f, titlePaint)
        y += 30f
        // Optional header lines are drawn, and move the cursor, only when their value is non-null.
        // The header has no page-break check.
        template.description?.let {
            canvas.drawText(it, MARGIN, y + 12f, paint); y += LINE_H
        }
        canvas.drawText("Durum: ${submission.status.displayName}", MARGIN, y + 12f, headerPaint); y += LINE_H
        canvas.drawText("Gönderen: $submittedByName", MARGIN, y + 12f, paint); y += LINE_H
        submission.submittedAt?.let {
            canvas.drawText("Gönderilme: ${dtFmt.format(it)}", MARGIN, y + 12f, paint); y += LINE_H
        }
        submission.approvedAt?.let {
            canvas.drawText("Onay Tarihi: ${dtFmt.format(it)}", MARGIN, y + 12f, paint); y += LINE_H
        }
        submission.rejectionNote?.let {
            canvas.drawText("Red Notu: $it", MARGIN, y + 12f, paint); y += LINE_H
        }

        y += 10f
        canvas.drawLine(MARGIN, y, A4_W - MARGIN, y, linePaint)
        y += 15f

        val fields = template.fields()
        // A field with no stored value gets a null fv and prints "-". If fieldIds repeat,
        // associateBy keeps the last one.
        val values = submission.fieldValues().associateBy { it.fieldId }

        for (field in fields) {
            checkNewPage()
            // valueOf throws for unknown names. Such types render like TEXT, showing the raw value
            // instead of aborting the PDF.
            val type = try {
                FormFieldType.valueOf(field.type)
            } catch (e: Exception) {
                FormFieldType.TEXT
            }
            val fv = values[field.id]

            canvas.drawText("${field.label}${if (field.required) " *" else ""}", MARGIN, y + 12f, headerPaint)
            y += LINE_H

            // This is checked again after the label, so the value never starts past the limit. A
            // label and its value can still land on different pages.
            checkNewPage()

            if (type == FormFieldType.SIGNATURE) {
                val sigPath = fv?.value
                if (!sigPath.isNullOrBlank()) {
                    val sigFile = File(sigPath)
                    if (sigFile.exists()) {
                        val bmp = BitmapFactory.decodeFile(sigFile.absolutePath)
                        if (bmp != null) {
                            val maxW = 200
                            val maxH = 60
                            // The image is fitted inside 200×60 and keeps its aspect ratio. A
                            // 400×100 bitmap gives min(0.5, 0.6) = 0.5, so it is drawn at 200×50.
                            // A 100×30 bitmap gives 2 and is scaled up to 200×60.
                            val scale = minOf(maxW.toFloat() / bmp.width, maxH.toFloat() / bmp.height)
                            val sigW = (bmp.width * scale).toInt()
                            val sigH = (bmp.height * scale).toInt()

                            // This uses the real image height plus room for the date line,
                            // measured against the stricter 842 - 40 = 802 bottom.
                            if (y + sigH + 12f > A4_H - MARGIN) {
                                doc.finishPage(page)
                                page = newPage(doc, pageNum++)
                                canvas = page.canvas
                                y = MARGIN
                            }

                            val boxPaint = Paint().apply {
                                color = Color.LTGRAY
                                style = Paint.Style.STROKE
                                strokeWidth = 0.5f
                            }
                            // Draws a light outline with 2pt padding around the image, indented
                            // 10pt from the margin.
                            canvas.drawRect(MARGIN + 10f - 2f, y - 2f, MARGIN + 10f + sigW + 2f, y + sigH + 2f, boxPaint)

                            val dst = Rect(MARGIN.toInt() + 10, y.toInt(), MARGIN.toInt() + 10 + sigW, y.toInt() + sigH)
                            canvas.drawBitmap(bmp, null, dst, null)
                            y += sigH + 4f

                            val sigDatePaint = Paint().apply { color = Color.GRAY; textSize = 9f }
                            // The signing date is submittedAt when it is present, otherwise
                            // updatedAt.
                            val sigDateText = submission.submittedAt?.let { "İmzalanma: ${dtFmt.format(it)}" }
                                ?: "İmzalanma: ${dtFmt.format(submission.updatedAt)}"
                            canvas.drawText(sigDateText, MARGIN + 10f, y + 9f, sigDatePaint)
                            y += LINE_H - 2f

                            // Frees the bitmap's pixel memory right after drawing. bmp must not be
                            // used after this.
                            bmp.recycle()
                        } else {
                            // decodeFile returned null, meaning the file exists but could not be
                            // decoded as an image.
                            canvas.drawText("İmza okunamadı", MARGIN + 10f, y + 12f, valuePaint)
                            y += LINE_H + 4f
                        }
                    } else {
                        canvas.drawText("İmza dosyası bulunamadı", MARGIN + 10f, y + 12f, valuePaint)
                        y += LINE_H + 4f
                    }
                } else {
                    canvas.drawText("-", MARGIN + 10f, y + 12f, valuePaint)
                    y += LINE_H + 4f
                }
            } else {
                val displayValue = when (type) {
                    FormFieldType.MULTI_SELECT, FormFieldType.CHECKBOX_GROUP -> {
                        fv?.selectedOptions?.joinToString(", ") ?: "-"
                    }
                    FormFieldType.YES_NO -> {
                        // Only the exact string "true" prints Evet. A missing value or any other
                        // text prints Hayır.
                        if (fv?.value == "true") "Evet" else "Hayır"
                    }
                    FormFieldType.PHOTO -> {
                        // The non-null assertions depend on the isNullOrEmpty check just before
                        // them. The PDF shows only the count of media ids, not the images.
                        if (!fv?.mediaIds.isNullOrEmpty()) "[${fv!!.mediaIds!!.size} dosya]" else "-"
                    }
                    else -> fv?.value ?: "-"
                }
                canvas.drawText(displayValue, MARGIN + 10f, y + 12f, valuePaint)
                y += LINE_H + 4f
            }
        }

        // The last page is still open and must be finished before writeTo.
        doc.finishPage(page)

        // Names have minute resolution, so two PDFs made in the same minute share a name and the
        // later one replaces the earlier.
        val sdf = SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault())
        val fileName = "form_${sdf.format(Date())}.pdf"
        val file = File(context.cacheDir, fileName)
        // use closes the stream even if writeTo throws. doc.close then releases the document.
        FileOutputStream(file).use { doc.writeTo(it) }
        doc.close()

        // FileProvider needs a provider with this authority whose paths cover cacheDir; otherwise
        // getUriForFile throws.
        return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    }

    fun share(context: Context, uri: Uri, title: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_SUBJECT, title)
            // The grant lets the receiving app read the content URI without having storage access.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(shareIntent, "PDF Paylaş"))
    }

    fun view(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // Checks for a PDF-capable app first, because startActivity throws when none matches. If
        // none is found, it falls back to the share chooser.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            share(context, uri, "PDF")
        }
    }

    private fun newPage(doc: PdfDocument, num: Int): PdfDocument.Page {
        // Each page gets the A4 size and the sequential 1-based number passed in by the caller.
        return doc.startPage(PdfDocument.PageInfo.Builder(A4_W, A4_H, num).create())
    }
}
