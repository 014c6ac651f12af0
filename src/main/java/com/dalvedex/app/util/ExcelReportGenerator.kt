/*
 * Builds a one-sheet .xlsx job report in the app cache and returns a FileProvider URI for it.
 * generate decodes approval and progress payloads from the chat messages and drops progress
 * entries whose message was rejected. It then writes rows top to bottom by advancing a single row
 * cursor: title, job info, summary, progress table with a running total, and finally the remaining
 * amount. Payloads that fail to decode are skipped rather than failing the whole report.
 */
package com.dalvedex.app.util

import android.content.Context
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
import java.io.IOException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.serialization.json.Json
import org.dhatim.fastexcel.Workbook
import org.dhatim.fastexcel.Worksheet

/**
 * İş raporunu .xlsx olarak üretir: PdfReportGenerator ile aynı özet ve ilerleme tablosu.
 */
object ExcelReportGenerator {

    /**
     * Dates are shown as wall-clock time in this zone, whatever the device's own zone is.
     */
    private val zone = ZoneId.of("Europe/Istanbul")
    private const val DATE_FMT = "dd.mm.yyyy hh:mm"

    /**
     * Lets payload JSON carry fields the payload classes do not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Throws(IOException::class)
    fun generate(
        context: Context,
        job: Job,
        messages: List<ChatMessageWithMedia>,
        org: Organization? = null
    ): Uri {
        // Same selection as the PDF: rejected progress entries are left out
        val approvalMsgs = messages.filter { it.message.subtype == MessageSubtype.APPROVAL }
        val approvals = approvalMsgs.mapNotNull {
            runCatching { json.decodeFromString<ApprovalPayload>(it.message.payloadJson) }.getOrNull()
        }
        // A progress message is excluded below only when its id string equals one of these values.
        val rejectedIds = approvals.filter { it.decision.name == "REJECTED" }.map { it.forMessageId }.toSet()
        // Counted over all decoded approvals; the summary shows it as approvedCnt /
        // progressMsgs.size.
        val approvedCnt = approvals.count { it.decision.name == "APPROVED" }
        val progressMsgs = messages.filter {
            it.type == MessageType.PROGRESS &&
                !it.message.isDeleted &&
                it.message.id.toString() !in rejectedIds
        }
        val checkinCnt = messages.count { it.message.subtype == MessageSubtype.CHECKIN }
        // Progress messages whose payload fails to decode are dropped here. The table can then
        // have fewer rows than the progressMsgs.size used in the summary.
        val progress = progressMsgs.mapNotNull { m ->
            runCatching { json.decodeFromString<ProgressPayload>(m.message.payloadJson) }.getOrNull()?.let { m to it }
        }
        val totalProgress = progress.sumOf { it.second.value }

        // Spaces and path separators in the title become underscores, so the name stays a single
        // file directly in cacheDir. The millisecond suffix keeps repeated exports apart.
        val file = File(context.cacheDir, "rapor_${job.title.replace(" ", "_").replace(File.separatorChar, '_')}_${System.currentTimeMillis()}.xlsx")
        file.outputStream().use { out ->
            val wb = Workbook(out, "DalveDex", "1.0")
            val ws = wb.newWorksheet("Rapor")
            ws.width(0, 8.0)
            ws.width(1, 24.0)
            ws.width(2, 18.0)
            ws.width(3, 14.0)
            ws.width(4, 14.0)
            // Row cursor shared by every write below, including the local info helper.
            var r = 0

            val firmName = org?.name?.takeIf { it.isNotBlank() } ?: "DalveDex"
            ws.value(r, 0, "$firmName — İş Raporu")
            ws.style(r, 0).bold().fontSize(14).set()
            r += 2

            // Writes a bold label in column 0 and the value in column 1, then advances r. Numbers
            // stay numeric and Instants become formatted date cells.
            fun info(label: String, value: Any?) {
                ws.value(r, 0, label)
                ws.style(r, 0).bold().set()
                when (value) {
                    is Number -> ws.value(r, 1, value)
                    is Instant -> dateCell(ws, r, 1, value)
                    else -> ws.value(r, 1, value?.toString() ?: "")
                }
                r++
            }
            info("İş", job.title)
            info("Durum", job.status.displayName)
            info("Oluşturulma", job.createdAt)
            job.startAt?.let { info("Başlangıç", it) }
            job.endAt?.let { info("Bitiş", it) }
            if (job.plannedTotal > 0) info("Hedef (${job.plannedUnit})", job.plannedTotal)
            info("Rapor tarihi", Instant.now())
            r++

            ws.value(r, 0, "ÖZET")
            ws.style(r, 0).bold().set()
            r++
            info("Toplam Tamamlanan (${job.plannedUnit})", totalProgress)
            // totalProgress is a Double, so the ratio is fractional before scaling. For example,
            // 45.0 of 60 gives 0.75, then 75; 2.0 of 3 gives 66.66…, which is truncated to 66.
            if (job.plannedTotal > 0) info("Tamamlanma Oranı (%)", ((totalProgress / job.plannedTotal) * 100).toInt())
            info("Check-in Sayısı", checkinCnt)
            info("Onaylanan İlerleme", "$approvedCnt / ${progressMsgs.size}")
            r++

            ws.value(r, 0, "İLERLEME KAYITLARI")
            ws.style(r, 0).bold().set()
            r++
            if (progress.isEmpty()) {
                ws.value(r, 0, "Henüz ilerleme kaydı yok.")
                r++
            } else {
                listOf("#", "Personel", "Tarih/Saat", "Miktar", "Kümülatif", "Birim").forEachIndexed { c, h ->
                    ws.value(r, c, h)
                    ws.style(r, c).bold().fillColor("E8F0FE").set()
                }
                r++
                var cumulative = 0.0
                // cumulative repeats the running sum row by row, so its last value equals
                // totalProgress.
                progress.forEachIndexed { idx, (m, p) ->
                    cumulative += p.value
                    ws.value(r, 0, idx + 1)
                    ws.value(r, 1, m.message.senderName)
                    dateCell(ws, r, 2, m.message.createdAt)
                    ws.value(r, 3, p.value)
                    ws.value(r, 4, cumulative)
                    ws.value(r, 5, p.unit)
                    r++
                }
                ws.value(r, 1, "TOPLAM")
                ws.value(r, 3, totalProgress)
                ws.value(r, 5, job.plannedUnit)
                ws.style(r, 1).bold().set()
                ws.style(r, 3).bold().set()
                r++
            }
            if (job.plannedTotal > 0) {
                r++
                val remaining = job.plannedTotal - totalProgress
                if (remaining > 0) info("Kalan (${job.plannedUnit})", remaining)
                else info("Hedef", "Hedef tamamlandı ✓")
            }
            // Writes the workbook's closing parts. It must run before use closes the stream.
            wb.finish()
        }

        // The authority must match a FileProvider declared in the manifest whose paths cover
        // cacheDir; otherwise this throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    }

    /**
     * Converts the Instant to local time in the fixed zone. The number format makes the cell
     * display as a date rather than a plain number.
     */
    private fun dateCell(ws: Worksheet, r: Int, c: Int, value: Instant) {
        ws.value(r, c, LocalDateTime.ofInstant(value, zone))
        ws.style(r, c).format(DATE_FMT).set()
    }
}
